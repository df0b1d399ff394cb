package com.ralvalor.jce.base.pool.impl;

import com.ralvalor.jce.base.pool.PooledObject;

/**
 * Decides for one idle object whether to evict it, given the config and the idle count.
 */
public interface EvictionPolicy<T> {

    boolean evict(EvictionConfig config, PooledObject<T> underlying,
                  int idleCount);
}
