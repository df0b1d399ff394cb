/*
 * Subclasses the project's KeyPairGeneratorSpi and forwards each initialize overload and key pair
 * generation to a wrapped JDK KeyPairGenerator, which therefore holds all key size, parameter and
 * randomness state.
 */
package com.ralvalor.jce.base.cipher.asymmetric;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

public class KeyPairGeneratorWrap extends KeyPairGeneratorSpi {

    private KeyPairGenerator keyPairGenerator;

    public KeyPairGeneratorWrap(String algorithmName,KeyPairGenerator keyPairGenerator) {
        // The name given here is stored by the JDK base class, but getAlgorithm is overridden, so
        // callers see the wrapped generator's algorithm name rather than this argument.
        super(algorithmName);
        this.keyPairGenerator = keyPairGenerator;
    }

    @Override
    public String getAlgorithm() {
        return keyPairGenerator.getAlgorithm();
    }

    @Override
    public void initialize(int keysize) {
        keyPairGenerator.initialize(keysize);
    }

    @Override
    public void initialize(int keysize, SecureRandom random) {
        keyPairGenerator.initialize(keysize,random);
    }

    @Override
    public void initialize(AlgorithmParameterSpec params) throws InvalidAlgorithmParameterException {
        keyPairGenerator.initialize(params);
    }

    @Override
    public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
        keyPairGenerator.initialize(params,random);
    }

    @Override
    public KeyPair generateKeyPair() {
        return keyPairGenerator.generateKeyPair();
    }

    /**
     * Returns the wrapped generator itself, so calls made on it directly change the same state
     * this wrapper uses.
     */
    public KeyPairGenerator getKeyPairGenerator() {
        return keyPairGenerator;
    }
}
