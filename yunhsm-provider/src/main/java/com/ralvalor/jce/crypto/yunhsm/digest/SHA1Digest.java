/*
 * Computes SHA-1 on the HSM by giving DigestBase the SGD_SHA1 algorithm id, the name and a 20-byte
 * size. copy uses the copy constructor, which duplicates the buffered input.
 */
package com.ralvalor.jce.crypto.yunhsm.digest;

import com.ralvalor.hsm.api.alg.AlgId;
import org.bouncycastle.util.Memoable;
import org.bouncycastle.crypto.Digest;

/**
 * SHA-1
 **/
public class SHA1Digest extends DigestBase implements Digest, Memoable {

    private static final int DIGEST_LENGTH = 20;
	private static final int ALG = AlgId.SGD_SHA1;

	public SHA1Digest() {
		super(ALG);
	}

	public SHA1Digest(SHA1Digest t){
		super(t);
	}

    @Override
    public String getAlgorithmName() {
        return "SHA-1";
    }

    @Override
    public int getDigestSize() {
        return DIGEST_LENGTH;
    }

    @Override
    public Memoable copy() {
        return new SHA1Digest(this);
    }
}
