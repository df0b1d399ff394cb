/*
 * Presents itself as a JDK KeyPairGenerator while forwarding algorithm lookup, each initialize
 * overload and key pair generation to another generator, which therefore holds all key size,
 * parameter and randomness state. A DeviceProvider can be attached and read back but the
 * forwarding methods do not use it.
 */
package com.ralvalor.jce.base.cipher.asymmetric;

import com.ralvalor.jce.core.provider.DeviceProvider;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

public class DecoratorKeyPairGenerator extends KeyPairGenerator {

    private KeyPairGenerator keyPairGenerator;

    private DeviceProvider deviceProvider;

    /**
     * 装饰密钥对生成器
     *
     * @param keyPairGenerator 被装饰的密钥对生成器
     */
    public DecoratorKeyPairGenerator(KeyPairGenerator keyPairGenerator) {
        // The base class is given a null algorithm name; getAlgorithm is overridden to report the
        // wrapped generator's name instead.
        super(null);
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

    /**
     * The inherited genKeyPair also reaches the delegate, since the JDK base implements it by
     * calling generateKeyPair.
     */
    @Override
    public KeyPair generateKeyPair() {
        return keyPairGenerator.generateKeyPair();
    }

    public DeviceProvider getDeviceProvider() {
        return deviceProvider;
    }

    public void setDeviceProvider(DeviceProvider deviceProvider) {
        this.deviceProvider = deviceProvider;
    }
}
