/*
 * Signs and verifies ECC hashes on the HSM for its subclasses. init stores the key and user ID and
 * calls the subclass digestInit, and update feeds message bytes into the digest. generateSignature
 * or verifySignature then finishes the hash and sends it to the device with the algorithm ID the
 * subclass passed in. ecKey and userID are protected so digestInit can read them, so init must run
 * before any update.
 */
package com.ralvalor.jce.crypto.yunhsm.signer;

import com.ralvalor.hsm.api.bean.EccPrivateKey;
import com.ralvalor.hsm.api.bean.EccPublicKey;
import com.ralvalor.hsm.api.bean.EccSignature;
import com.ralvalor.hsm.api.utils.HsmConver;
import com.ralvalor.hsm.api.utils.HsmUtils;
import com.ralvalor.jce.base.key.hard.XdjaECPrivateKeyParameters;
import com.ralvalor.jce.base.params.CipherParameters;
import com.ralvalor.jce.base.params.ECKeyParameters;
import com.ralvalor.jce.base.params.ECPublicKeyParameters;
import com.ralvalor.jce.base.params.ParametersWithID;
import com.ralvalor.jce.base.params.ParametersWithRandom;
import com.ralvalor.jce.base.signers.Signer;
import com.ralvalor.jce.base.util.ArraysUtils;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.util.encoders.Hex;
import com.ralvalor.jce.crypto.yunhsm.base.YunHsmBase;
import org.bouncycastle.crypto.Digest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基于YUNHSM硬件实现的ECDSA，SM2
 *
 * Ecc类型的签名验签，均在此类中实现。
 * digestInit()取决与SM2还是ECDSA实现。
 *
 */
abstract public class EccSignerBase extends YunHsmBase implements Signer {
	private Logger LOGGER = LoggerFactory.getLogger(getClass());

	/**
	 * Either a software key (ECKeyParameters) or a device-held private key
	 * (XdjaECPrivateKeyParameters); the signing path branches on this type.
	 */
	protected CipherParameters ecKey;
	protected byte[] userID;

	protected Digest digest;
	private int alg;




	public EccSignerBase(Digest digest, int eccAlg) {
        super(false);
		this.digest = digest;
		this.alg = eccAlg;
	}

	/**
	 * @param forSigning
	 *            true if we are generating a signature, false otherwise.
	 * @param param
	 *            key parameters for signature generation.
	 */
	public void init(boolean forSigning, CipherParameters param) {
		CipherParameters baseParam;
		// An explicit ID is kept for digestInit. Its bit length must fit the two length bytes
		// SM2Signer writes, so IDs of 8192 bytes (65536 bits) or more are rejected.
		if (param instanceof ParametersWithID)	{
			baseParam = ((ParametersWithID) param).getParameters();
			userID = ((ParametersWithID) param).getID();

			if (userID.length >= 8192) {
				throw new IllegalArgumentException("SM2 user ID must be less than 2^16 bits");
			}
		}
		else {
			baseParam = param;
			// Without an ID a fixed default is used, so a signer and a verifier that both omit it
			// derive the same Z.
			userID = Hex.decodeStrict("31323334353637383132333435363738");
		}
		if (forSigning) {
			// When signing, a ParametersWithRandom wrapper is unwrapped and only its key is kept;
			// its random source is not used.
			if (baseParam instanceof ParametersWithRandom) {
				ParametersWithRandom rParam = (ParametersWithRandom) baseParam;
				this.ecKey = rParam.getParameters();
			}
			else
				this.ecKey = baseParam;
		}
		else
			this.ecKey = baseParam;


		// Runs only after ecKey and userID are set, because SM2's digestInit reads both.
		digestInit();
	}

	protected abstract void digestInit();

	public void update(byte b) {
		digest.update(b);
	}

	public void update(byte[] in, int off, int len) {
		digest.update(in, off, len);
	}



	/**
	 * 通过HsmConver进行格式转换。
	 */
	public byte[] generateSignature() throws CryptoException, DataLengthException {
		byte [] out = doFinal();
		ArraysUtils.printHexBinary(LOGGER,"Hash doFinal",out);
		EccSignature eccSignature = new EccSignature();

        checkConnection();
		// A software key is converted and sent to externalSignEcc with the algorithm ID. Otherwise
		// ecKey is cast to a device key, its index is mapped through getRealIndex, access is
		// obtained with its password, and the device signs with the stored key. Any other key type
		// fails the cast.
		if(ecKey instanceof ECKeyParameters){
			EccPrivateKey eccPrivateKey= HsmConver.converEccPrivateKey(ecKey);
			int	ret = connection.getSdfApi().externalSignEcc(connection.getSes()[0],alg,eccPrivateKey,out,out.length,eccSignature);
			checkRet(getAlgorithmName()+" externalSignEcc",ret,true);
		}else{
			XdjaECPrivateKeyParameters  privateKey= (XdjaECPrivateKeyParameters)ecKey;
			int index = HsmUtils.getRealIndex(privateKey.getEcIndex());
			super.getPrivateKeyAccessRight(index,privateKey.getPassword());
			int ret = connection.getSdfApi().internalSignEcc(connection.getSes()[0],index,out,out.length,eccSignature);
			checkRet(getAlgorithmName()+" internalSignEcc",ret ,true);
		}
		// The device signature structure is converted to the byte form returned to callers, and
		// verifySignature parses that same form back.
		return HsmConver.convertEccSignature(eccSignature);
	}

	public boolean verifySignature(byte[] signature) {
		try{
			byte[] out = doFinal();
            checkConnection();
			ArraysUtils.printHexBinary(LOGGER,"Hash doFinal", out);

			//外部公钥验签
			EccPublicKey eccPublicKey = HsmConver.convertHsmEccPublicKey((ECPublicKeyParameters)ecKey);
			EccSignature  eccSignature = HsmConver.convertEccSignature(signature);
			int  ret = connection.getSdfApi().externalVerifyEcc(
					connection.getSes()[0],alg,eccPublicKey,out,out.length,eccSignature);
			checkRet(getAlgorithmName()+" externalVerifyEcc", ret,true);
			return ret == 0;
		}catch (Exception e){
			LOGGER.error("验证签名失败",e);
			return false;
		}
	}

	/**
	 * Finishes the digest; the HSM signs or verifies this hash, not the raw message. The digest is
	 * then set up again for the next message, as after init.
	 */
	private byte[] doFinal() {

		byte[] out = new byte[digest.getDigestSize()];
		digest.doFinal(out, 0);
		digestInit();
		return out;
	}

	protected abstract String getAlgorithmName();


	public void reset() {
		// Only the connection is released; the digest state, key and user ID are left as they are.
		if(null != connection){
            releaseConnection();
        }
	}
}
