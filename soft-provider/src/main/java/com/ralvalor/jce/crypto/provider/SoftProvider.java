/*
 * Registers a software-only set of cryptographic services with the DeviceProvider base class. The
 * constructor passes a fixed name, info string and version up to the superclass, and setup maps
 * each pair of service type and algorithm name to the fully qualified class that implements it.
 * The classes are given as strings, so a mistyped class name is not caught at compile time.
 */
package com.ralvalor.jce.crypto.provider;

import com.ralvalor.jce.core.annotion.Order;
import com.ralvalor.jce.core.provider.DeviceProvider;
import com.ralvalor.jce.core.provider.DeviceProviderConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.security.Provider;

@Order(value = 2000)
public class SoftProvider extends DeviceProvider {

    private static Logger logger = LoggerFactory.getLogger(SoftProvider.class);

    public static final String PROVIDER_NAME = "SoftProvider";

    public static final double version = 1.11;

    public static final String info = "SOFT Provider v1.1.10";


    public SoftProvider(){
        super(PROVIDER_NAME,info,version);
    }


    /**
     * Each putService call takes a service type, an algorithm name and an implementation class
     * name. One algorithm name can appear under several types: EC is registered as key and
     * keypair, and RSA as key, keypair and asymmetric.
     */
    @Override
    public void setup(Provider p, DeviceProviderConfig config) {

        //  證書工廠
        putService("cert", "X509", "com.ralvalor.jce.base.x509.X509CertificateFactory");

        // 秘钥工厂
        putService("key","EC","com.ralvalor.jce.base.key.ECKeyFactoryEngine$ECEngine");
        putService("key","RSA","com.ralvalor.jce.base.rsa.KeyFactorySpi");

        // 秘钥库
        putService("keystore", "BKS","com.ralvalor.jce.base.keystore.BcKeyStoreSpi$Std");
        putService("keystore", "BKS-V1","com.ralvalor.jce.base.keystore.BcKeyStoreSpi$Version1");
        putService("keystore", "BouncyCastle","com.ralvalor.jce.base.keystore.BcKeyStoreSpi$BouncyCastleStore");

        // PKCS12 and BCPKCS12 are two names for the same implementation class.
        putService("keystore", "PKCS12","com.ralvalor.jce.base.keystore.PKCS12KeyStoreSpi$BCPKCS12KeyStore");
        putService("keystore", "BCPKCS12","com.ralvalor.jce.base.keystore.PKCS12KeyStoreSpi$BCPKCS12KeyStore");

        putService("keystore", "JKS","com.ralvalor.jce.base.keystore.util.JKSKeyStoreSpi$JKS");


        // 对称算法，SoftProvider提供的对称算法：
        putService("cipher","Twofish","com.ralvalor.jce.base.cipher.engine.TwofishEngine");
        putService("cipher","DESede","com.ralvalor.jce.base.cipher.engine.DESedeEngine");

        // 随机数
        putService("random","Default","com.ralvalor.jce.base.random.DRBG$Default");



        ////// 摘要//////////
        putService("digest","SM3","com.ralvalor.jce.hash.engine.SM3Digest");
        putService("digest","SHA-1","com.ralvalor.jce.hash.engine.SHA1Digest");
        putService("digest","SHA256","com.ralvalor.jce.hash.engine.SHA256Digest");
        putService("digest", "SHA512","com.ralvalor.jce.hash.engine.SHA512Digest");

        // From here on, the SM4, key-pair, SM2 and signer classes live under the soft engine
        // package rather than the base package.
        putService("cipher", "SM4", "com.ralvalor.jce.crypto.soft.engine.symmetric.SM4Engine");
        putService("keypair", "EC", "com.ralvalor.jce.crypto.soft.engine.keypair.ECKeyPairGeneratorEngine");
        putService("keypair", "RSA", "com.ralvalor.jce.crypto.soft.engine.keypair.RSAKeyPairGeneratorEngine");
        putService("asymmetric", "SM2", "com.ralvalor.jce.crypto.soft.engine.asymmetric.SM2Engine");

        putService("asymmetric", "RSA", "com.ralvalor.jce.base.rsa.engine.RSABlindedEngine");

        putService("signer", "SM3WITHSM2","com.ralvalor.jce.crypto.soft.engine.signer.SM2Signer");

    }

}
