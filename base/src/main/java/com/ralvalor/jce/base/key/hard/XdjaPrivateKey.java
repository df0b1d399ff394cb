/*
 * Private key object that carries an algorithm name, an index and a password byte array instead of
 * key material, so it has neither a format nor an encoding.
 */
package com.ralvalor.jce.base.key.hard;

import java.security.PrivateKey;

/**
 * 硬件安全模块中存储的私钥：只有索引和访问口令，不含密钥值
 */
public class XdjaPrivateKey implements PrivateKey {

    private String algorithm;

    private int index;

    private byte[] password;

    public XdjaPrivateKey(String algorithm, int index, byte[] password) {
        this.algorithm = algorithm;
        this.index = index;
        this.password = password;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the same array passed to the constructor, so changes made by the caller are seen by
     * this key.
     */
    public byte[] getPassword() {
        return password;
    }

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    /**
     * 密钥值不出密码机，没有编码
     */
    @Override
    public String getFormat() {
        return null;
    }

    @Override
    public byte[] getEncoded() {
        return null;
    }
}
