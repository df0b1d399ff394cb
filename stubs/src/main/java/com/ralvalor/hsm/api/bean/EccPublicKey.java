/*
 * STAND-IN: not the HSM vendor's SDF SDK. A plain-Java replacement written for this project so
 * its code can run without a device (see README, "Stand-ins"). Field sizes follow GM/T 0018.
 */
package com.ralvalor.hsm.api.bean;

/**
 * ECCrefPublicKey: bit length and 64-byte X and Y, right-aligned.
 */
public class EccPublicKey {

    private int bits;
    private byte[] x = new byte[64];
    private byte[] y = new byte[64];

    public int getBits() {
        return bits;
    }

    public void setBits(int bits) {
        this.bits = bits;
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
}
