/*
 * Extends the AEAD cipher contract so callers can also reach the block cipher underneath.
 */
package com.ralvalor.jce.base.modes;

import com.ralvalor.jce.base.cipher.BlockCipher;
import org.bouncycastle.crypto.modes.AEADCipher;

public interface AEADBlockCipher extends AEADCipher {
    /**
     * 获取底层的block cipher
     */
    public BlockCipher getUnderlyingCipher();
}
