/*
 * Pairs inner parameters with an ID byte array. BcParameters converts the inner part and passes
 * the ID unchanged to Bouncy Castle's ParametersWithID.
 */
package com.ralvalor.jce.base.params;

/**
 * 带用户ID的参数（SM2签名）
 */
public class ParametersWithID implements CipherParameters {

    private CipherParameters parameters;

    private byte[] id;

    public ParametersWithID(CipherParameters parameters, byte[] id) {
        this.parameters = parameters;
        this.id = id;
    }

    public CipherParameters getParameters() {
        return parameters;
    }

    public byte[] getID() {
        return id;
    }
}
