/*
 * Runtime-retained type annotation giving an integer priority; smaller values sort first under
 * OrderComparator.
 */
package com.ralvalor.jce.core.annotion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * provider的优先级，值越小越优先
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Order {
    int value();
}
