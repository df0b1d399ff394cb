/*
 * Ties the DigestBase digest to SHA-256 by passing AlgId.SGD_SHA256 to its constructor, and
 * reports the name "SHA-256" and a 32-byte size.
 */
package com.ralvalor.jce.crypto.yunhsm.digest;

import com.ralvalor.hsm.api.alg.AlgId;
import org.bouncycastle.util.Memoable;
import org.bouncycastle.crypto.Digest;

/**
 * SHA-256
 **/
public class SHA256Digest extends DigestBase implements Digest, Memoable {

    /**
     * The base class allocates getDigestSize() bytes, so this gives a 32-byte output.
     */
    private static final int DIGEST_LENGTH = 32;
	private static final int ALG = AlgId.SGD_SHA256;

	public SHA256Digest() {
		super(ALG);
	}

	public SHA256Digest(SHA256Digest t){
		super(t);
	}

    @Override
    public String getAlgorithmName() {
        return "SHA-256";
    }

    @Override
    public int getDigestSize() {
        return DIGEST_LENGTH;
    }

    @Override
    public Memoable copy() {
        // The Memoable copy comes from DigestBase's copy constructor; this class adds no state of
        // its own to copy.
        return new SHA256Digest(this);
    }
}
