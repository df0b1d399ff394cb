package com.ralvalor.jce.crypto.engine.key;

import com.ralvalor.alg.SM2PrivateKey;
import com.ralvalor.alg.SM2PublicKey;
import com.ralvalor.alg.XdjaCryptoEx;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

/**
 * The constructor sets "EC" as the name getAlgorithm() returns.
 */
public class SM2KeyPairGeneratorEngine extends KeyPairGenerator {
    public SM2KeyPairGeneratorEngine() {
        super("EC");
    }

    @Override
    public KeyPair generateKeyPair() {
        SM2PublicKey publicKey = new SM2PublicKey();
        SM2PrivateKey privateKey = new SM2PrivateKey();
        XdjaCryptoEx.getInstance().sm2Genkey(publicKey,privateKey);
        return super.generateKeyPair();
    }
}
