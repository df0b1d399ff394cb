/*
 * Runs 16-byte block encryption and decryption on the HSM for engines that differ only in the
 * algorithm ID and name they pass in. init imports a key into the device and keeps its handle, and
 * processBlock sends one block per call with no IV. reset destroys the handle and returns the
 * connection. A key may be plain 16-byte material or, through a KEK parameter, a wrapped key that
 * the device unwraps with a key it already holds.
 */
package com.ralvalor.jce.crypto.yunhsm.symmetric;

import com.ralvalor.hsm.api.bean.EccCipher;
import com.ralvalor.hsm.api.utils.exception.YunhsmException;
import com.ralvalor.jce.base.cipher.BlockCipher;
import com.ralvalor.jce.base.key.hard.XdjaKekKeyParameter;
import com.ralvalor.jce.base.key.hard.XdjaKekSecretKey;
import com.ralvalor.jce.base.params.CipherParameters;
import com.ralvalor.jce.base.params.KeyParameter;
import com.ralvalor.jce.base.util.ArraysUtils;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.OutputLengthException;
import org.bouncycastle.util.Arrays;
import com.ralvalor.jce.crypto.yunhsm.base.YunHsmBase;
import com.ralvalor.jce.crypto.yunhsm.key.KekAlgorithmEnum;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract public class EngineBase  extends YunHsmBase implements BlockCipher {
	private Logger LOGGER = LoggerFactory.getLogger(getClass());

	/**
	 * Set by init; processBlock encrypts when true and decrypts otherwise.
	 */
	private boolean forEncryption;

	private final static int BLOCK_SIZE = 16;

	private byte[] key;
	/**
	 * A one-element array because the SDF calls write the new key handle into it; 0 means no key
	 * has been imported.
	 */
	private long[] phKeyHandle={0};

	private int alg ;


	public EngineBase(int algId) {
        super(false);
		alg = algId;
	}

	/**
	 * initialise the cipher.
	 *
	 * @param forEncryption
	 *            whether or not we are for encryption.
	 * @param params
	 *            the parameters required to set up the cipher.
	 * @exception IllegalArgumentException
	 *                if the params argument is inappropriate.
	 */
	public void init(boolean forEncryption,CipherParameters params) throws IllegalArgumentException {
		// Only KeyParameter is accepted, and the XdjaKekKeyParameter case is tested inside this
		// branch.
		if (params instanceof KeyParameter){
			key = ((KeyParameter)params).getKey();

            checkConnection();
			// A key imported by an earlier init is destroyed before its handle is overwritten.
			if(0 != phKeyHandle[0]){
				connection.getSdfApi().destroyKey(connection.getSes()[0],phKeyHandle[0]);
			}
			if(params instanceof XdjaKekKeyParameter){
				handleKek((XdjaKekKeyParameter)params);
			}else{
				// Plain key material must be exactly 16 bytes. For example, a 24- or 32-byte AES
				// key is rejected here.
				if ((key.length !=  BLOCK_SIZE)) {
					throw new IllegalArgumentException(getAlgorithmName() + " requires a 128 bit key");
				}

				int ret = connection.getSdfApi().importKey(connection.getSes()[0],key, key.length, phKeyHandle);
				checkRet("importKey", ret, false);
			}
			this.forEncryption = forEncryption;
		}else{
			throw new IllegalArgumentException("invalid parameter passed to " + getAlgorithmName() + " init - " + params.getClass().getName());
		}
	}

	public String  getAlgorithmName() {
		return "SM4";
	}

	public int getBlockSize() {
		return BLOCK_SIZE;
	}

	public int processBlock(byte[] in, int inOff, byte[] out, int outOff) throws DataLengthException, IllegalStateException {
		// Example: with a 32-byte input, inOff 16 passes (16+16=32) but inOff 17 throws.
		if (inOff + BLOCK_SIZE > in.length) {
			throw new DataLengthException("input buffer too short");
		}

		if (outOff + BLOCK_SIZE > out.length) {
			throw new OutputLengthException("output buffer too short");
		}

		// Exactly one block is copied out, so the device sees 16 bytes whatever follows in the
		// caller's buffer.
		byte[] incopy = Arrays.copyOfRange(in, inOff, inOff + BLOCK_SIZE);
		byte[] outcopy = new byte[BLOCK_SIZE];
		// An in/out length parameter for the SDF call, starting at the buffer size.
		int []outCopyLength = {outcopy.length};

        checkConnection();
		if (forEncryption) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("YUNHSM {} ENCRYPT", getAlgorithmName());
				ArraysUtils.printHexBinary(LOGGER, "YUNHSM in ", in);
				LOGGER.debug("YUNHSM inOff: {}", inOff);
				ArraysUtils.printHexBinary(LOGGER, "YUNHSM out ", out);
				LOGGER.debug("YUNHSM outOff: {}", outOff);
				ArraysUtils.printHexBinary(LOGGER, "YUNHSM incopy  ", incopy);
			}
			// The null argument is the IV, which the ECB IDs passed by the subclasses do not use.
			int ret = connection.getSdfApi().encrypt(connection.getSes()[0],phKeyHandle[0],alg,null,incopy,incopy.length,outcopy,outCopyLength);
			super.checkRet(getAlgorithmName() + " encrypt", ret, false);
			ArraysUtils.printHexBinary(LOGGER, "outcopy  ", outcopy);
		}else {
			if (LOGGER.isDebugEnabled()) {
				ArraysUtils.printHexBinary(LOGGER, "YUNHSM in ", in);
				LOGGER.debug("YUNHSM {} DECRYPT", getAlgorithmName());
				LOGGER.debug("YUNHSM inOff: {}", inOff);
				ArraysUtils.printHexBinary(LOGGER, "YUNHSM out ", out);
				LOGGER.debug("YUNHSM outOff: {}", outOff);

				ArraysUtils.printHexBinary(LOGGER, "YUNHSM incopy  ", incopy);

			}
			//要求返回值的SDF_STATUS_SUCCESS=0
			int ret = connection.getSdfApi().decrypt(
					connection.getSes()[0],phKeyHandle[0],alg,null,incopy,incopy.length,outcopy,outCopyLength);
			super.checkRet(getAlgorithmName() + " decrypt", ret, false);
			ArraysUtils.printHexBinary(LOGGER,"YUNHSM outcopy  ", outcopy);
		}
		// The whole 16-byte result is written at outOff; the earlier output check guarantees there
		// is room.
		System.arraycopy(outcopy,0,out,outOff,outcopy.length);
		return BLOCK_SIZE;
	}

	public void reset() {
		if(null != connection){
			// The key handle is destroyed through the session before the connection is given back.
			// Zeroing the handle afterwards keeps the next init from destroying it again.
			connection.getSdfApi().destroyKey(connection.getSes()[0],phKeyHandle[0]);
            releaseConnection();
        }
        key = null;
        phKeyHandle = new long[]{0L};
        LOGGER.debug("reset connection");
	}

	private void handleKek( XdjaKekKeyParameter params){
		XdjaKekSecretKey xdjaSecretKey = params.getXdjaSecretKey();
		String algorithm = xdjaSecretKey.getAlgorithm();
		// The wrapped key's algorithm name decides how the device unwraps it, and an unknown name
		// throws YunhsmException before any import.
		KekAlgorithmEnum kekAlgorithmEnum = KekAlgorithmEnum.getInstance(algorithm);
		if(null == kekAlgorithmEnum) {
			throw new YunhsmException("unSupport the kek algName " + algorithm);
		}

		switch (kekAlgorithmEnum){
			case  SM4:
			case SM1:
				// SM4 and SM1 wrapped keys are decrypted by the device KEK at kekIndex, using that
				// KEK's algorithm ID taken from the enum.
				handleSymmetricKek(xdjaSecretKey);
				break;
			case SM2:
				handleSM2CipherKey(xdjaSecretKey);
				break;
			case RSA:
				// kekIndex names the device key that importKeyWithIskRsa uses to unwrap the blob.
				handleRSACipherKey(xdjaSecretKey);
			default:break;
		}

	}
	private void handleSymmetricKek(XdjaKekSecretKey xdjaSecretKey){
		int ret =  connection.getSdfApi().importKeyWithKek(connection.getSes()[0],
				KekAlgorithmEnum.getInstance(xdjaSecretKey.getAlgorithm()).getAlgId(),
				xdjaSecretKey.getKekIndex(),
				xdjaSecretKey.getKey(),xdjaSecretKey.getKey().length,phKeyHandle);
		checkRet("importKeyWithKek ", ret, false);
	}
	private void handleRSACipherKey( XdjaKekSecretKey xdjaSecretKey) {
		int ret =  connection.getSdfApi().importKeyWithIskRsa(
				connection.getSes()[0], xdjaSecretKey.getKekIndex(),
				xdjaSecretKey.getKey(),xdjaSecretKey.getKey().length,phKeyHandle);
		checkRet("importKeyWithKek ", ret, false);
	}
	private  void handleSM2CipherKey(XdjaKekSecretKey xdjaSecretKey){
		byte[] key = xdjaSecretKey.getKey();
		EccCipher eccCipher = new EccCipher();
		// The blob is split in order x, y, m, then c, using the default array sizes of a new
		// EccCipher; whatever remains after x, y and m is c, and its length goes into L. For
		// instance, were x, y and m 32 bytes each, a 112-byte blob would leave 16 bytes of c.
		byte[] x = eccCipher.getX();
		byte[] y = eccCipher.getY();
		byte[] m = eccCipher.getM();
		int l = key.length - x.length - y.length- m.length;
		byte[] c = new byte[l];
		System.arraycopy(key,0,x,0,x.length);
		System.arraycopy(key,x.length,y,0,y.length);
		System.arraycopy(key,x.length+y.length,m,0,m.length);
		System.arraycopy(key,x.length+y.length+m.length,c,0,c.length);
		eccCipher.setL(c.length);
		eccCipher.setX(x);
		eccCipher.setY(y);
		eccCipher.setC(c);
		eccCipher.setM(m);
		int ret = connection.getSdfApi().importKeyWithIskEcc(
				connection.getSes()[0], xdjaSecretKey.getKekIndex(),eccCipher, phKeyHandle);
		checkRet("importKeyWithIskEcc index "+xdjaSecretKey.getKekIndex(), ret, false);

	}
}
