/*
 * Logs a byte array as hexadecimal text under a given name at debug level.
 */
package com.ralvalor.jce.base.util;

import org.bouncycastle.util.encoders.Hex;
import org.slf4j.Logger;

/**
 * 字节数组工具
 */
public class ArraysUtils {

    /**
     * 在debug级别打印字节数组的十六进制
     */
    public static void printHexBinary(Logger logger, String name, byte[] bytes) {
        // Checking the level first skips the hex conversion when debug is off; a null array is
        // logged as null.
        if (logger.isDebugEnabled()) {
            logger.debug("{}: {}", name, null == bytes ? null : Hex.toHexString(bytes));
        }
    }
}
