/*
 * STAND-IN: not the HSM vendor's SDF SDK. A plain-Java replacement written for this project so
 * its code can run without a device (see README, "Stand-ins"). Field sizes follow GM/T 0018.
 */
package com.ralvalor.hsm.api.bean;

/**
 * GM/T 0018 return codes.
 */
public class SdfApiCode {
    public static final int SDR_OK = 0;
    public static final int SDR_BASE = 0x01000000;
    public static final int SDR_UNKNOWERR = SDR_BASE + 0x01;
    public static final int SDR_NOTSUPPORT = SDR_BASE + 0x02;
    public static final int SDR_COMMFAIL = SDR_BASE + 0x03;
    public static final int SDR_OPENDEVICE = SDR_BASE + 0x05;
    public static final int SDR_OPENSESSION = SDR_BASE + 0x06;
    public static final int SDR_PARDENY = SDR_BASE + 0x07;
    public static final int SDR_KEYNOTEXIST = SDR_BASE + 0x08;
    public static final int SDR_ALGNOTSUPPORT = SDR_BASE + 0x09;
    public static final int SDR_ALGMODNOTSUPPORT = SDR_BASE + 0x0A;
    public static final int SDR_PKOPERR = SDR_BASE + 0x0B;
    public static final int SDR_SKOPERR = SDR_BASE + 0x0C;
    public static final int SDR_SIGNERR = SDR_BASE + 0x0D;
    public static final int SDR_VERIFYERR = SDR_BASE + 0x0E;
    public static final int SDR_SYMOPERR = SDR_BASE + 0x0F;
    public static final int SDR_STEPERR = SDR_BASE + 0x10;
    public static final int SDR_KEYERR = SDR_BASE + 0x15;
    public static final int SDR_ENCDATAERR = SDR_BASE + 0x16;
    public static final int SDR_PRKRERR = SDR_BASE + 0x18;
    public static final int SDR_NOBUFFER = SDR_BASE + 0x1C;
    public static final int SDR_INARGERR = SDR_BASE + 0x1D;

    public static String apiCodeToString(int code) {
        switch (code) {
            case SDR_OK: return "success";
            case SDR_UNKNOWERR: return "unknown error";
            case SDR_NOTSUPPORT: return "function not supported";
            case SDR_COMMFAIL: return "communication with the device failed";
            case SDR_OPENDEVICE: return "device not open";
            case SDR_OPENSESSION: return "session not open";
            case SDR_PARDENY: return "no private key access right";
            case SDR_KEYNOTEXIST: return "key does not exist";
            case SDR_ALGNOTSUPPORT: return "algorithm not supported";
            case SDR_ALGMODNOTSUPPORT: return "algorithm mode not supported";
            case SDR_PKOPERR: return "public key operation failed";
            case SDR_SKOPERR: return "private key operation failed";
            case SDR_SIGNERR: return "signing failed";
            case SDR_VERIFYERR: return "signature verification failed";
            case SDR_SYMOPERR: return "symmetric operation failed";
            case SDR_STEPERR: return "wrong step order";
            case SDR_KEYERR: return "key error";
            case SDR_ENCDATAERR: return "encrypted data error";
            case SDR_PRKRERR: return "private key access password wrong";
            case SDR_NOBUFFER: return "buffer too small";
            case SDR_INARGERR: return "invalid input argument";
            // GM/T 0018 codes that this stub has no case for, such as SDR_BASE + 0x04, fall
            // through to this branch: 0x01000004 gives "unknown code 0x1000004". A negative code
            // prints in two's complement, so -1 gives "unknown code 0xffffffff".
            default: return "unknown code 0x" + Integer.toHexString(code);
        }
    }
}
