/*
 * Hands a new Bouncy Castle SM4 engine to BcBlockCipher, so each instance owns its own engine.
 */
package com.ralvalor.jce.crypto.soft.engine.symmetric;

import com.ralvalor.jce.base.cipher.engine.BcBlockCipher;

/**
 * SM4软件实现，由Bouncy Castle实现
 */
public class SM4Engine extends BcBlockCipher {

    public SM4Engine() {
        super(new org.bouncycastle.crypto.engines.SM4Engine());
    }
}
