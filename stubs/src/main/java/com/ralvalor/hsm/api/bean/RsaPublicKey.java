/*
 * STAND-IN: not the HSM vendor's SDF SDK. A plain-Java replacement written for this project so
 * its code can run without a device (see README, "Stand-ins"). Field sizes follow GM/T 0018.
 */
package com.ralvalor.hsm.api.bean;

/**
 * RSArefPublicKey: bit length, 512-byte modulus M and exponent E, right-aligned.
 */
public class RsaPublicKey {

    private int bits;
    private byte[] m = new byte[512];
    private byte[] e = new byte[512];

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
}
