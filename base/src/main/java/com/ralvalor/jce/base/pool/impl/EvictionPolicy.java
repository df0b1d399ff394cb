/*
 * Decides from an EvictionConfig, a PooledObject and the idle count whether to evict that object.
 */
package com.ralvalor.jce.base.pool.impl;

import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.impl.EvictionConfig;

public interface EvictionPolicy<T> {

    boolean evict(EvictionConfig config, PooledObject<T> underlying,
                  int idleCount);
}
