/*
 * Sorts objects by the Order annotation on their runtime class, placing unannotated ones last.
 */
package com.ralvalor.jce.core.annotion;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 按@Order排序，值小的在前，没有注解的排在最后
 */
public class OrderComparator implements Comparator<Object> {

    private static final OrderComparator INSTANCE = new OrderComparator();

    public static void sort(List<?> list) {
        Collections.sort(list, INSTANCE);
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Integer.compare avoids the overflow a subtraction would hit between Integer.MAX_VALUE
        // and negative orders. Collections.sort is stable, so equal orders keep their list order.
        return Integer.compare(getOrder(o1), getOrder(o2));
    }

    private int getOrder(Object o) {
        // Order is not marked @Inherited, so a subclass without its own annotation sorts last.
        Order order = o.getClass().getAnnotation(Order.class);
        return null == order ? Integer.MAX_VALUE : order.value();
    }
}
