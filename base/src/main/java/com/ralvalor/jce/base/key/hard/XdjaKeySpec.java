/*
 * Key spec carrying only a key index and an optional password string, with no key material.
 */
package com.ralvalor.jce.base.key.hard;

import java.security.spec.KeySpec;

/**
 * 硬件安全模块中密钥的key规范：索引和访问口令
 */
public class XdjaKeySpec implements KeySpec {

    protected int keyIndex;

    protected String password;

    public XdjaKeySpec(int keyIndex, String password) {
        this.keyIndex = keyIndex;
        this.password = password;
    }

    /**
     * Leaves password null, and getPassword then returns null.
     */
    public XdjaKeySpec(int keyIndex) {
        this.keyIndex = keyIndex;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public String getPassword() {
        return password;
    }
}
