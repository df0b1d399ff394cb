/*
 * Defines a device provider named TestProvider, version 0.1, whose setup passes two service
 * entries, an SM3 digest and an SM4 cipher, each with its engine class name, to putService.
 */
package com.ralvalor.jce.crypto.provider;

import com.ralvalor.jce.core.annotion.Order;
import com.ralvalor.jce.core.provider.DeviceProvider;
import com.ralvalor.jce.core.provider.DeviceProviderConfig;

import java.security.Provider;

@Order(2)
public class TestProvider extends DeviceProvider {

    public static final String PROVIDER_NAME = "TestProvider";
    public static final double version = 0.1;
    public static final String info = "TEST Provider v0.1";

    public TestProvider() {
        super(PROVIDER_NAME, info, version);
    }

    @Override
    public void setup(Provider p, DeviceProviderConfig config) {
        // Neither p nor config is read, so setup always registers the same two entries.
        putService("digest", "SM3", "com.ralvalor.jce.crypto.engine.digest.SM3Digest");
        putService("cipher", "SM4", "com.ralvalor.jce.crypto.vhsm.engine.symmetric.SM4Engine");
    }
}
