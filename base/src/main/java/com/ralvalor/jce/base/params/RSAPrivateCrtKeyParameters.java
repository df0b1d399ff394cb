/*
 * RSA private key in CRT form. The superclass holds the modulus and the private exponent, and this
 * class adds the public exponent, the primes p and q, the exponents dP and dQ and the coefficient
 * qInv.
 */
package com.ralvalor.jce.base.params;

import java.math.BigInteger;

/**
 * RSA CRT私钥参数
 */
public class RSAPrivateCrtKeyParameters extends RSAKeyParameters {

    private BigInteger e;
    private BigInteger p;
    private BigInteger q;
    private BigInteger dP;
    private BigInteger dQ;
    private BigInteger qInv;

    public RSAPrivateCrtKeyParameters(BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent,
                                      BigInteger p, BigInteger q, BigInteger dP, BigInteger dQ, BigInteger qInv) {
        // Passing the private exponent up means getExponent returns d, not e; the public exponent
        // is available only from getPublicExponent.
        super(true, modulus, privateExponent);
        this.e = publicExponent;
        this.p = p;
        this.q = q;
        this.dP = dP;
        this.dQ = dQ;
        this.qInv = qInv;
    }

    public BigInteger getPublicExponent() {
        return e;
    }

    public BigInteger getP() {
        return p;
    }

    public BigInteger getQ() {
        return q;
    }

    public BigInteger getDP() {
        return dP;
    }

    public BigInteger getDQ() {
        return dQ;
    }

    public BigInteger getQInv() {
        return qInv;
    }
}
