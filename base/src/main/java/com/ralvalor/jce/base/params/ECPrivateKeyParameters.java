/*
 * EC private key parameters holding the scalar d and the curve domain parameters, always marked
 * private; d is stored without any range check.
 */
package com.ralvalor.jce.base.params;

import org.bouncycastle.crypto.params.ECDomainParameters;

import java.math.BigInteger;

/**
 * EC私钥参数
 */
public class ECPrivateKeyParameters extends ECKeyParameters {

    private BigInteger d;

    public ECPrivateKeyParameters(BigInteger d, ECDomainParameters parameters) {
        super(true, parameters);
        this.d = d;
    }

    public BigInteger getD() {
        return d;
    }
}
