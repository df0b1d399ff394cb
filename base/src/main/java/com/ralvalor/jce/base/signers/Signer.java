/*
 * Interface for signing or verifying a stream of bytes: init picks the direction and key
 * parameters, update feeds message bytes, and reset clears any accumulated input.
 */
package com.ralvalor.jce.base.signers;

import com.ralvalor.jce.base.params.CipherParameters;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.DataLengthException;

public interface Signer
{

	void init(boolean forSigning,
			CipherParameters params);


	void update(byte b);


	void update(byte[] in,
			int inOff,
			int length);


	byte[] generateSignature()
			throws CryptoException, DataLengthException;


	boolean verifySignature(
			byte[] signature);



	void reset();
}
