/*
 * Lets extension exceptions expose their underlying cause; any Throwable already provides
 * getCause.
 */
package com.ralvalor.jce.base.x509;

/**
 * [扩展异常处理]
 **/
public interface ExtException {

    Throwable getCause();

}
