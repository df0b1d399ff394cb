/*
 * Holds an EC key factory that reuses Bouncy Castle's EC KeyFactorySpi unchanged and re-declares
 * its four engine methods as public. Code holding the project's KeyFactorySpi interface can then
 * call them directly, without going through java.security.KeyFactory.
 */
package com.ralvalor.jce.base.key;

import com.ralvalor.jce.base.cipher.asymmetric.KeyFactorySpi;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

/**
 * EC密钥工厂
 */
public class ECKeyFactoryEngine {

    /**
     * Bouncy Castle的EC密钥工厂，引擎方法改为public
     */
    public static class ECEngine extends org.bouncycastle.jcajce.provider.asymmetric.ec.KeyFactorySpi.EC
            implements KeyFactorySpi {

        /**
         * Each override only widens access from protected to public and delegates to super.
         * Accepted spec types, conversion rules and exceptions all come from Bouncy Castle.
         */
        @Override
        public PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
            return super.engineGeneratePublic(keySpec);
        }

        @Override
        public PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
            return super.engineGeneratePrivate(keySpec);
        }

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
}
