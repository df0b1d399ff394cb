package com.ralvalor.jce.base.prng;

/**
 * Random source that accepts extra seed material at any time; the long overload adds 64 bits. The
 * ranged nextBytes fills from start for at most len bytes. For example, start 4 and len 8 touches
 * indices 4 to 11.
 */
public interface RandomGenerator {
    /**
     * Add more seed material to the RandomGenerator's generator.
     *
     * @param seed byte array of seed material.
     */
    void addSeedMaterial(byte[] seed);

    /**
     * Add more seed material to the generator for this RandomGenerator.
     *
     * @param seed long representing the 64 bits of new seed material.
     */
    void addSeedMaterial(long seed);

    /**
     * Populate the passed in array with random data.
     *
     * @param bytes array to be filled.
     */
    void nextBytes(byte[] bytes);

    /**
     * Populate start bytes in the passed in array with random data starting at start and make no more
     * than len bytes of data available.
     *
     * @param bytes array to be filled.
     * @param start offset into the array to start adding bytes.
     * @param len   maximum length of the added data.
     */
    void nextBytes(byte[] bytes, int start, int len);
}
