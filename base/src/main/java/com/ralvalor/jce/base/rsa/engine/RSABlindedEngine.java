/*
 * Exposes Bouncy Castle's blinded RSA engine as the project's AsymmetricCipher. It converts
 * parameters on init, and getBlockSize returns the input block size, which depends on the
 * direction chosen in init.
 */
package com.ralvalor.jce.base.rsa.engine;

import com.ralvalor.jce.base.cipher.AsymmetricCipher;
import com.ralvalor.jce.base.params.BcParameters;
import com.ralvalor.jce.base.params.CipherParameters;

/**
 * 带盲化的RSA原始运算，由Bouncy Castle实现
 */
public class RSABlindedEngine extends org.bouncycastle.crypto.engines.RSABlindedEngine implements AsymmetricCipher {

    @Override
    public void init(boolean forEncryption, CipherParameters params) {
        super.init(forEncryption, BcParameters.convert(params));
    }

    @Override
    public int getBlockSize() {
        return getInputBlockSize();
    }

    @Override
    public int getOutputSize(int inputLen) {
        // inputLen is ignored, because one RSA block always yields the output block size.
        return getOutputBlockSize();
    }
}
