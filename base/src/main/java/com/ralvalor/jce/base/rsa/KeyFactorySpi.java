/*
 * RSA key factory that inherits Bouncy Castle's RSA KeyFactorySpi and re-declares the four engine
 * methods as public to satisfy the project's KeyFactorySpi interface. That interface is fully
 * qualified because it shares this class's simple name.
 */
package com.ralvalor.jce.base.rsa;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

/**
 * RSA密钥工厂：Bouncy Castle的RSA密钥工厂，引擎方法改为public
 */
public class KeyFactorySpi extends org.bouncycastle.jcajce.provider.asymmetric.rsa.KeyFactorySpi
        implements com.ralvalor.jce.base.cipher.asymmetric.KeyFactorySpi {

    @Override
    public PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        return super.engineGeneratePublic(keySpec);
    }

    @Override
    public PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        return super.engineGeneratePrivate(keySpec);
    }

    /**
     * The raw Class parameter matches the inherited signature, and the suppressed warnings come
     * from passing it on to super unchanged.
     */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public KeySpec engineGetKeySpec(Key key, Class keySpec) throws InvalidKeySpecException {
        return super.engineGetKeySpec(key, keySpec);
    }

    @Override
    public Key engineTranslateKey(Key key) throws InvalidKeyException {
        return super.engineTranslateKey(key);
    }
}
