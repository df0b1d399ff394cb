/*
 * Subclasses Bouncy Castle's PKCS12 key store SPI unchanged so that it also implements
 * XdjaKeyStoreSpi.
 */
package com.ralvalor.jce.base.keystore;

/**
 * PKCS12密钥库，由Bouncy Castle实现
 */
public class PKCS12KeyStoreSpi {

    public static class BCPKCS12KeyStore
            extends org.bouncycastle.jcajce.provider.keystore.pkcs12.PKCS12KeyStoreSpi.BCPKCS12KeyStore
            implements XdjaKeyStoreSpi {
    }
}
