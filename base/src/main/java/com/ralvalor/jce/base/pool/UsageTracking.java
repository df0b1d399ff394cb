/*
 * Callback that receives an object of type T through use.
 */
package com.ralvalor.jce.base.pool;

public interface UsageTracking<T> {

    void use(T pooledObject);
}
