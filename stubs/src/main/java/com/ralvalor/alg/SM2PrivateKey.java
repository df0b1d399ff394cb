/*
 * STAND-IN: not the native soft crypto library. A plain-Java replacement written for this
 * project so its code can run without the library (see README, "Stand-ins").
 */
package com.ralvalor.alg;

/**
 * SM2 private key as the library fills it: D, 32 bytes, big-endian.
 */
public class SM2PrivateKey {

    byte[] d = new byte[32];

    public byte[] getD() {
        return d;
    }
}
