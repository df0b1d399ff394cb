/*
 * Callback that is handed an Exception through onSwallowException.
 */
package com.ralvalor.jce.base.pool;

public interface SwallowedExceptionListener {

    void onSwallowException(Exception e);
}
