package com.ralvalor.jce.base.cipher;

/**
 * A stream cipher that can also move its position without processing data.
 */
public interface SkippingStreamCipher
        extends StreamCipher, SkippingCipher {
}
