/*
 * Exercises engines reached through XdjaProvider. SM3 must come from TestProvider, SM3 and SM4 are
 * checked against published test vectors, and SM4 is also checked against misuse. A key pair from
 * SM2KeyPairGeneratorEngine is used with the software SM2Signer to sign and verify one message.
 * The provider is installed once for the whole class.
 */
package com.ralvalor.jce.crypto.provider;

import com.ralvalor.jce.base.cipher.BlockCipher;
import com.ralvalor.jce.base.params.ECPrivateKeyParameters;
import com.ralvalor.jce.base.params.ECPublicKeyParameters;
import com.ralvalor.jce.base.params.KeyParameter;
import com.ralvalor.jce.base.provider.XdjaProvider;
import com.ralvalor.jce.base.provider.config.GetInstance;
import com.ralvalor.jce.base.signers.Signer;
import com.ralvalor.jce.crypto.engine.key.SM2KeyPairGeneratorEngine;
import com.ralvalor.jce.crypto.soft.engine.signer.SM2Signer;
import com.ralvalor.jce.hash.digest.DecoratorDigest;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.bouncycastle.jce.spec.ECParameterSpec;
import org.bouncycastle.util.encoders.Hex;
import org.junit.BeforeClass;
import org.junit.Test;

import java.security.KeyPair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class TestProviderTest {

    @BeforeClass
    public static void install() {
        new XdjaProvider();
    }

    @Test
    public void sm3ComesFromTestProvider() {
        DecoratorDigest digest = (DecoratorDigest) GetInstance.getDigestEngineInstance("SM3");
        assertEquals(TestProvider.PROVIDER_NAME, digest.getDeviceProvider().getName());
        // The loop runs twice on the same digest, so the second round relies on doFinal resetting
        // it. That round writes the 32-byte result at offset 1 of a 33-byte buffer, and
        // substring(2) drops that first byte's two hex digits.
        for (int outOff = 0; outOff < 2; outOff++) {
            digest.update("abc".getBytes(), 0, 3);
            byte[] out = new byte[32 + outOff];
            digest.doFinal(out, outOff);
            assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0",
                    Hex.toHexString(out).substring(2 * outOff));
        }
    }

    @Test
    public void sm4EncryptsTheStandardVectorAndDecryptsIt() {
        BlockCipher sm4 = GetInstance.getSymmetricCipherEngineInstance("SM4");
        // The standard SM4 vector uses the same 16 bytes as key and plaintext, and
        // 681edf34d206965e86b3e94f536e4246 is its published ciphertext.
        byte[] standard = Hex.decode("0123456789abcdeffedcba9876543210");
        byte[] out = new byte[16];
        sm4.init(true, new KeyParameter(standard));
        sm4.processBlock(standard, 0, out, 0);
        assertEquals("681edf34d206965e86b3e94f536e4246", Hex.toHexString(out));
        sm4.init(false, new KeyParameter(standard));
        // Decryption runs in place, with the same array as input and output.
        sm4.processBlock(out, 0, out, 0);
        assertEquals(Hex.toHexString(standard), Hex.toHexString(out));
    }

    @Test
    public void sm4RefusesAShortKeyAndUseBeforeInit() {
        BlockCipher sm4 = GetInstance.getSymmetricCipherEngineInstance("SM4");
        // processBlock before any init must throw IllegalStateException. fail() raises an
        // AssertionError, which this catch does not swallow.
        try {
            sm4.processBlock(new byte[16], 0, new byte[16], 0);
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            // A 15-byte key is one short of the 16 bytes SM4 needs, so init must throw
            // IllegalArgumentException.
            sm4.init(true, new KeyParameter(new byte[15]));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void generatedSm2PairSignsAndVerifies() throws Exception {
        KeyPair pair = new SM2KeyPairGeneratorEngine().generateKeyPair();
        ECPrivateKey priv = (ECPrivateKey) pair.getPrivate();
        ECPublicKey pub = (ECPublicKey) pair.getPublic();
        ECParameterSpec spec = pub.getParameters();
        // Domain parameters are rebuilt from the public key's spec and serve both the signing and
        // the verifying key.
        ECDomainParameters domain = new ECDomainParameters(spec.getCurve(), spec.getG(), spec.getN(), spec.getH());
        byte[] message = "message".getBytes();

        Signer signer = new SM2Signer();
        signer.init(true, new ECPrivateKeyParameters(priv.getD(), domain));
        signer.update(message, 0, message.length);
        byte[] signature = signer.generateSignature();
        // The same signer instance is switched to the public key, and the message is fed to it
        // again before verifySignature.
        signer.init(false, new ECPublicKeyParameters(pub.getQ(), domain));
        signer.update(message, 0, message.length);
        assertTrue(signer.verifySignature(signature));
    }
}
