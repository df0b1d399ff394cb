/*
 * Base for key parameters that records only whether the key is private, fixed at construction.
 */
package com.ralvalor.jce.base.params;

/**
 * 非对称密钥参数
 */
public class AsymmetricKeyParameter implements CipherParameters {

    private boolean privateKey;

    public AsymmetricKeyParameter(boolean privateKey) {
        this.privateKey = privateKey;
    }

    public boolean isPrivate() {
        return privateKey;
    }
}
