/*
 * Exposes, as a long, when the implementing object was last used.
 */
package com.ralvalor.jce.base.pool;

public interface TrackedUse {

    long getLastUsed();
}
