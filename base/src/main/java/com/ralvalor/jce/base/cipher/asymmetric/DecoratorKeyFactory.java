/*
 * Implements the project's KeyFactorySpi interface by forwarding key generation from specs, spec
 * extraction and key translation to a wrapped implementation, so its keys and exceptions are
 * exactly the delegate's. A DeviceProvider can be attached through the setter and read back, but
 * none of the key methods consult it.
 */
package com.ralvalor.jce.base.cipher.asymmetric;

import com.ralvalor.jce.core.provider.DeviceProvider;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

public class DecoratorKeyFactory implements KeyFactorySpi {

    private KeyFactorySpi keyFactorySpi;

    /**
     * Not set by the constructor, so it stays null until setDeviceProvider is called.
     */
    private DeviceProvider deviceProvider;

    public DecoratorKeyFactory(KeyFactorySpi keyFactorySpi) {
        this.keyFactorySpi = keyFactorySpi;
    }

    @Override
    public PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        return keyFactorySpi.engineGeneratePublic(keySpec);
    }

    @Override
    public PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        return keyFactorySpi.engineGeneratePrivate(keySpec);
    }

    @Override
    public <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> keySpec) throws InvalidKeySpecException {
        return keyFactorySpi.engineGetKeySpec(key,keySpec);
    }

    @Override
    public Key engineTranslateKey(Key key) throws InvalidKeyException {
        return keyFactorySpi.engineTranslateKey(key);
    }

    public DeviceProvider getDeviceProvider() {
        return deviceProvider;
    }

    public void setDeviceProvider(DeviceProvider deviceProvider) {
        this.deviceProvider = deviceProvider;
    }
}
