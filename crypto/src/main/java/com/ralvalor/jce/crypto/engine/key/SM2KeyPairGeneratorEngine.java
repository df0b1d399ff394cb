/*
 * Produces an SM2 key pair by having XdjaCryptoEx.sm2Genkey fill an SM2PublicKey and an
 * SM2PrivateKey, then turning their raw coordinates and scalar into JCA keys on the sm2p256v1
 * curve through ECKeyFactoryEngine.ECEngine. Each call builds fresh holders and a fresh factory,
 * so no state is kept between calls. An InvalidKeySpecException from the factory comes out as an
 * IllegalStateException.
 */
package com.ralvalor.jce.crypto.engine.key;

import com.ralvalor.alg.SM2PrivateKey;
import com.ralvalor.alg.SM2PublicKey;
import com.ralvalor.alg.XdjaCryptoEx;
import com.ralvalor.jce.base.key.ECKeyFactoryEngine;
import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.spec.ECParameterSpec;
import org.bouncycastle.jce.spec.ECPrivateKeySpec;
import org.bouncycastle.jce.spec.ECPublicKeySpec;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.InvalidKeySpecException;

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
        // The library's X, Y and D become JCA EC keys on sm2p256v1.
        ECParameterSpec spec = ECNamedCurveTable.getParameterSpec("sm2p256v1");
        ECKeyFactoryEngine.ECEngine factory = new ECKeyFactoryEngine.ECEngine();
        try {
            // BigInteger(1, bytes) reads each array as an unsigned big-endian number, so a leading
            // byte such as 0x80 still gives a positive coordinate or scalar rather than a negative
            // one.
            return new KeyPair(factory.engineGeneratePublic(new ECPublicKeySpec(spec.getCurve().createPoint(
                    new BigInteger(1, publicKey.getX()), new BigInteger(1, publicKey.getY())), spec)),
                    factory.engineGeneratePrivate(new ECPrivateKeySpec(new BigInteger(1, privateKey.getD()), spec)));
        } catch (InvalidKeySpecException e) {
            throw new IllegalStateException(e);
        }
    }
}
