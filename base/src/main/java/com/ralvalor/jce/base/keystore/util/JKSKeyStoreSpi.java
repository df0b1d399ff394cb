/*
 * Wraps Bouncy Castle's JKS key store SPI so that it implements XdjaKeyStoreSpi.
 */
package com.ralvalor.jce.base.keystore.util;

import com.ralvalor.jce.base.keystore.XdjaKeyStoreSpi;
import org.bouncycastle.jcajce.util.BCJcaJceHelper;

/**
 * JKS信任库（只读证书），由Bouncy Castle实现
 */
public class JKSKeyStoreSpi {

    public static class JKS extends org.bouncycastle.jcajce.provider.keystore.util.JKSKeyStoreSpi
            implements XdjaKeyStoreSpi {

        public JKS() {
            // The base class needs a JCA helper, so a new BCJcaJceHelper is passed in.
            super(new BCJcaJceHelper());
        }
    }
}
