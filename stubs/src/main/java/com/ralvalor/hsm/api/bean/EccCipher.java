/*
 * STAND-IN: not the HSM vendor's SDF SDK. A plain-Java replacement written for this project so
 * its code can run without a device (see README, "Stand-ins"). Field sizes follow GM/T 0018.
 */
package com.ralvalor.hsm.api.bean;

/**
 * ECCCipher: 64-byte X and Y (C1), 32-byte M (the hash C3), L bytes of ciphertext C (C2).
 */
public class EccCipher {

    private byte[] x = new byte[64];
    private byte[] y = new byte[64];
    private byte[] m = new byte[32];
    private int l;
    private byte[] c = new byte[0];

    public EccCipher() {
    }

    public EccCipher(byte[] x, byte[] y, byte[] m, int l, byte[] c) {
        this.x = x;
        this.y = y;
        this.m = m;
        this.l = l;
        this.c = c;
    }

    public byte[] getX() {
        return x;
    }

    public void setX(byte[] x) {
        this.x = x;
    }

    public byte[] getY() {
        return y;
    }

    public void setY(byte[] y) {
        this.y = y;
    }

    public byte[] getM() {
        return m;
    }

    public void setM(byte[] m) {
        this.m = m;
    }

    public int getL() {
        return l;
    }

    public void setL(int l) {
        this.l = l;
    }

    public byte[] getC() {
        return c;
    }

    public void setC(byte[] c) {
        this.c = c;
    }
}
