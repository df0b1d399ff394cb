/*
 * STAND-IN: not the HSM vendor's SDF SDK. A plain-Java replacement written for this project so
 * its code can run without a device (see README, "Stand-ins"). Field sizes follow GM/T 0018.
 */
package com.ralvalor.hsm.api.alg;

/**
 * Algorithm ids (GM/T 0006 where it defines them; AES and NIST P-256 ids are this stand-in's).
 */
public class AlgId {
    public static final int SGD_SM1_ECB = 0x00000101;
    public static final int SGD_SM4_ECB = 0x00000401;
    public static final int SGD_AES_ECB = 0x00002001;
    public static final int SGD_RSA = 0x00010000;
    public static final int SGD_SM2 = 0x00020100;
    public static final int SGD_ECC_NISTP256 = 0x00080100;
    public static final int SGD_SM3 = 0x00000001;
    public static final int SGD_SHA1 = 0x00000002;
    public static final int SGD_SHA256 = 0x00000004;
}
