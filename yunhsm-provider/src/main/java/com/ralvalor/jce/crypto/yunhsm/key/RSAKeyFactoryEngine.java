/*
 * Plugs RSA into the HSM key-factory base: exportPublicKey reads the device's signing public key
 * at an index over the first session and rebuilds it as a software RSA key.
 */
package com.ralvalor.jce.crypto.yunhsm.key;

import com.ralvalor.hsm.api.bean.RsaPublicKey;

import java.math.BigInteger;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

/**
 * RSA密钥工厂
 */
public class RSAKeyFactoryEngine extends HsmKeyFactoryEngine {

    public RSAKeyFactoryEngine() {
        super("RSA", new com.ralvalor.jce.base.rsa.KeyFactorySpi());
    }

    @Override
    protected PublicKey exportPublicKey(int index) throws InvalidKeySpecException {
        RsaPublicKey rsaPublicKey = new RsaPublicKey();
        int ret = connection.getSdfApi().exportSignPublicKeyRsa(connection.getSes()[0], index, rsaPublicKey);
        checkRet("exportSignPublicKeyRsa " + index, ret, true);
        // Signum 1 reads both fields as unsigned big-endian, so a set top bit cannot make them
        // negative.
        return soft.engineGeneratePublic(new RSAPublicKeySpec(
                new BigInteger(1, rsaPublicKey.getM()), new BigInteger(1, rsaPublicKey.getE())));
    }
}
