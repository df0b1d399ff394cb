/*
 * Unchecked exception for device failures; the (method, ret) form builds a message with the method
 * name and the code in decimal, hex and SdfApiCode text.
 */
package com.ralvalor.hsm.api.utils.exception;

import com.ralvalor.hsm.api.bean.SdfApiCode;

/**
 * hsm 运行异常
 */
public class YunhsmException extends RuntimeException {
    public YunhsmException(String message) {
        super(message);
    }

    public YunhsmException(String method, int ret) {
        super(method + " error, ret = " + ret + " HEX = " + Integer.toHexString(ret) + " : " + SdfApiCode.apiCodeToString(ret));
    }

    public YunhsmException(Throwable cause) {
        super(cause);
    }

    public YunhsmException(String message, Throwable cause) {
        super(message, cause);
    }
}
