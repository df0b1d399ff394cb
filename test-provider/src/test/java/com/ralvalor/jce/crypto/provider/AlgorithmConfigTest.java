/*
 * Checks that conf/jce files under catalina.home steer engine lookup: alg.properties sends SM3 to
 * the HSM provider and SM4 to the software one, and config.properties with
 * cipher.deviceProvider.view=true makes the SM4 engine come back decorated. The files go into a
 * fresh temporary home, and the system property points there before XdjaProvider is built.
 */
package com.ralvalor.jce.crypto.provider;

import com.ralvalor.jce.base.cipher.BlockCipher;
import com.ralvalor.jce.base.cipher.DecoratorBlockCipher;
import com.ralvalor.jce.base.provider.XdjaProvider;
import com.ralvalor.jce.base.provider.config.GetInstance;
import com.ralvalor.jce.hash.digest.DecoratorDigest;
import org.bouncycastle.util.encoders.Hex;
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
        writer.write("SM3=YunHsmProvider\nSM4=SoftProvider\n");
        writer.close();
        writer = new FileWriter(new File(dir, "config.properties"));
        writer.write("cipher.deviceProvider.view=true\n");
        writer.close();
        // System properties are JVM-wide and stay set after this test, so later tests in the same
        // JVM see this home too.
        System.setProperty("catalina.home", home.getAbsolutePath());

        new XdjaProvider();
        DecoratorDigest digest = (DecoratorDigest) GetInstance.getDigestEngineInstance("SM3");
        assertEquals(YunhsmProvider.PROVIDER_NAME, digest.getDeviceProvider().getName());
        digest.update("abc".getBytes(), 0, 3);
        byte[] out = new byte[32];
        digest.doFinal(out, 0);
        // The expected value is the published SM3 digest of "abc", so the HSM-backed engine must
        // give the standard result.
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0", Hex.toHexString(out));

        BlockCipher cipher = GetInstance.getSymmetricCipherEngineInstance("SM4");
        assertTrue(cipher instanceof DecoratorBlockCipher);
        assertEquals(SoftProvider.PROVIDER_NAME, ((DecoratorBlockCipher) cipher).getDeviceProvider().getName());
    }
}
