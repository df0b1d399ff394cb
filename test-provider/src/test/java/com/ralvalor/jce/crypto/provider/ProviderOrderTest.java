/*
 * Checks the default ranking of the three SM3 services: TestProvider, then YunhsmProvider, then
 * SoftProvider. catalina.home is JVM-wide, so a value left by another test in the same JVM could
 * change this order.
 */
package com.ralvalor.jce.crypto.provider;

import com.ralvalor.jce.base.provider.XdjaProvider;
import com.ralvalor.jce.base.provider.config.DeviceProviders;
import com.ralvalor.jce.base.provider.config.XdjaSecurity;
import com.ralvalor.jce.core.provider.Service;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class ProviderOrderTest {

    @Test
    public void devicesStandInOrderOfTheirAnnotation() {
        // addFirstProvider must report position 1, and a second XdjaProvider is built before the
        // lookup.
        assertEquals(1, XdjaSecurity.addFirstProvider(new XdjaProvider()));
        new XdjaProvider();

        List<Service> services = DeviceProviders.getProviderList().getServices("digest", "SM3");

        assertEquals(3, services.size());
        assertEquals(TestProvider.PROVIDER_NAME, services.get(0).getProvider().getName());
        assertEquals(YunhsmProvider.PROVIDER_NAME, services.get(1).getProvider().getName());
        assertEquals(SoftProvider.PROVIDER_NAME, services.get(2).getProvider().getName());
    }
}
