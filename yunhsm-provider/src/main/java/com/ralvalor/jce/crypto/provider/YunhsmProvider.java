/*
 * Registers this module's cryptographic services under the name YunHsmProvider, passing a numeric
 * version and an info string to the DeviceProvider constructor. setup makes one putService call
 * per service. Each call pairs a service type with an algorithm name and the fully qualified name
 * of its implementing class. Types include cert, key, keystore, cipher, random, digest, keypair,
 * asymmetric, signer and symmetric_key. The first group covers standard types and the second
 * extended ones. Class names are plain strings, so a misspelled name is not caught at compile
 * time.
 */
package com.ralvalor.jce.crypto.provider;

import com.ralvalor.jce.core.annotion.Order;
import com.ralvalor.jce.core.provider.DeviceProvider;
import com.ralvalor.jce.core.provider.DeviceProviderConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.security.Provider;

@Order(4)
public class YunhsmProvider extends DeviceProvider {

	private static Logger logger = LoggerFactory.getLogger(YunhsmProvider.class);

	public static final String PROVIDER_NAME = "YunHsmProvider";
	/**
	 * The numeric version and the text in info are set independently of each other.
	 */
	public static final double version = 1.11;
	public static final String info = "YunHsm Provider v1.1.10";

	public YunhsmProvider() {
		super(PROVIDER_NAME, info, version);
	}

	@Override
	public void setup(Provider provider, DeviceProviderConfig config) {

        //------------------------------------------- 标准服务 ------------------------
		//X509
		putService("cert", "X509", "com.ralvalor.jce.base.x509.X509CertificateFactory");

		// The EC and RSA key factories come from the yunhsm package, while the X509 factory above
		// and the keystores below come from the base package.
		putService("key", "EC", "com.ralvalor.jce.crypto.yunhsm.key.EcKeyFactoryEngine");
        putService("key", "RSA", "com.ralvalor.jce.crypto.yunhsm.key.RSAKeyFactoryEngine");

        //KeyStore
        putService("keystore", "BKS", "com.ralvalor.jce.base.keystore.BcKeyStoreSpi$Std");
        putService("keystore", "BKS-V1", "com.ralvalor.jce.base.keystore.BcKeyStoreSpi$Version1");
        putService("keystore", "BouncyCastle", "com.ralvalor.jce.base.keystore.BcKeyStoreSpi$BouncyCastleStore");
        putService("keystore", "JKS", "com.ralvalor.jce.base.keystore.util.JKSKeyStoreSpi$JKS");

        //PKCS12
        putService("keystore", "PKCS12", "com.ralvalor.jce.base.keystore.PKCS12KeyStoreSpi$BCPKCS12KeyStore");
        // Registers a second name for the same class as PKCS12.
        putService("keystore", "BCPKCS12", "com.ralvalor.jce.base.keystore.PKCS12KeyStoreSpi$BCPKCS12KeyStore");

        putService("cipher", "Twofish", "com.ralvalor.jce.base.cipher.engine.TwofishEngine");
        putService("cipher", "DESede", "com.ralvalor.jce.base.cipher.engine.DESedeEngine");

        // Random numbers are offered under the single algorithm name Default.
        putService("random", "Default", "com.ralvalor.jce.crypto.yunhsm.random.Random");


        //hash
        putService("digest", "SM3", "com.ralvalor.jce.crypto.yunhsm.digest.SM3Digest");
        putService("digest", "SHA256", "com.ralvalor.jce.crypto.yunhsm.digest.SHA256Digest");
        putService("digest", "SHA-1", "com.ralvalor.jce.crypto.yunhsm.digest.SHA1Digest");

        //KeyPairGenerator
        putService("keypair", "EC", "com.ralvalor.jce.crypto.yunhsm.key.SM2KeyPairGeneratorEngine");
        // EC key pairs come from the SM2 generator class, while EC key factories use
        // EcKeyFactoryEngine above.
        putService("keypair", "RSA", "com.ralvalor.jce.crypto.yunhsm.key.RSAKeyPairGeneratorEngine");

        //------------------------------------------- 扩展服务 ------------------------
        //非对称
        putService("asymmetric", "SM2", "com.ralvalor.jce.crypto.yunhsm.engine.SM2Engine");
        putService("asymmetric", "RSA", "com.ralvalor.jce.crypto.yunhsm.engine.RSAEngine");

        //签名
        putService("signer", "SM3WITHSM2", "com.ralvalor.jce.crypto.yunhsm.signer.SM2Signer");
        //对称
        putService("cipher", "SM4", "com.ralvalor.jce.crypto.yunhsm.symmetric.SM4Engine");
        putService("cipher", "SM1", "com.ralvalor.jce.crypto.yunhsm.symmetric.SM1Engine");
        putService("cipher", "AES", "com.ralvalor.jce.crypto.yunhsm.symmetric.AESEngine");

        //对称密钥生成（密码机）
        putService("symmetric_key", "SM1", "com.ralvalor.jce.crypto.yunhsm.key.SM1SymmetricCipherKeyGenerator");
        putService("symmetric_key", "SM4", "com.ralvalor.jce.crypto.yunhsm.key.SM4SymmetricCipherKeyGenerator");
        putService("symmetric_key", "SM2", "com.ralvalor.jce.crypto.yunhsm.key.SM2EccCipherKeyGenerator");
        // The name RSA appears under key, keypair, asymmetric and symmetric_key, each with its own
        // class, and symmetric_key also carries the SM2 generator.
        putService("symmetric_key", "RSA", "com.ralvalor.jce.crypto.yunhsm.key.RSACipherKeyGenerator");
	}


}
