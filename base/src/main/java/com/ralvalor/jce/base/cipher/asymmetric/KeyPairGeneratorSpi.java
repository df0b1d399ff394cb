/*
 * Abstract KeyPairGenerator subclass whose constructor just passes the algorithm name to the JDK
 * base.
 */
package com.ralvalor.jce.base.cipher.asymmetric;

import java.security.KeyPairGenerator;

/**
 * 密钥生成对实现接口
 */
public abstract class KeyPairGeneratorSpi extends KeyPairGenerator {
    public KeyPairGeneratorSpi(String algorithmName) {
        super(algorithmName);
    }
}
