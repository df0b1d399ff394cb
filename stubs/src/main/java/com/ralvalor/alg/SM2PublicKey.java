/*
 * STAND-IN: not the native soft crypto library. A plain-Java replacement written for this
 * project so its code can run without the library (see README, "Stand-ins").
 */
package com.ralvalor.alg;

/**
 * SM2 public key as the library fills it: X and Y, 32 bytes each, big-endian.
 */
public class SM2PublicKey {

    byte[] x = new byte[32];

    byte[] y = new byte[32];

    public byte[] getX() {
        return x;
    }

    public byte[] getY() {
        return y;
    }
}
