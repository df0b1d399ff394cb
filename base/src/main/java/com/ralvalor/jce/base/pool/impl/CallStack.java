/*
 * Captures, prints to a PrintWriter and clears a recorded call stack.
 */
package com.ralvalor.jce.base.pool.impl;

import java.io.PrintWriter;

public interface CallStack {

    boolean printStackTrace(PrintWriter writer);

    void fillInStackTrace();

    void clear();
}
