/*
 * STAND-IN: not the HSM vendor's SDF SDK. A plain-Java replacement written for this project so
 * its code can run without a device (see README, "Stand-ins"). Field sizes follow GM/T 0018.
 */
package com.ralvalor.hsm.api.bean;

/**
 * RSArefPrivateKey: 512-byte M, E and D; two 256-byte primes, prime exponents and the
 * coefficient, all right-aligned.
 */
public class RsaPrivateKey {

    private int bits;
    private byte[] m = new byte[512];
    private byte[] e = new byte[512];
    private byte[] d = new byte[512];
    private byte[][] prime = new byte[2][256];
    private byte[][] pexp = new byte[2][256];
    private byte[] coef = new byte[256];

    public int getBits() {
        return bits;
    }

    public void setBits(int bits) {
        this.bits = bits;
    }

    public byte[] getM() {
        return m;
    }

    public void setM(byte[] m) {
        this.m = m;
    }

    public byte[] getE() {
        return e;
    }

    public void setE(byte[] e) {
        this.e = e;
    }

    public byte[] getD() {
        return d;
    }

    public void setD(byte[] d) {
        this.d = d;
    }

    public byte[][] getPrime() {
        return prime;
    }

    public void setPrime(byte[][] prime) {
        this.prime = prime;
    }

    public byte[][] getPexp() {
        return pexp;
    }

    public void setPexp(byte[][] pexp) {
        this.pexp = pexp;
    }

    public byte[] getCoef() {
        return coef;
    }

    public void setCoef(byte[] coef) {
        this.coef = coef;
    }
}
