/*
 * Symmetric key holder that copies the key on construction; a null key throws.
 */
package com.ralvalor.jce.base.params;

/**
 * 对称密钥参数
 */
public class KeyParameter implements CipherParameters {

    private byte[] key;

    public KeyParameter(byte[] key) {
        this.key = key.clone();
    }

    public byte[] getKey() {
        return key;
    }
}
