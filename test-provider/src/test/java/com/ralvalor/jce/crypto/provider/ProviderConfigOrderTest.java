/*
 * Checks that a provider.properties file reorders device providers: SoftProvider=1 and
 * TestProvider=2 put those two first, and YunhsmProvider, which the file does not list, comes
 * after them. Only that file is written, so Config reports a provider configuration but no
 * algorithm configuration.
 */
package com.ralvalor.jce.crypto.provider;

import com.ralvalor.jce.base.provider.XdjaProvider;
import com.ralvalor.jce.base.provider.config.Config;
import com.ralvalor.jce.base.provider.config.DeviceProviders;
import com.ralvalor.jce.core.provider.Service;
import org.junit.Test;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProviderConfigOrderTest {

    @Test
    public void providerPropertiesOverridesTheAnnotations() throws Exception {
        File home = Files.createTempDirectory("catalina").toFile();
        File dir = new File(home, "conf/jce");
        dir.mkdirs();
        FileWriter writer = new FileWriter(new File(dir, "provider.properties"));
        writer.write("SoftProvider=1\nTestProvider=2\n");
        writer.close();
        System.setProperty("catalina.home", home.getAbsolutePath());

        new XdjaProvider();
        List<Service> services = DeviceProviders.getProviderList().getServices("digest", "SM3");

        assertEquals(SoftProvider.PROVIDER_NAME, services.get(0).getProvider().getName());
        assertEquals(TestProvider.PROVIDER_NAME, services.get(1).getProvider().getName());
        // ProviderOrderTest expects TestProvider, YunhsmProvider, SoftProvider without this file,
        // so each of the three positions here differs from that order.
        assertEquals(YunhsmProvider.PROVIDER_NAME, services.get(2).getProvider().getName());
        assertTrue(new Config().isSetProviderConfig());
        assertFalse(new Config().isSetAlgorithmConfig());
    }
}
