/*
 * Subclasses Bouncy Castle's default DRBG SecureRandomSpi and re-declares its three engine methods
 * as public, so it can be used through XdjaSecureRandomSpi; all the work is delegated to super.
 */
package com.ralvalor.jce.base.random;

/**
 * 软件随机数，由Bouncy Castle的DRBG实现
 */
public class DRBG {

    public static class Default extends org.bouncycastle.jcajce.provider.drbg.DRBG.Default
            implements XdjaSecureRandomSpi {

        @Override
        public void engineSetSeed(byte[] seed) {
            super.engineSetSeed(seed);
        }

        @Override
        public void engineNextBytes(byte[] bytes) {
            super.engineNextBytes(bytes);
        }

        @Override
        public byte[] engineGenerateSeed(int numBytes) {
            return super.engineGenerateSeed(numBytes);
        }
    }
}
