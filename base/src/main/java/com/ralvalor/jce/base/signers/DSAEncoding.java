package com.ralvalor.jce.base.signers;

import java.io.IOException;
import java.math.BigInteger;

/**
 * Interface that the encodings for DSA should implement.
 */
public interface DSAEncoding
{
    /**
     * Decode the (r, s) pair passed to ECDSA represented in some format.
     *
     * @param n the order of the DSA group.
     * @param encoding a byte encoding of the (r, s) DSA value pair.
     * @return an array of size 2 with r = [0] and s = [1].
     * @throws java.io.IOException in case of a parse error.
     */
    BigInteger[] decode(BigInteger n, byte[] encoding)
        throws IOException;

    /**
     * Encode the (r, s) pair passed to ECDSA.
     *
     * @param n the order of the ECDSA group we are working in.
     * @param r the r value
     * @param s the s value
     * @throws IOException
     */
    byte[] encode(BigInteger n, BigInteger r, BigInteger s)
        throws IOException;
}
