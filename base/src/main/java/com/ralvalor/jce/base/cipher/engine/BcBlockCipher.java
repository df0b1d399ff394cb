/*
 * Adapts a Bouncy Castle block cipher to the project's BlockCipher interface by forwarding every
 * call to the wrapped engine. Only init does work of its own: it turns the project parameters into
 * Bouncy Castle ones before the engine sees them.
 */
package com.ralvalor.jce.base.cipher.engine;

import com.ralvalor.jce.base.cipher.BlockCipher;
import com.ralvalor.jce.base.params.BcParameters;
import com.ralvalor.jce.base.params.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;

/**
 * 把Bouncy Castle的分组密码适配为本项目的BlockCipher
 */
public class BcBlockCipher implements BlockCipher {

    private final org.bouncycastle.crypto.BlockCipher cipher;

    public BcBlockCipher(org.bouncycastle.crypto.BlockCipher cipher) {
        this.cipher = cipher;
    }

    @Override
    public void init(boolean forEncryption, CipherParameters params) throws IllegalArgumentException {
        // BcParameters.convert throws IllegalArgumentException for parameter types it does not
        // handle, before the engine is touched.
        cipher.init(forEncryption, BcParameters.convert(params));
    }

    @Override
    public String getAlgorithmName() {
        return cipher.getAlgorithmName();
    }

    @Override
    public int getBlockSize() {
        return cipher.getBlockSize();
    }

    @Override
    public int processBlock(byte[] in, int inOff, byte[] out, int outOff)
            throws DataLengthException, IllegalStateException {
        return cipher.processBlock(in, inOff, out, outOff);
    }

    @Override
    public void reset() {
        cipher.reset();
    }
}
