package com.ralvalor.jce.base.signers;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Interface define calculators of <code>k</code> values for DSA/ECDSA.
 */
public interface DSAKCalculator
{
    /**
     * Return true if this calculator is deterministic, false otherwise.
     *
     * @return true if deterministic, otherwise false.
     */
    boolean isDeterministic();

    /**
     * Non-deterministic initialiser.
     *
     * @param n the order of the DSA group.
     * @param random  the random source to use.
     */
    void init(BigInteger n, SecureRandom random);

    /**
     * Deterministic initialiser.
     *
     * @param n the order of the DSA group.
     * @param d   the DSA private value.
     * @param message the message being signed.
     */
    void init(BigInteger n, BigInteger d, byte[] message);

    /**
     * Return the next valid value of k.
     *
     * @return a value of k.
     */
    BigInteger nextK();
}
