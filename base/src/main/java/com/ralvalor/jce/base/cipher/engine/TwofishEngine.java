/*
 * Block cipher adapter whose wrapped engine is a new Bouncy Castle Twofish engine for each
 * instance.
 */
package com.ralvalor.jce.base.cipher.engine;

/**
 * Twofish，由Bouncy Castle实现
 */
public class TwofishEngine extends BcBlockCipher {

    public TwofishEngine() {
        super(new org.bouncycastle.crypto.engines.TwofishEngine());
    }
}
