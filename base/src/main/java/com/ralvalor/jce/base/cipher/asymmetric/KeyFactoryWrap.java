/*
 * Adapts the project's KeyFactorySpi interface to the JDK abstract KeyFactorySpi class: each
 * protected engine method forwards its arguments to the held implementation and returns its result
 * or exception unchanged. The held implementation stays reachable through the getter, so code
 * holding this JDK-typed object can still call it directly.
 */
package com.ralvalor.jce.base.cipher.asymmetric;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

public class KeyFactoryWrap extends java.security.KeyFactorySpi {

    /**
     * Fully qualified because the JDK superclass shares the simple name KeyFactorySpi.
     */
    private com.ralvalor.jce.base.cipher.asymmetric.KeyFactorySpi keyFactorySpi;

    public KeyFactoryWrap(
            com.ralvalor.jce.base.cipher.asymmetric.KeyFactorySpi keyFactorySpi) {
        this.keyFactorySpi = keyFactorySpi;
    }

    @Override
    protected PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        return keyFactorySpi.engineGeneratePublic(keySpec);
    }

    @Override
    protected PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        return keyFactorySpi.engineGeneratePrivate(keySpec);
    }

    @Override
    protected <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> keySpec) throws InvalidKeySpecException {
        return keyFactorySpi.engineGetKeySpec(key,keySpec);
    }

    @Override
    protected Key engineTranslateKey(Key key) throws InvalidKeyException {
        return keyFactorySpi.engineTranslateKey(key);
    }

    public com.ralvalor.jce.base.cipher.asymmetric.KeyFactorySpi getKeyFactorySpi() {
        return keyFactorySpi;
    }
}
