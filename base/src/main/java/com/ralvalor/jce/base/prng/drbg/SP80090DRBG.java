package com.ralvalor.jce.base.prng.drbg;

/**
 * getBlockSize() is in bits, not bytes. generate returns the number of bits produced, for example
 * 128 for a 16-byte output, or -1 on failure, so the result needs checking.
 */
public interface SP80090DRBG {
    /**
     * Return the block size of the DRBG.
     *
     * @return the block size (in bits) produced by the DRBG.
     */
    int getBlockSize();

    /**
     * Populate a passed in array with random data.
     *
     * @param output            output array for generated bits.
     * @param additionalInput   additional input to be added to the DRBG in this step.
     * @param predictionResistant true if a reseed should be performed, false otherwise.
     * @return number of bits generated, -1 in the event of a failure of some sort.
     */
    int generate(byte[] output, byte[] additionalInput, boolean predictionResistant);

    /**
     * Reseed the DRBG.
     *
     * @param additionalInput additional input to be added to the DRBG in this step.
     */
    void reseed(byte[] additionalInput);
}
