/*
 * Supplies a BlockCipher instance on demand through its single get method.
 */
package com.ralvalor.jce.base.cipher;

public interface BlockCipherProvider {
    BlockCipher get();
}
