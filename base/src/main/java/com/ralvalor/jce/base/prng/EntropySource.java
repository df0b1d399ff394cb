package com.ralvalor.jce.base.prng;

/**
 * entropySize() is counted in bits while getEntropy() returns bytes. For example, 256 bits
 * corresponds to 32 bytes.
 */
public interface EntropySource {
    /**
     * Return true if this source is prediction resistant.
     *
     * @return true if prediction resistant, false otherwise.
     */
    boolean isPredictionResistant();

    /**
     * Get the entropy bytes for seeding or reseeding a DRBG.
     *
     * @return entropy bytes
     */
    byte[] getEntropy();

    /**
     * Return the number of bits of entropy this source provides in each call to getEntropy().
     *
     * @return bits of entropy per getEntropy() call.
     */
    int entropySize();
}
