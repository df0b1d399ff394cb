/*
 * STAND-IN: not the HSM vendor's SDF SDK. A plain-Java replacement written for this project so
 * its code can run without a device (see README, "Stand-ins"). Field sizes follow GM/T 0018.
 */
package com.ralvalor.hsm.api.bean;

/**
 * ECCrefPrivateKey: bit length and a 64-byte K, right-aligned.
 */
public class EccPrivateKey {

    private int bits;
    private byte[] k = new byte[64];

    public int getBits() {
        return bits;
    }

    public void setBits(int bits) {
        this.bits = bits;
    }

    public byte[] getK() {
        return k;
    }

    public void setK(byte[] k) {
        this.k = k;
    }
}
