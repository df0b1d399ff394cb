/*
 * Checked exception that carries only a detail message, passed on to Exception.
 */
package com.ralvalor.jce.base.x509;

/**
 * [Store 不存在异常类]
 **/
public class NoSuchStoreException extends Exception {

    public NoSuchStoreException(String msg) {
        super(msg);
    }

}
