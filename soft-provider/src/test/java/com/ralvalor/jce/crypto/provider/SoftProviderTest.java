/*
 * Checks the software algorithms reached through GetInstance and the project's provider. The tests
 * use known answers and round trips: digests of "abc", an SM4 reference block,
 * encrypt-then-decrypt for block and asymmetric ciphers, SM2 signing, key decoding and random
 * output. The provider is installed once for the class before any test runs. The static helpers
 * turn JCA EC keys into the lightweight parameter objects the engines take.
 */
package com.ralvalor.jce.crypto.provider;

import com.ralvalor.jce.base.cipher.AsymmetricCipher;
import com.ralvalor.jce.base.cipher.BlockCipher;
import com.ralvalor.jce.base.params.ECPrivateKeyParameters;
import com.ralvalor.jce.base.params.ECPublicKeyParameters;
import com.ralvalor.jce.base.params.KeyParameter;
import com.ralvalor.jce.base.params.ParametersWithRandom;
import com.ralvalor.jce.base.params.RSAKeyParameters;
import com.ralvalor.jce.base.params.RSAPrivateCrtKeyParameters;
import com.ralvalor.jce.base.provider.XdjaProvider;
import com.ralvalor.jce.base.provider.config.GetInstance;
import com.ralvalor.jce.base.provider.config.XdjaSecurity;
import com.ralvalor.jce.base.random.XdjaSecureRandomSpi;
import com.ralvalor.jce.base.signers.Signer;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.bouncycastle.jce.spec.ECParameterSpec;
import org.bouncycastle.util.encoders.Hex;
import org.junit.BeforeClass;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class SoftProviderTest {

    private static final byte[] MESSAGE = "message digest".getBytes(StandardCharsets.UTF_8);

    @BeforeClass
    public static void install() {
        XdjaSecurity.addFirstProvider(new XdjaProvider());
    }

    /**
     * Each call generates a new sm2p256v1 pair through the provider, so no two tests share keys.
     */
    static KeyPair sm2KeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "XDJA");
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        return generator.generateKeyPair();
    }

    static ECPublicKeyParameters publicParameters(PublicKey key) {
        ECPublicKey ecKey = (ECPublicKey) key;
        return new ECPublicKeyParameters(ecKey.getQ(), domain(ecKey.getParameters()));
    }

    static ECPrivateKeyParameters privateParameters(PrivateKey key) {
        ECPrivateKey ecKey = (ECPrivateKey) key;
        return new ECPrivateKeyParameters(ecKey.getD(), domain(ecKey.getParameters()));
    }

    /**
     * The curve, generator, order and cofactor are copied from the key's spec, so the public and
     * private parameters built from one pair describe the same domain.
     */
    private static ECDomainParameters domain(ECParameterSpec spec) {
        return new ECDomainParameters(spec.getCurve(), spec.getG(), spec.getN(), spec.getH());
    }

    @Test
    public void digestsGiveTheStandardAnswers() {
        String[][] answers = {
                {"SM3", "66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0"},
                {"SHA-1", "a9993e364706816aba3e25717850c26c9cd0d89d"},
                {"SHA256", "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad"},
                {"SHA512", "ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a"
                        + "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f"}};
        // Each algorithm is fetched by the name in column 0, and its hex output is compared with
        // column 1. The name also serves as the failure message.
        for (String[] answer : answers) {
            Digest digest = GetInstance.getDigestEngineInstance(answer[0]);
            // Only the three ASCII bytes are hashed, with no terminator.
            digest.update("abc".getBytes(StandardCharsets.US_ASCII), 0, 3);
            byte[] out = new byte[digest.getDigestSize()];
            digest.doFinal(out, 0);
            assertEquals(answer[0], answer[1], Hex.toHexString(out));
        }
    }

    @Test
    public void blockCiphersEncryptThenDecrypt() {
        BlockCipher sm4 = GetInstance.getSymmetricCipherEngineInstance("SM4");
        // The same 16 bytes serve as both key and plaintext for the single-block known answer.
        byte[] standard = Hex.decode("0123456789abcdeffedcba9876543210");
        sm4.init(true, new KeyParameter(standard));
        byte[] out = new byte[16];
        sm4.processBlock(standard, 0, out, 0);
        assertEquals("681edf34d206965e86b3e94f536e4246", Hex.toHexString(out));

        for (String alg : new String[]{"SM4", "Twofish", "DESede"}) {
            BlockCipher cipher = GetInstance.getSymmetricCipherEngineInstance(alg);
            // Arrays.copyOf pads with zeros, so DESede gets a 24-byte key made of those 16 bytes
            // followed by 8 zero bytes. SM4 and Twofish keep exactly the 16 bytes.
            byte[] key = Arrays.copyOf(standard, alg.equals("DESede") ? 24 : 16);
            // MESSAGE is 14 bytes, so a 16-byte block pads it with two zeros, while DESede's
            // 8-byte block keeps only the first 8 bytes.
            byte[] plain = Arrays.copyOf(MESSAGE, cipher.getBlockSize());
            byte[] encrypted = new byte[plain.length];
            byte[] decrypted = new byte[plain.length];
            cipher.init(true, new KeyParameter(key));
            cipher.processBlock(plain, 0, encrypted, 0);
            // Calling init again with false switches the same object to decryption under the same
            // key.
            cipher.init(false, new KeyParameter(key));
            cipher.processBlock(encrypted, 0, decrypted, 0);
            // Ciphertext equal to the plaintext would mean the block passed through unchanged, so
            // that case fails before the round trip is checked.
            assertFalse(alg, Arrays.equals(plain, encrypted));
            assertArrayEquals(alg, plain, decrypted);
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void sm4RefusesAKeyOfTheWrongLength() {
        // A 15-byte key must be refused with an IllegalArgumentException at init, before any block
        // is processed.
        GetInstance.getSymmetricCipherEngineInstance("SM4").init(true, new KeyParameter(new byte[15]));
    }

    @Test
    public void sm2AndRsaEncryptThenDecrypt() throws Exception {
        KeyPair sm2 = sm2KeyPair();
        AsymmetricCipher cipher = GetInstance.getAsymmetricCipherEngineInstance("SM2");
        // Encryption takes the public key wrapped with a random source, while decryption below
        // needs only the private key.
        cipher.init(true, new ParametersWithRandom(publicParameters(sm2.getPublic()), new SecureRandom()));
        byte[] encrypted = cipher.processBlock(MESSAGE, 0, MESSAGE.length);
        // The length is 1 + 64 + 14 + 32 = 111: a point-format byte, the 32-byte X and Y of C1, a
        // C2 as long as the 14-byte message, and the 32-byte SM3 value C3.
        assertEquals(1 + 64 + MESSAGE.length + 32, encrypted.length);
        cipher.init(false, privateParameters(sm2.getPrivate()));
        assertArrayEquals(MESSAGE, cipher.processBlock(encrypted, 0, encrypted.length));

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "XDJA");
        generator.initialize(1024);
        KeyPair rsa = generator.generateKeyPair();
        RSAPublicKey pub = (RSAPublicKey) rsa.getPublic();
        RSAPrivateCrtKey priv = (RSAPrivateCrtKey) rsa.getPrivate();
        cipher = GetInstance.getAsymmetricCipherEngineInstance("RSA");
        // The false flag marks these RSA parameters as a public key.
        cipher.init(true, new RSAKeyParameters(false, pub.getModulus(), pub.getPublicExponent()));
        encrypted = cipher.processBlock(MESSAGE, 0, MESSAGE.length);
        // Decryption gets every CRT component of the generated private key.
        cipher.init(false, new RSAPrivateCrtKeyParameters(priv.getModulus(), priv.getPublicExponent(),
                priv.getPrivateExponent(), priv.getPrimeP(), priv.getPrimeQ(), priv.getPrimeExponentP(),
                priv.getPrimeExponentQ(), priv.getCrtCoefficient()));
        assertArrayEquals(MESSAGE, cipher.processBlock(encrypted, 0, encrypted.length));
    }

    @Test
    public void sm2SignatureVerifiesAndAChangedMessageFails() throws Exception {
        KeyPair sm2 = sm2KeyPair();
        Signer signer = GetInstance.getGmSignerEngineInstance("SM3WITHSM2");
        // Signing gets the private key with a random source, while verification below needs only
        // the public key.
        signer.init(true, new ParametersWithRandom(privateParameters(sm2.getPrivate()), new SecureRandom()));
        signer.update(MESSAGE, 0, MESSAGE.length);
        byte[] signature = signer.generateSignature();

        signer.init(false, publicParameters(sm2.getPublic()));
        signer.update(MESSAGE, 0, MESSAGE.length);
        assertTrue(signer.verifySignature(signature));
        // init is called again so that the second check starts from a fresh state.
        signer.init(false, publicParameters(sm2.getPublic()));
        // Offset 1 drops the first byte, so the verifier hashes a 13-byte message that differs
        // from the signed one and must reject the signature.
        signer.update(MESSAGE, 1, MESSAGE.length - 1);
        assertFalse(signer.verifySignature(signature));
    }

    @Test
    public void keyFactoriesReadEncodedKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "XDJA");
        generator.initialize(1024);
        for (KeyPair pair : new KeyPair[]{sm2KeyPair(), generator.generateKeyPair()}) {
            // Each factory is found by the generated key's own algorithm name, so the SM2 pair and
            // the RSA pair each reach their matching factory.
            KeyFactory factory = KeyFactory.getInstance(pair.getPublic().getAlgorithm(), "XDJA");
            // Public keys are rebuilt from their X.509 encoding and private keys from PKCS#8, and
            // each must equal the original.
            assertEquals(pair.getPublic(), factory.generatePublic(new X509EncodedKeySpec(pair.getPublic().getEncoded())));
            assertEquals(pair.getPrivate(), factory.generatePrivate(new PKCS8EncodedKeySpec(pair.getPrivate().getEncoded())));
        }
    }

    @Test
    public void randomFillsTheArray() {
        XdjaSecureRandomSpi random = GetInstance.getRandomEngineInstance("Default");
        byte[] first = new byte[32];
        byte[] second = new byte[32];
        random.engineNextBytes(first);
        random.engineNextBytes(second);
        // The two draws must differ, and the first must not still be all zero as it was when
        // allocated.
        assertFalse(Arrays.equals(first, second));
        assertFalse(Arrays.equals(new byte[32], first));
    }
}
