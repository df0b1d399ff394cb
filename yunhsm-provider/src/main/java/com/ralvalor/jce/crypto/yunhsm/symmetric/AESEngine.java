/*
 * Selects AES in ECB mode on the HSM for the shared block engine, reporting the name "AES" and a
 * 16-byte block.
 */
package com.ralvalor.jce.crypto.yunhsm.symmetric;

import com.ralvalor.hsm.api.alg.AlgId;

public class AESEngine  extends EngineBase {
	private final static int BLOCK_SIZE = 16;

    public AESEngine() {
        super(AlgId.SGD_AES_ECB);
    }

    public String getAlgorithmName() {
		return "AES";
	}

	public int getBlockSize() {
		return BLOCK_SIZE;
	}

}
