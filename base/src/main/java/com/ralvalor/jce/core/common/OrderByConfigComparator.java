/*
 * Sorts device providers by the integer that a name-to-order map gives each provider's name, and
 * places unmapped names last.
 */
package com.ralvalor.jce.core.common;

import com.ralvalor.jce.core.provider.DeviceProvider;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 按provider.properties排序（provider名 -> 顺序），值小的在前，没有配置的排在最后
 */
public class OrderByConfigComparator implements Comparator<DeviceProvider> {

    private final Map<String, Integer> config;

    public OrderByConfigComparator(Map<String, Integer> config) {
        this.config = config;
    }

    public static void sort(List<DeviceProvider> list, Map<String, Integer> config) {
        Collections.sort(list, new OrderByConfigComparator(config));
    }

    @Override
    public int compare(DeviceProvider p1, DeviceProvider p2) {
        // Equal orders, including every unmapped provider at Integer.MAX_VALUE, keep their
        // relative order because Collections.sort is stable.
        return Integer.compare(getOrder(p1), getOrder(p2));
    }

    private int getOrder(DeviceProvider provider) {
        Integer order = config.get(provider.getName());
        return null == order ? Integer.MAX_VALUE : order;
    }
}
