/*
 * Ties the DigestBase digest to SM3 by passing AlgId.SGD_SM3 to its constructor, and reports the
 * name "SM3" and a 32-byte size.
 */
package com.ralvalor.jce.crypto.yunhsm.digest;

import com.ralvalor.hsm.api.alg.AlgId;
import org.bouncycastle.util.Memoable;
import org.bouncycastle.crypto.Digest;

/**
 * SM3
 **/
public class SM3Digest extends DigestBase implements Digest, Memoable {

    /**
     * The base class allocates getDigestSize() bytes, so this gives a 32-byte output.
     */
    private static final int DIGEST_LENGTH = 32;
	private static final int ALG = AlgId.SGD_SM3;

	public SM3Digest() {
		super(ALG);
	}

	public SM3Digest(SM3Digest t){
		super(t);
	}

    @Override
    public String getAlgorithmName() {
        return "SM3";
    }

    @Override
    public int getDigestSize() {
        return DIGEST_LENGTH;
    }

    @Override
    public Memoable copy() {
        // Any state that copy() carries over is copied by DigestBase(t), since this class declares
        // only static constants.
        return new SM3Digest(this);
    }
}
