/*
 * Selects SM4 in ECB mode on the HSM for the shared block engine, reporting the name "SM4" and a
 * 16-byte block.
 */
package com.ralvalor.jce.crypto.yunhsm.symmetric;

import com.ralvalor.hsm.api.alg.AlgId;

public class SM4Engine extends EngineBase {
	private final static int BLOCK_SIZE = 16;

    public SM4Engine() {
        super(AlgId.SGD_SM4_ECB);
    }

    public String getAlgorithmName() {
		return "SM4";
	}

	public int getBlockSize() {
		return BLOCK_SIZE;
	}

}
