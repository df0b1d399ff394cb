/*
 * Mirrors the four engine methods of the JDK KeyFactorySpi as public interface methods, so
 * implementations can be called directly and adapted to the JDK class by a wrapper.
 */
package com.ralvalor.jce.base.cipher.asymmetric;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

public interface KeyFactorySpi {

    PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException;

    PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException;

    <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> keySpec) throws InvalidKeySpecException;

    Key engineTranslateKey(Key key) throws InvalidKeyException;
}
