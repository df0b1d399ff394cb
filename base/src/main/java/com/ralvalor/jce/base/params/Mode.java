/*
 * Two orderings for joining the C1, C2 and C3 output parts.
 */
package com.ralvalor.jce.base.params;

public enum Mode {
    /**
     * C1||C2||C3
     */
    C1C2C3,
    /**
     * C1||C3||C2
     */
    C1C3C2;
}
