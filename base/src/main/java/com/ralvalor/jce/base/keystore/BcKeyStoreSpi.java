/*
 * Groups three Bouncy Castle BKS key store SPIs. Each is subclassed with an empty body only so
 * that it also implements XdjaKeyStoreSpi, and loading, storing and entry handling are inherited
 * unchanged.
 */
package com.ralvalor.jce.base.keystore;

/**
 * BKS密钥库，由Bouncy Castle实现
 */
public class BcKeyStoreSpi {

    public static class Std extends org.bouncycastle.jcajce.provider.keystore.bc.BcKeyStoreSpi.Std
            implements XdjaKeyStoreSpi {
    }

    public static class Version1 extends org.bouncycastle.jcajce.provider.keystore.bc.BcKeyStoreSpi.Version1
            implements XdjaKeyStoreSpi {
    }

    public static class BouncyCastleStore
            extends org.bouncycastle.jcajce.provider.keystore.bc.BcKeyStoreSpi.BouncyCastleStore
            implements XdjaKeyStoreSpi {
    }
}
