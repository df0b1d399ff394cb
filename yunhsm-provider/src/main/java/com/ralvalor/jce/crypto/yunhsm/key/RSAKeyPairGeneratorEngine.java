/*
 * Generates RSA key pairs inside the device and returns both halves as JCA keys. initialize only
 * records the bit size. generateKeyPair borrows a pooled connection, asks the device for a pair
 * over the first session and checks the return code. It then rebuilds a public key and a CRT
 * private key from the raw fields through the software RSA key factory.
 */
package com.ralvalor.jce.crypto.yunhsm.key;

import com.ralvalor.hsm.api.bean.RsaPrivateKey;
import com.ralvalor.hsm.api.bean.RsaPublicKey;
import com.ralvalor.hsm.api.utils.HsmUtils;
import com.ralvalor.hsm.api.utils.exception.YunhsmException;
import com.ralvalor.hsm.api.utils.pool.HsmConnection;
import com.ralvalor.hsm.api.utils.pool.HsmConnectionProviderImpl;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;

/**
 * 密码机生成RSA密钥对，以JCA的RSA密钥返回；密钥长度由initialize指定，默认2048
 */
public class RSAKeyPairGeneratorEngine extends KeyPairGenerator {

    /**
     * Used when initialize is never called.
     */
    private int keySize = 2048;

    public RSAKeyPairGeneratorEngine() {
        super("RSA");
    }

    @Override
    public void initialize(int keySize, SecureRandom random) {
        // random is ignored; the size is passed unchanged to the device on the next
        // generateKeyPair.
        this.keySize = keySize;
    }

    @Override
    public KeyPair generateKeyPair() {
        HsmConnection connection = HsmConnectionProviderImpl.getInstance().getConnection();
        RsaPublicKey publicKey = new RsaPublicKey();
        RsaPrivateKey privateKey = new RsaPrivateKey();
        int ret = connection.getSdfApi().generateKeyPairRsa(connection.getSes()[0], keySize, publicKey, privateKey);
        HsmUtils.checkRet("generateKeyPairRsa", ret, connection, true);
        BigInteger modulus = new BigInteger(1, publicKey.getM());
        BigInteger exponent = new BigInteger(1, publicKey.getE());
        com.ralvalor.jce.base.rsa.KeyFactorySpi factory = new com.ralvalor.jce.base.rsa.KeyFactorySpi();
        try {
            // Device fields map to the CRT spec in constructor order: D, then the two primes as p
            // and q, the two prime exponents as dP and dQ, and coef as the CRT coefficient.
            return new KeyPair(factory.engineGeneratePublic(new RSAPublicKeySpec(modulus, exponent)),
                    factory.engineGeneratePrivate(new RSAPrivateCrtKeySpec(modulus, exponent,
                            new BigInteger(1, privateKey.getD()),
                            new BigInteger(1, privateKey.getPrime()[0]), new BigInteger(1, privateKey.getPrime()[1]),
                            new BigInteger(1, privateKey.getPexp()[0]), new BigInteger(1, privateKey.getPexp()[1]),
                            new BigInteger(1, privateKey.getCoef()))));
        } catch (InvalidKeySpecException e) {
            // generateKeyPair cannot declare checked exceptions, so the spec error is rethrown
            // unchecked.
            throw new YunhsmException(e);
        }
    }
}
