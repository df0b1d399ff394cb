package com.ralvalor.jce.base.prng;

/**
 * Factory for entropy sources. bitsRequired is in bits, so 256 asks for 32 bytes' worth.
 */
public interface EntropySourceProvider {
    /**
     * Return an entropy source based on the passed in size.
     *
     * @param bitsRequired the size (in bits) of the entropy being requested.
     * @return an EntropySource based on bitsRequired.
     */
    EntropySource get(int bitsRequired);
}
