/*
 * Selects SM1 in ECB mode on the HSM for the shared block engine, reporting the name "SM1" and a
 * 16-byte block.
 */
package com.ralvalor.jce.crypto.yunhsm.symmetric;

import com.ralvalor.hsm.api.alg.AlgId;

public class SM1Engine extends EngineBase {
	private final static int BLOCK_SIZE = 16;

    public SM1Engine() {
        super(AlgId.SGD_SM1_ECB);
    }

	public String getAlgorithmName() {
		return "SM1";
	}

	public int getBlockSize() {
		return BLOCK_SIZE;
	}

}
