/*
 * Drives the key services through the JCA after registering the provider under the name XDJA. Key
 * factories turn an index and password into handles for stored keys. Key-pair generators return
 * device-made keys as software keys. Session-key generators return keys protected by a KEK at
 * index 6. Every key is proven by a sign/verify or encrypt/decrypt round trip that crosses between
 * device and software.
 */
package com.ralvalor.jce.crypto.yunhsm;

import com.ralvalor.hsm.api.SdfApi;
import com.ralvalor.hsm.api.utils.exception.YunhsmException;
import com.ralvalor.jce.base.cipher.AsymmetricCipher;
import com.ralvalor.jce.base.cipher.BlockCipher;
import com.ralvalor.jce.base.key.hard.XdjaECPrivateKeyParameters;
import com.ralvalor.jce.base.key.hard.XdjaEcKeySpec;
import com.ralvalor.jce.base.key.hard.XdjaKekKeyParameter;
import com.ralvalor.jce.base.key.hard.XdjaKekSecretKey;
import com.ralvalor.jce.base.key.hard.XdjaKeySpec;
import com.ralvalor.jce.base.key.hard.XdjaPrivateKey;
import com.ralvalor.jce.base.key.hard.XdjaRSAPrivateKeyParameters;
import com.ralvalor.jce.base.params.ECPrivateKeyParameters;
import com.ralvalor.jce.base.params.ECPublicKeyParameters;
import com.ralvalor.jce.base.params.ParametersWithRandom;
import com.ralvalor.jce.base.params.RSAKeyParameters;
import com.ralvalor.jce.base.provider.XdjaProvider;
import com.ralvalor.jce.base.provider.config.GetInstance;
import com.ralvalor.jce.base.signers.Signer;
import com.ralvalor.jce.crypto.yunhsm.key.KekKeyGenerationParameters;
import org.bouncycastle.crypto.CipherKeyGenerator;
import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.junit.BeforeClass;
import org.junit.Test;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class YunhsmKeyServicesTest {

    private static final byte[] MESSAGE = "message digest".getBytes();

    @BeforeClass
    public static void install() {
        // Registration is needed here because keys are obtained through KeyFactory and
        // KeyPairGenerator by provider name.
        Security.addProvider(new XdjaProvider());
    }

    /**
     * Takes Q from a JCA EC public key and pairs it with the SM2 domain for the provider's
     * engines.
     */
    private static ECPublicKeyParameters publicParameters(PublicKey key) {
        return new ECPublicKeyParameters(((ECPublicKey) key).getQ(), YunhsmEnginesTest.SM2);
    }

    /**
     * Encrypts MESSAGE, re-initializes the same cipher for decryption, and returns the result for
     * comparison with MESSAGE.
     */
    private static byte[] roundTrip(AsymmetricCipher cipher, com.ralvalor.jce.base.params.CipherParameters encryptKey,
                                    com.ralvalor.jce.base.params.CipherParameters decryptKey) throws Exception {
        cipher.init(true, encryptKey);
        byte[] encrypted = cipher.processBlock(MESSAGE, 0, MESSAGE.length);
        cipher.init(false, decryptKey);
        return cipher.processBlock(encrypted, 0, encrypted.length);
    }

    @Test
    public void storedKeySpecsSignEncryptAndDecrypt() throws Exception {
        KeyFactory ec = KeyFactory.getInstance("EC", "XDJA");
        // Index 4 with the access password yields a key handle; the spec's text must not reveal
        // the password.
        XdjaEcKeySpec spec = new XdjaEcKeySpec(4, SdfApi.ACCESS_PASSWORD);
        assertFalse(spec.toString().contains(SdfApi.ACCESS_PASSWORD));
        XdjaPrivateKey ecPrivate = (XdjaPrivateKey) ec.generatePrivate(spec);
        // A spec with only the algorithm and index gives the exported public key, which must match
        // the one read directly from the device.
        PublicKey ecPublic = ec.generatePublic(new XdjaEcKeySpec("SM2", 4));
        assertEquals(YunhsmEnginesTest.storedSm2PublicKey(4).getQ(), ((ECPublicKey) ecPublic).getQ());

        Signer signer = GetInstance.getGmSignerEngineInstance("SM3WITHSM2");
        // The device signs by key handle, and the signature is then checked in software against
        // the factory's public key.
        signer.init(true, new XdjaECPrivateKeyParameters(ecPrivate));
        signer.update(MESSAGE, 0, MESSAGE.length);
        byte[] signature = signer.generateSignature();
        signer.init(false, publicParameters(ecPublic));
        signer.update(MESSAGE, 0, MESSAGE.length);
        assertTrue(signer.verifySignature(signature));

        KeyFactory rsa = KeyFactory.getInstance("RSA", "XDJA");
        // RSA uses XdjaKeySpec: with a password it gives a private handle, and without one the
        // public key at index 5.
        XdjaPrivateKey rsaPrivate = (XdjaPrivateKey) rsa.generatePrivate(new XdjaKeySpec(5, SdfApi.ACCESS_PASSWORD));
        RSAPublicKey rsaPublic = (RSAPublicKey) rsa.generatePublic(new XdjaKeySpec(5));
        assertArrayEquals(MESSAGE, roundTrip(GetInstance.getAsymmetricCipherEngineInstance("RSA"),
                new RSAKeyParameters(false, rsaPublic.getModulus(), rsaPublic.getPublicExponent()),
                new XdjaRSAPrivateKeyParameters(rsaPrivate)));
    }

    @Test
    public void generatedPairsEncryptAndDecrypt() throws Exception {
        // The EC generator's private key exposes D, so the device-made scalar is used in software
        // for decryption.
        KeyPair sm2 = KeyPairGenerator.getInstance("EC", "XDJA").generateKeyPair();
        assertArrayEquals(MESSAGE, roundTrip(GetInstance.getAsymmetricCipherEngineInstance("SM2"),
                new ParametersWithRandom(publicParameters(sm2.getPublic()), new SecureRandom()),
                new ECPrivateKeyParameters(((ECPrivateKey) sm2.getPrivate()).getD(), YunhsmEnginesTest.SM2)));

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "XDJA");
        // 1024 is recorded and passed to the device; the modulus must come back at exactly 1024
        // bits.
        generator.initialize(1024);
        KeyPair rsa = generator.generateKeyPair();
        RSAPublicKey rsaPublic = (RSAPublicKey) rsa.getPublic();
        assertEquals(1024, rsaPublic.getModulus().bitLength());
        // The private key is a CRT key, so all eight values can be fed to the provider's CRT
        // parameters.
        java.security.interfaces.RSAPrivateCrtKey k = (java.security.interfaces.RSAPrivateCrtKey) rsa.getPrivate();
        assertArrayEquals(MESSAGE, roundTrip(GetInstance.getAsymmetricCipherEngineInstance("RSA"),
                new RSAKeyParameters(false, rsaPublic.getModulus(), rsaPublic.getPublicExponent()),
                new com.ralvalor.jce.base.params.RSAPrivateCrtKeyParameters(k.getModulus(), k.getPublicExponent(),
                        k.getPrivateExponent(), k.getPrimeP(), k.getPrimeQ(), k.getPrimeExponentP(),
                        k.getPrimeExponentQ(), k.getCrtCoefficient())));
    }

    @Test
    public void sessionKeysFromTheDeviceEncryptAndDecrypt() {
        // "message digest" is 14 bytes; copyOf pads it with two zero bytes to one 16-byte SM4
        // block.
        byte[] plain = Arrays.copyOf(MESSAGE, 16);
        for (String alg : new String[]{"SM4", "SM2", "RSA"}) {
            CipherKeyGenerator generator = GetInstance.getSymmetricKeyInstance(alg);
            // Each algorithm wraps a new session key under KEK index 6, which is expected to hold
            // usable SM4, SM2 and RSA keys.
            generator.init(new KekKeyGenerationParameters(6));
            // The wrapped bytes become a key parameter whose reported algorithm must name the
            // protecting algorithm.
            XdjaKekKeyParameter key = new XdjaKekKeyParameter(new XdjaKekSecretKey(generator.generateKey()));
            assertEquals(alg, key.getXdjaSecretKey().getAlgorithm());

            BlockCipher sm4 = GetInstance.getSymmetricCipherEngineInstance("SM4");
            byte[] encrypted = new byte[16];
            byte[] decrypted = new byte[16];
            sm4.init(true, key);
            // The wrapped session key drives one SM4 block each way; the ciphertext must differ
            // from the plaintext and decryption must restore it.
            sm4.processBlock(plain, 0, encrypted, 0);
            sm4.reset();
            sm4.init(false, key);
            sm4.processBlock(encrypted, 0, decrypted, 0);
            sm4.reset();
            assertFalse(alg, Arrays.equals(plain, encrypted));
            assertArrayEquals(alg, plain, decrypted);
        }
    }

    @Test
    public void sm1SessionKeysAndUnknownKekNamesAreRefused() {
        CipherKeyGenerator sm1 = GetInstance.getSymmetricKeyInstance("SM1");
        // SM1 session keys are refused at generation, not at init.
        sm1.init(new KekKeyGenerationParameters(6));
        try {
            sm1.generateKey();
            fail();
        } catch (YunhsmException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("algorithm not supported"));
        }
        try {
            // A KEK name outside the supported set is refused at cipher init with this exact
            // message.
            GetInstance.getSymmetricCipherEngineInstance("SM4").init(true,
                    new XdjaKekKeyParameter(new byte[16], 6, "DES"));
            fail();
        } catch (YunhsmException e) {
            assertEquals("unSupport the kek algName DES", e.getMessage());
        }
    }
}
