/*
 * Package-private factory that builds an SP80090DRBG from a given EntropySource.
 */
package com.ralvalor.jce.base.prng;

import com.ralvalor.jce.base.prng.drbg.SP80090DRBG;

interface DRBGProvider
{
    SP80090DRBG get(EntropySource entropySource);
}
