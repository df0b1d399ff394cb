/*
 * Exercises the provider's engines end to end against a live device. Digests and block ciphers are
 * checked against known answers, along with SM1 refusal, SM2 and RSA encryption, SM2 and ECDSA
 * signatures, a wrong password and device randomness. Software keys come from BouncyCastle
 * generators and are rewrapped into the provider's own parameter classes. Stored keys are
 * addressed by index plus the access password, and their public halves are exported over a
 * borrowed pooled connection. Most tests mix the two, so device output is checked in software and
 * the reverse.
 */
package com.ralvalor.jce.crypto.yunhsm;

import com.ralvalor.hsm.api.SdfApi;
import com.ralvalor.hsm.api.bean.EccPublicKey;
import com.ralvalor.hsm.api.bean.RsaPublicKey;
import com.ralvalor.hsm.api.utils.exception.YunhsmException;
import com.ralvalor.hsm.api.utils.pool.HsmConnection;
import com.ralvalor.hsm.api.utils.pool.HsmConnectionProviderImpl;
import com.ralvalor.jce.base.cipher.AsymmetricCipher;
import com.ralvalor.jce.base.cipher.BlockCipher;
import com.ralvalor.jce.base.key.hard.XdjaECPrivateKeyParameters;
import com.ralvalor.jce.base.key.hard.XdjaPrivateKey;
import com.ralvalor.jce.base.key.hard.XdjaRSAPrivateKeyParameters;
import com.ralvalor.jce.base.params.CipherParameters;
import com.ralvalor.jce.base.params.ECPrivateKeyParameters;
import com.ralvalor.jce.base.params.ECPublicKeyParameters;
import com.ralvalor.jce.base.params.KeyParameter;
import com.ralvalor.jce.base.params.ParametersWithRandom;
import com.ralvalor.jce.base.params.RSAKeyParameters;
import com.ralvalor.jce.base.params.RSAPrivateCrtKeyParameters;
import com.ralvalor.jce.base.provider.XdjaProvider;
import com.ralvalor.jce.base.provider.config.GetInstance;
import com.ralvalor.jce.base.signers.Signer;
import com.ralvalor.jce.crypto.yunhsm.digest.SM3Digest;
import com.ralvalor.jce.crypto.yunhsm.signer.ECDSASigner;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.nist.NISTNamedCurves;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.util.Memoable;
import org.bouncycastle.util.encoders.Hex;
import org.junit.BeforeClass;
import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class YunhsmEnginesTest {

    /**
     * Access password as UTF-8 bytes; XdjaPrivateKey needs it to unlock the stored keys used
     * below.
     */
    static final byte[] PASSWORD = SdfApi.ACCESS_PASSWORD.getBytes(StandardCharsets.UTF_8);
    /**
     * SM2 curve domain, shared with YunhsmKeyServicesTest for building points and private keys.
     */
    static final ECDomainParameters SM2 = new ECDomainParameters(GMNamedCurves.getByName("sm2p256v1"));
    private static final byte[] MESSAGE = "message digest".getBytes(StandardCharsets.UTF_8);

    @BeforeClass
    public static void install() {
        // The provider is constructed but not registered with Security; the tests here reach
        // engines through GetInstance, not by provider name.
        new XdjaProvider();
    }

    /**
     * Holds a connection only for the export and releases it before building the point; the
     * coordinates are read as unsigned values and placed on the SM2 curve.
     */
    static ECPublicKeyParameters storedSm2PublicKey(int index) {
        HsmConnection connection = HsmConnectionProviderImpl.getInstance().getConnection();
        EccPublicKey key = new EccPublicKey();
        connection.getSdfApi().exportSignPublicKeyEcc(connection.getSes()[0], index, key);
        HsmConnectionProviderImpl.getInstance().releaseConnection(connection);
        return new ECPublicKeyParameters(SM2.getCurve().createPoint(new BigInteger(1, key.getX()),
                new BigInteger(1, key.getY())), SM2);
    }

    /**
     * Software key pair on the given domain, used where the device should not hold the key.
     */
    private static AsymmetricCipherKeyPair ecKeyPair(ECDomainParameters domain) {
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(domain, new SecureRandom()));
        return generator.generateKeyPair();
    }

    /**
     * Rewraps BouncyCastle key parameters into the provider's own parameter types, which the
     * engines under test take.
     */
    private static ECPublicKeyParameters publicOf(AsymmetricCipherKeyPair pair) {
        org.bouncycastle.crypto.params.ECPublicKeyParameters key = (org.bouncycastle.crypto.params.ECPublicKeyParameters) pair.getPublic();
        return new ECPublicKeyParameters(key.getQ(), key.getParameters());
    }

    private static ECPrivateKeyParameters privateOf(AsymmetricCipherKeyPair pair) {
        org.bouncycastle.crypto.params.ECPrivateKeyParameters key = (org.bouncycastle.crypto.params.ECPrivateKeyParameters) pair.getPrivate();
        return new ECPrivateKeyParameters(key.getD(), key.getParameters());
    }

    /**
     * One init, one update and one generateSignature; the same signer object is reused across
     * calls, so each call re-initializes it.
     */
    private static byte[] sign(Signer signer, CipherParameters key) throws Exception {
        signer.init(true, key);
        signer.update(MESSAGE, 0, MESSAGE.length);
        return signer.generateSignature();
    }

    private static boolean verify(Signer signer, ECPublicKeyParameters key, byte[] signature) {
        signer.init(false, key);
        signer.update(MESSAGE, 0, MESSAGE.length);
        return signer.verifySignature(signature);
    }

    @Test
    public void digestsGiveTheStandardAnswers() {
        String[][] answers = {
                {"SM3", "66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0"},
                {"SHA-1", "a9993e364706816aba3e25717850c26c9cd0d89d"},
                {"SHA256", "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad"}};
        for (String[] answer : answers) {
            // Engines are found by name; the assertion message is that name, so a failure says
            // which digest was wrong.
            Digest digest = GetInstance.getDigestEngineInstance(answer[0]);
            digest.update("abc".getBytes(StandardCharsets.US_ASCII), 0, 3);
            byte[] out = new byte[digest.getDigestSize()];
            digest.doFinal(out, 0);
            assertEquals(answer[0], answer[1], Hex.toHexString(out));
        }

        SM3Digest digest = new SM3Digest();
        digest.update("ab".getBytes(StandardCharsets.US_ASCII), 0, 2);
        // copy() snapshots the state after "ab". The x byte is then undone by reset(saved). Both
        // the restored digest and the snapshot are finished with "c", so each must equal SM3 of
        // "abc".
        Memoable saved = digest.copy();
        digest.update((byte) 'x');
        digest.reset(saved);
        for (Digest next : new Digest[]{digest, (Digest) saved}) {
            next.update((byte) 'c');
            byte[] out = new byte[32];
            next.doFinal(out, 0);
            assertEquals(answers[0][1], Hex.toHexString(out));
        }
    }

    @Test
    public void blockCiphersEncryptTheStandardVectorsAndDecryptThem() {
        String[][] vectors = {
                {"SM4", "0123456789abcdeffedcba9876543210", "0123456789abcdeffedcba9876543210", "681edf34d206965e86b3e94f536e4246"},
                {"AES", "000102030405060708090a0b0c0d0e0f", "00112233445566778899aabbccddeeff", "69c4e0d86a7b0430d8cdb78070b4c55a"}};
        for (String[] vector : vectors) {
            // Each vector is key, plaintext, ciphertext; one 16-byte block is encrypted, then
            // decrypted back in place.
            BlockCipher cipher = GetInstance.getSymmetricCipherEngineInstance(vector[0]);
            byte[] out = new byte[16];
            cipher.init(true, new KeyParameter(Hex.decode(vector[1])));
            cipher.processBlock(Hex.decode(vector[2]), 0, out, 0);
            assertEquals(vector[0], vector[3], Hex.toHexString(out));
            // The engine is reset and reinitialized between directions, and again at the end so
            // the next vector starts fresh.
            cipher.reset();
            cipher.init(false, new KeyParameter(Hex.decode(vector[1])));
            // Input and output are the same array, so the engine must handle in-place processing.
            cipher.processBlock(out, 0, out, 0);
            assertEquals(vector[0], vector[2], Hex.toHexString(out));
            cipher.reset();
        }
    }

    @Test
    public void sm1ReachesTheDeviceWhichRefusesIt() {
        BlockCipher sm1 = GetInstance.getSymmetricCipherEngineInstance("SM1");
        // init is expected to succeed; the refusal comes from processBlock, and only the code in
        // the message is checked.
        sm1.init(true, new KeyParameter(new byte[16]));
        try {
            sm1.processBlock(new byte[16], 0, new byte[16], 0);
            fail();
        } catch (YunhsmException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("1000009"));
        }
    }

    @Test
    public void sm2EncryptsToGivenAndStoredKeys() throws Exception {
        AsymmetricCipherKeyPair pair = ecKeyPair(SM2);
        AsymmetricCipher cipher = GetInstance.getAsymmetricCipherEngineInstance("SM2");
        cipher.init(true, new ParametersWithRandom(publicOf(pair), new SecureRandom()));
        byte[] encrypted = cipher.processBlock(MESSAGE, 0, MESSAGE.length);
        // The reported output size must equal the actual ciphertext length, not just bound it.
        assertEquals(cipher.getOutputSize(MESSAGE.length), encrypted.length);
        // The same cipher object is re-initialized for the other direction.
        cipher.init(false, privateOf(pair));
        assertArrayEquals(MESSAGE, cipher.processBlock(encrypted, 0, encrypted.length));

        // The public key at index 3 is exported and used in software, and the device decrypts with
        // its stored private key.
        cipher.init(true, new ParametersWithRandom(storedSm2PublicKey(3), new SecureRandom()));
        encrypted = cipher.processBlock(MESSAGE, 0, MESSAGE.length);
        cipher.init(false, new XdjaECPrivateKeyParameters(new XdjaPrivateKey("EC", 3, PASSWORD)));
        assertArrayEquals(MESSAGE, cipher.processBlock(encrypted, 0, encrypted.length));
    }

    @Test
    public void rsaWithCrtPublicAndStoredKeys() throws Exception {
        RSAKeyPairGenerator generator = new RSAKeyPairGenerator();
        // 1024-bit software key with public exponent 65537 and prime certainty 100.
        generator.init(new RSAKeyGenerationParameters(BigInteger.valueOf(65537), new SecureRandom(), 1024, 100));
        org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters k =
                (org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters) generator.generateKeyPair().getPrivate();
        AsymmetricCipher cipher = GetInstance.getAsymmetricCipherEngineInstance("RSA");
        cipher.init(true, new RSAKeyParameters(false, k.getModulus(), k.getPublicExponent()));
        byte[] encrypted = cipher.processBlock(MESSAGE, 0, MESSAGE.length);
        // Decryption takes the full CRT private key in the provider's own parameter class.
        cipher.init(false, new RSAPrivateCrtKeyParameters(k.getModulus(), k.getPublicExponent(), k.getExponent(),
                k.getP(), k.getQ(), k.getDP(), k.getDQ(), k.getQInv()));
        assertArrayEquals(MESSAGE, cipher.processBlock(encrypted, 0, encrypted.length));

        // Device key at index 2: its public key is exported into software, while its private half
        // stays in the device and is reached by index and password.
        HsmConnection connection = HsmConnectionProviderImpl.getInstance().getConnection();
        RsaPublicKey stored = new RsaPublicKey();
        connection.getSdfApi().exportSignPublicKeyRsa(connection.getSes()[0], 2, stored);
        HsmConnectionProviderImpl.getInstance().releaseConnection(connection);
        cipher.init(true, new RSAKeyParameters(false, new BigInteger(1, stored.getM()), new BigInteger(1, stored.getE())));
        encrypted = cipher.processBlock(MESSAGE, 0, MESSAGE.length);
        cipher.init(false, new XdjaRSAPrivateKeyParameters(new XdjaPrivateKey("RSA", 2, PASSWORD)));
        // A 256-byte block size means the stored key at index 2 is expected to be 2048 bits.
        assertEquals(256, cipher.getBlockSize());
        assertArrayEquals(MESSAGE, cipher.processBlock(encrypted, 0, encrypted.length));
    }

    @Test
    public void signersSignAndVerifyWithGivenAndStoredKeys() throws Exception {
        AsymmetricCipherKeyPair pair = ecKeyPair(SM2);
        Signer sm2 = GetInstance.getGmSignerEngineInstance("SM3WITHSM2");
        byte[] signature = sign(sm2, new ParametersWithRandom(privateOf(pair), new SecureRandom()));
        // Signing again without init shows the signer is ready after generateSignature; both
        // signatures must verify.
        sm2.update(MESSAGE, 0, MESSAGE.length);
        byte[] second = sm2.generateSignature();
        assertTrue(verify(sm2, publicOf(pair), signature));
        assertTrue(verify(sm2, publicOf(pair), second));
        // A verifier likewise keeps its key after verifySignature, so a second update and check
        // needs no init.
        sm2.update(MESSAGE, 0, MESSAGE.length);
        assertTrue(sm2.verifySignature(second));
        // Flipping one bit of the encoding must make verification fail.
        signature[signature.length - 1] ^= 1;
        assertFalse(verify(sm2, publicOf(pair), signature));

        // Device signing with stored key 1 must verify against the exported key 1 and fail against
        // an unrelated software key.
        signature = sign(sm2, new XdjaECPrivateKeyParameters(new XdjaPrivateKey("EC", 1, PASSWORD)));
        assertTrue(verify(sm2, storedSm2PublicKey(1), signature));
        assertFalse(verify(sm2, publicOf(pair), signature));

        AsymmetricCipherKeyPair p256 = ecKeyPair(new ECDomainParameters(NISTNamedCurves.getByName("P-256")));
        // ECDSA over P-256 is built directly rather than looked up.
        ECDSASigner ecdsa = new ECDSASigner();
        signature = sign(ecdsa, privateOf(p256));
        assertTrue(verify(ecdsa, publicOf(p256), signature));
        // A fresh pair on the same domain gives the negative case, so only the key differs.
        assertFalse(verify(ecdsa, publicOf(ecKeyPair(privateOf(p256).getParameters())), signature));
    }

    @Test
    public void aWrongAccessPasswordFails() throws Exception {
        Signer sm2 = GetInstance.getGmSignerEngineInstance("SM3WITHSM2");
        try {
            sign(sm2, new XdjaECPrivateKeyParameters(new XdjaPrivateKey("EC", 5, "wrong".getBytes())));
            fail();
        } catch (YunhsmException e) {
            // The prefix follows the checkRet format: algorithm name, device call, then the
            // decimal code; the error is expected from the device sign call.
            assertTrue(e.getMessage(), e.getMessage().startsWith("SM2 internalSignEcc error, ret = 16777223"));
        }
    }

    @Test
    public void randomComesFromTheDevice() {
        byte[] bytes = new byte[32];
        GetInstance.getRandomEngineInstance("Default").engineNextBytes(bytes);
        // The filled array is compared with a fresh zeroed one to show the engine wrote into it.
        assertFalse(Arrays.equals(new byte[32], bytes));
    }
}
