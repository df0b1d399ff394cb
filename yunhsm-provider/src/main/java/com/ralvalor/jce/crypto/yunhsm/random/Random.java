/*
 * Supplies SecureRandom output from the HSM rather than a software generator. engineNextBytes
 * fills the caller's array by delegating to engineGenerateSeed, which takes a pooled connection,
 * requests the byte count on its first session and checks the return code.
 */
package com.ralvalor.jce.crypto.yunhsm.random;

import com.ralvalor.hsm.api.utils.HsmUtils;
import com.ralvalor.hsm.api.utils.pool.HsmConnection;
import com.ralvalor.hsm.api.utils.pool.HsmConnectionProviderImpl;
import com.ralvalor.jce.base.random.XdjaSecureRandomSpi;

import java.security.SecureRandomSpi;

public class Random extends SecureRandomSpi implements XdjaSecureRandomSpi {

	private HsmConnection con;


    @Override
	public void engineSetSeed(byte[] bytes) {
		// 无需实现

	}

    @Override
	public void engineNextBytes(byte[] bytes) {
		byte[] data = engineGenerateSeed(bytes.length);
		System.arraycopy(data, 0, bytes, 0, bytes.length);
	}

    @Override
	public byte[] engineGenerateSeed(int numBytes) {
		// A connection is fetched from the pool singleton on every call, and the field's earlier
		// reference is overwritten.
		con = HsmConnectionProviderImpl.getInstance().getConnection();
		byte[] data = new byte[numBytes];
		int ret = con.getSdfApi().generateRandom(con.getSes()[0], numBytes, data);
		HsmUtils.checkRet("generateRandom",ret, con,true );
		return data;
	}
}
