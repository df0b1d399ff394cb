package com.ralvalor.jce.crypto.provider;

import com.ralvalor.jce.base.cipher.BlockCipher;
import com.ralvalor.jce.base.cipher.DecoratorBlockCipher;
import com.ralvalor.jce.base.provider.XdjaProvider;
import com.ralvalor.jce.base.provider.config.GetInstance;
import com.ralvalor.jce.hash.digest.DecoratorDigest;
import org.junit.Test;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AlgorithmConfigTest {

    @Test
    public void algPropertiesPicksTheProviderAndTheViewDecoratesCiphers() throws Exception {
        File home = Files.createTempDirectory("catalina").toFile();
        File dir = new File(home, "conf/jce");
        dir.mkdirs();
        FileWriter writer = new FileWriter(new File(dir, "alg.properties"));
        writer.write("SM3=SoftProvider\nSM4=SoftProvider\n");
        writer.close();
        writer = new FileWriter(new File(dir, "config.properties"));
        writer.write("cipher.deviceProvider.view=true\n");
        writer.close();
        System.setProperty("catalina.home", home.getAbsolutePath());

        new XdjaProvider();
        DecoratorDigest digest = (DecoratorDigest) GetInstance.getDigestEngineInstance("SM3");
        assertEquals(SoftProvider.PROVIDER_NAME, digest.getDeviceProvider().getName());

        BlockCipher cipher = GetInstance.getSymmetricCipherEngineInstance("SM4");
        assertTrue(cipher instanceof DecoratorBlockCipher);
        assertEquals(SoftProvider.PROVIDER_NAME, ((DecoratorBlockCipher) cipher).getDeviceProvider().getName());
    }
}
