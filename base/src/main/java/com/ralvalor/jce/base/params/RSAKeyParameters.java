/*
 * RSA key parameters holding a modulus and one exponent, which is the public or the private
 * exponent according to the private flag passed in.
 */
package com.ralvalor.jce.base.params;

import java.math.BigInteger;

/**
 * RSA密钥参数：模数和公钥或私钥指数
 */
public class RSAKeyParameters extends AsymmetricKeyParameter {

    private BigInteger modulus;

    private BigInteger exponent;

    public RSAKeyParameters(boolean isPrivate, BigInteger modulus, BigInteger exponent) {
        super(isPrivate);
        this.modulus = modulus;
        this.exponent = exponent;
    }

    public BigInteger getModulus() {
        return modulus;
    }

    public BigInteger getExponent() {
        return exponent;
    }
}
