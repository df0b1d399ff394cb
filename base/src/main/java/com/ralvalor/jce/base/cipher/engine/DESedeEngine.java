/*
 * Block cipher adapter whose wrapped engine is a new Bouncy Castle DESede engine for each
 * instance.
 */
package com.ralvalor.jce.base.cipher.engine;

/**
 * DESede，由Bouncy Castle实现
 */
public class DESedeEngine extends BcBlockCipher {

    public DESedeEngine() {
        super(new org.bouncycastle.crypto.engines.DESedeEngine());
    }
}
