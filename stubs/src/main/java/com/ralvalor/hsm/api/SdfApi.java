/*
 * STAND-IN: not the HSM vendor's SDF SDK (a JNI binding of the device's library). A small
 * software device in plain Java, written for this project so its code can run without a device
 * (see README, "Stand-ins"). The cryptography is computed for real with Bouncy Castle from the
 * caller's input; return codes are the GM/T 0018 SDR_* values.
 */
package com.ralvalor.hsm.api;

import com.ralvalor.hsm.api.alg.AlgId;
import com.ralvalor.hsm.api.bean.DeviceInfo;
import com.ralvalor.hsm.api.bean.EccCipher;
import com.ralvalor.hsm.api.bean.EccPrivateKey;
import com.ralvalor.hsm.api.bean.EccPublicKey;
import com.ralvalor.hsm.api.bean.EccSignature;
import com.ralvalor.hsm.api.bean.RsaPrivateKey;
import com.ralvalor.hsm.api.bean.RsaPublicKey;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.nist.NISTNamedCurves;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.RSABlindedEngine;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.crypto.signers.ECDSASigner;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static com.ralvalor.hsm.api.bean.SdfApiCode.*;

/**
 * One device per JVM. Keys stored in the device live here, per index, created on first use: an
 * SM2 key pair (for signing and encryption), a 2048-bit RSA key pair and an SM4 key encryption
 * key. Session keys generated under them are returned wrapped and kept in the session. Internal private key operations need the access right of their index, which
 * getPrivateKeyAccessRight grants for the session with ACCESS_PASSWORD.
 */
public class SdfApi {

    /** The access password of every stored private key. */
    public static final String ACCESS_PASSWORD = "12345678";

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final ECDomainParameters SM2 = new ECDomainParameters(GMNamedCurves.getByName("sm2p256v1"));
    private static final ECDomainParameters P256 = new ECDomainParameters(NISTNamedCurves.getByName("P-256"));

    private static long nextHandle = 1;
    private static long device;
    private static final Map<Long, Session> sessions = new HashMap<Long, Session>();
    private static final Map<Integer, AsymmetricCipherKeyPair> sm2Keys = new HashMap<Integer, AsymmetricCipherKeyPair>();
    private static final Map<Integer, AsymmetricCipherKeyPair> rsaKeys = new HashMap<Integer, AsymmetricCipherKeyPair>();
    private static final Map<Integer, byte[]> keks = new HashMap<Integer, byte[]>();

    private static class Session {
        Digest digest;
        final Map<Long, byte[]> keys = new HashMap<Long, byte[]>();
        final Set<Integer> rights = new HashSet<Integer>();
    }

    // ------------------------------------------------------------ device and session

    public int openDevice(long[] dev) {
        synchronized (SdfApi.class) {
            if (device == 0) {
                device = nextHandle++;
            }
            dev[0] = device;
            return SDR_OK;
        }
    }

    public int openDeviceWithPath(String path, long[] dev) {
        return openDevice(dev);
    }

    public int initialize(long dev, byte[] path) {
        synchronized (SdfApi.class) {
            return dev != 0 && dev == device ? SDR_OK : SDR_OPENDEVICE;
        }
    }

    public int closeDevice(long dev) {
        synchronized (SdfApi.class) {
            if (dev == 0 || dev != device) {
                return SDR_OPENDEVICE;
            }
            sessions.clear();
            device = 0;
            return SDR_OK;
        }
    }

    public int openSession(long dev, long[] ses) {
        synchronized (SdfApi.class) {
            if (dev == 0 || dev != device) {
                return SDR_OPENDEVICE;
            }
            ses[0] = nextHandle++;
            sessions.put(ses[0], new Session());
            return SDR_OK;
        }
    }

    public int closeSession(long ses) {
        synchronized (SdfApi.class) {
            return null == sessions.remove(ses) ? SDR_OPENSESSION : SDR_OK;
        }
    }

    public int getDeviceInfo(long ses, DeviceInfo deviceInfo) {
        if (null == session(ses)) {
            return SDR_OPENSESSION;
        }
        // The device name and version are fixed values in this stub, while a GM/T 0018 device
        // fills DEVICEINFO with its own issuer, name, serial number and version data.
        deviceInfo.setDeviceName("software stand-in device");
        deviceInfo.setDeviceVersion(1);
        return SDR_OK;
    }

    public int getPrivateKeyAccessRight(long ses, int index, byte[] password, int len) {
        Session s = session(ses);
        if (null == s) {
            return SDR_OPENSESSION;
        }
        // Every index accepts the single ACCESS_PASSWORD, and the right is granted even for an
        // index that holds no key yet. A GM/T 0018 device checks the password set for that
        // particular stored key and refuses indexes that hold no key.
        if (!ACCESS_PASSWORD.equals(new String(password, 0, len, StandardCharsets.UTF_8))) {
            return SDR_PRKRERR;
        }
        s.rights.add(index);
        return SDR_OK;
    }

    public int generateRandom(long ses, int len, byte[] random) {
        if (null == session(ses)) {
            return SDR_OPENSESSION;
        }
        byte[] bytes = new byte[len];
        RANDOM.nextBytes(bytes);
        System.arraycopy(bytes, 0, random, 0, len);
        return SDR_OK;
    }

    // ------------------------------------------------------------ hash

    public int hashInit(long ses, int alg, EccPublicKey publicKey, byte[] id, int idLength) {
        Session s = session(ses);
        if (null == s) {
            return SDR_OPENSESSION;
        }
        // Passing a public key is refused here. Under GM/T 0018, SDF_HashInit with an SM3 public
        // key and ID first hashes the signer's Z value, so SM2 signing inputs computed through
        // this stub must be prepared by the caller.
        if (null != publicKey) {
            return SDR_ALGMODNOTSUPPORT;
        }
        s.digest = alg == AlgId.SGD_SM3 ? new SM3Digest() : alg == AlgId.SGD_SHA1 ? new SHA1Digest()
                : alg == AlgId.SGD_SHA256 ? new SHA256Digest() : null;
        return null == s.digest ? SDR_ALGNOTSUPPORT : SDR_OK;
    }

    public int hashUpdate(long ses, byte[] data, int len) {
        Session s = session(ses);
        if (null == s) {
            return SDR_OPENSESSION;
        }
        if (null == s.digest) {
            return SDR_STEPERR;
        }
        s.digest.update(data, 0, len);
        return SDR_OK;
    }

    public int hashFinal(long ses, byte[] hash, int[] hashLength) {
        Session s = session(ses);
        if (null == s) {
            return SDR_OPENSESSION;
        }
        if (null == s.digest) {
            return SDR_STEPERR;
        }
        if (hash.length < s.digest.getDigestSize()) {
            return SDR_NOBUFFER;
        }
        hashLength[0] = s.digest.doFinal(hash, 0);
        s.digest = null;
        return SDR_OK;
    }

    // ------------------------------------------------------------ session keys and symmetric

    public int importKey(long ses, byte[] key, int len, long[] keyHandle) {
        return storeKey(session(ses), Arrays.copyOf(key, len), keyHandle);
    }

    public int importKeyWithKek(long ses, int alg, int kekIndex, byte[] key, int len, long[] keyHandle) {
        Session s = session(ses);
        if (null == s) {
            return SDR_OPENSESSION;
        }
        if (alg != AlgId.SGD_SM4_ECB) {
            return SDR_ALGNOTSUPPORT;
        }
        byte[] plain = new byte[len];
        if (len % 16 != 0 || !ecb(new SM4Engine(), kek(kekIndex), false, key, len, plain)) {
            return SDR_ENCDATAERR;
        }
        return storeKey(s, plain, keyHandle);
    }

    public int importKeyWithIskEcc(long ses, int index, EccCipher cipher, long[] keyHandle) {
        Session s = session(ses);
        if (null == s) {
            return SDR_OPENSESSION;
        }
        // The same SM2 pair that exportSignPublicKeyEcc exports and internalSignEcc signs with
        // also decrypts here. A GM/T 0018 device imports with the index's separate encryption key
        // pair.
        byte[] plain = sm2Decrypt((ECPrivateKeyParameters) sm2Key(index).getPrivate(), cipher);
        return null == plain ? SDR_ENCDATAERR : storeKey(s, plain, keyHandle);
    }

    public int importKeyWithIskRsa(long ses, int index, byte[] key, int len, long[] keyHandle) {
        Session s = session(ses);
        if (null == s) {
            return SDR_OPENSESSION;
        }
        try {
            PKCS1Encoding rsa = new PKCS1Encoding(new RSABlindedEngine());
            rsa.init(false, rsaKey(index).getPrivate());
            return storeKey(s, rsa.processBlock(key, 0, len), keyHandle);
        } catch (Exception e) {
            return SDR_ENCDATAERR;
        }
    }

    public int generateKeyWithKek(long ses, int keyBits, int alg, int kekIndex, byte[] key, int[] keyLength, long[] keyHandle) {
        Session s = session(ses);
        if (null == s) {
            return SDR_OPENSESSION;
        }
        if (alg != AlgId.SGD_SM4_ECB) {
            return SDR_ALGNOTSUPPORT;
        }
        byte[] plain = sessionKey(keyBits);
        byte[] wrapped = new byte[plain.length];
        ecb(new SM4Engine(), kek(kekIndex), true, plain, plain.length, wrapped);
        int ret = output(wrapped, key, keyLength);
        return ret != SDR_OK ? ret : storeKey(s, plain, keyHandle);
    }

    public int generateKeyWithIpkEcc(long ses, int index, int keyBits, EccCipher key, long[] keyHandle) {
        Session s = session(ses);
        if (null == s) {
            return SDR_OPENSESSION;
        }
        byte[] plain = sessionKey(keyBits);
        EccPublicKey publicKey = new EccPublicKey();
        toEccPublicKey(((ECPublicKeyParameters) sm2Key(index).getPublic()).getQ(), publicKey);
        int ret = externalEncryptEcc(ses, AlgId.SGD_SM2, publicKey, plain, plain.length, key);
        return ret != SDR_OK ? ret : storeKey(s, plain, keyHandle);
    }

    public int generateKeyWithIpkRsa(long ses, int index, int keyBits, byte[] key, int[] keyLength, long[] keyHandle) {
        Session s = session(ses);
        if (null == s) {
            return SDR_OPENSESSION;
        }
        byte[] plain = sessionKey(keyBits);
        try {
            PKCS1Encoding rsa = new PKCS1Encoding(new RSABlindedEngine());
            rsa.init(true, new ParametersWithRandom(rsaKey(index).getPublic(), RANDOM));
            int ret = output(rsa.processBlock(plain, 0, plain.length), key, keyLength);
            return ret != SDR_OK ? ret : storeKey(s, plain, keyHandle);
        } catch (Exception e) {
            return SDR_PKOPERR;
        }
    }

    public int destroyKey(long ses, long keyHandle) {
        Session s = session(ses);
        if (null == s) {
            return SDR_OPENSESSION;
        }
        return null == s.keys.remove(keyHandle) ? SDR_KEYNOTEXIST : SDR_OK;
    }

    public int encrypt(long ses, long keyHandle, int alg, byte[] iv, byte[] data, int len, byte[] out, int[] outLength) {
        return symmetric(ses, keyHandle, alg, true, data, len, out, outLength);
    }

    public int decrypt(long ses, long keyHandle, int alg, byte[] iv, byte[] data, int len, byte[] out, int[] outLength) {
        return symmetric(ses, keyHandle, alg, false, data, len, out, outLength);
    }

    private int symmetric(long ses, long keyHandle, int alg, boolean forEncryption, byte[] data, int len,
                          byte[] out, int[] outLength) {
        Session s = session(ses);
        if (null == s) {
            return SDR_OPENSESSION;
        }
        byte[] key = s.keys.get(keyHandle);
        if (null == key) {
            return SDR_KEYNOTEXIST;
        }
        BlockCipher engine = alg == AlgId.SGD_SM4_ECB ? new SM4Engine() : alg == AlgId.SGD_AES_ECB ? new AESEngine() : null;
        if (null == engine) {
            return SDR_ALGNOTSUPPORT;
        }
        if (len % 16 != 0 || out.length < len) {
            return SDR_INARGERR;
        }
        if (!ecb(engine, key, forEncryption, data, len, out)) {
            return SDR_KEYERR;
        }
        outLength[0] = len;
        return SDR_OK;
    }

    // ------------------------------------------------------------ ECC

    public int generateKeyPairEcc(long ses, int alg, int keyBits, EccPublicKey publicKey, EccPrivateKey privateKey) {
        if (null == session(ses)) {
            return SDR_OPENSESSION;
        }
        ECDomainParameters domain = domain(alg);
        if (null == domain || keyBits != 256) {
            return SDR_ALGNOTSUPPORT;
        }
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(domain, RANDOM));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        toEccPublicKey(((ECPublicKeyParameters) pair.getPublic()).getQ(), publicKey);
        privateKey.setBits(256);
        privateKey.setK(BigIntegers.asUnsignedByteArray(64, ((ECPrivateKeyParameters) pair.getPrivate()).getD()));
        return SDR_OK;
    }

    public int exportSignPublicKeyEcc(long ses, int index, EccPublicKey publicKey) {
        if (null == session(ses)) {
            return SDR_OPENSESSION;
        }
        toEccPublicKey(((ECPublicKeyParameters) sm2Key(index).getPublic()).getQ(), publicKey);
        return SDR_OK;
    }

    public int externalEncryptEcc(long ses, int alg, EccPublicKey publicKey, byte[] data, int len, EccCipher cipher) {
        if (null == session(ses)) {
            return SDR_OPENSESSION;
        }
        if (alg != AlgId.SGD_SM2) {
            return SDR_ALGNOTSUPPORT;
        }
        try {
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C2C3);
            engine.init(true, new ParametersWithRandom(new ECPublicKeyParameters(point(SM2, publicKey), SM2), RANDOM));
            byte[] c = engine.processBlock(data, 0, len);
            cipher.setX(BigIntegers.asUnsignedByteArray(64, new BigInteger(1, Arrays.copyOfRange(c, 1, 33))));
            cipher.setY(BigIntegers.asUnsignedByteArray(64, new BigInteger(1, Arrays.copyOfRange(c, 33, 65))));
            cipher.setC(Arrays.copyOfRange(c, 65, 65 + len));
            cipher.setL(len);
            cipher.setM(Arrays.copyOfRange(c, 65 + len, c.length));
            return SDR_OK;
        } catch (Exception e) {
            return SDR_PKOPERR;
        }
    }

    public int externalDecryptEcc(long ses, int alg, EccPrivateKey privateKey, EccCipher cipher, byte[] out, int[] outLength) {
        if (null == session(ses)) {
            return SDR_OPENSESSION;
        }
        return alg != AlgId.SGD_SM2 ? SDR_ALGNOTSUPPORT
                : output(sm2Decrypt(new ECPrivateKeyParameters(new BigInteger(1, privateKey.getK()), SM2), cipher), out, outLength);
    }

    public int internalDecryptEcc(long ses, int index, int alg, EccCipher cipher, byte[] out, int[] outLength) {
        int ret = checkRight(ses, index);
        if (ret != SDR_OK) {
            return ret;
        }
        return alg != AlgId.SGD_SM2 ? SDR_ALGNOTSUPPORT
                : output(sm2Decrypt((ECPrivateKeyParameters) sm2Key(index).getPrivate(), cipher), out, outLength);
    }

    public int externalSignEcc(long ses, int alg, EccPrivateKey privateKey, byte[] hash, int len, EccSignature signature) {
        if (null == session(ses)) {
            return SDR_OPENSESSION;
        }
        ECDomainParameters domain = domain(alg);
        if (null == domain) {
            return SDR_ALGNOTSUPPORT;
        }
        ECPrivateKeyParameters key = new ECPrivateKeyParameters(new BigInteger(1, privateKey.getK()), domain);
        return sign(alg, key, Arrays.copyOf(hash, len), signature);
    }

    public int internalSignEcc(long ses, int index, byte[] hash, int len, EccSignature signature) {
        int ret = checkRight(ses, index);
        if (ret != SDR_OK) {
            return ret;
        }
        return sign(AlgId.SGD_SM2, (ECPrivateKeyParameters) sm2Key(index).getPrivate(), Arrays.copyOf(hash, len), signature);
    }

    public int externalVerifyEcc(long ses, int alg, EccPublicKey publicKey, byte[] hash, int len, EccSignature signature) {
        if (null == session(ses)) {
            return SDR_OPENSESSION;
        }
        ECDomainParameters domain = domain(alg);
        if (null == domain) {
            return SDR_ALGNOTSUPPORT;
        }
        try {
            ECPoint q = point(domain, publicKey);
            BigInteger r = new BigInteger(1, signature.getR());
            BigInteger s = new BigInteger(1, signature.getS());
            byte[] e = Arrays.copyOf(hash, len);
            boolean valid;
            if (alg == AlgId.SGD_SM2) {
                valid = sm2Verify(q, e, r, s);
            } else {
                ECDSASigner ecdsa = new ECDSASigner();
                ecdsa.init(false, new ECPublicKeyParameters(q, domain));
                valid = ecdsa.verifySignature(e, r, s);
            }
            return valid ? SDR_OK : SDR_VERIFYERR;
        } catch (Exception e) {
            return SDR_VERIFYERR;
        }
    }

    // ------------------------------------------------------------ RSA

    public int generateKeyPairRsa(long ses, int keyBits, RsaPublicKey publicKey, RsaPrivateKey privateKey) {
        if (null == session(ses)) {
            return SDR_OPENSESSION;
        }
        if (keyBits < 1024 || keyBits > 4096 || keyBits % 8 != 0) {
            return SDR_INARGERR;
        }
        RSAKeyPairGenerator generator = new RSAKeyPairGenerator();
        generator.init(new RSAKeyGenerationParameters(BigInteger.valueOf(65537), RANDOM, keyBits, 100));
        RSAPrivateCrtKeyParameters key = (RSAPrivateCrtKeyParameters) generator.generateKeyPair().getPrivate();
        publicKey.setBits(keyBits);
        publicKey.setM(BigIntegers.asUnsignedByteArray(512, key.getModulus()));
        publicKey.setE(BigIntegers.asUnsignedByteArray(512, key.getPublicExponent()));
        privateKey.setBits(keyBits);
        privateKey.setM(publicKey.getM());
        privateKey.setE(publicKey.getE());
        privateKey.setD(BigIntegers.asUnsignedByteArray(512, key.getExponent()));
        privateKey.setPrime(new byte[][]{BigIntegers.asUnsignedByteArray(256, key.getP()),
                BigIntegers.asUnsignedByteArray(256, key.getQ())});
        privateKey.setPexp(new byte[][]{BigIntegers.asUnsignedByteArray(256, key.getDP()),
                BigIntegers.asUnsignedByteArray(256, key.getDQ())});
        privateKey.setCoef(BigIntegers.asUnsignedByteArray(256, key.getQInv()));
        return SDR_OK;
    }

    public int exportSignPublicKeyRsa(long ses, int index, RsaPublicKey publicKey) {
        if (null == session(ses)) {
            return SDR_OPENSESSION;
        }
        RSAKeyParameters key = (RSAKeyParameters) rsaKey(index).getPublic();
        publicKey.setBits(key.getModulus().bitLength());
        publicKey.setM(BigIntegers.asUnsignedByteArray(512, key.getModulus()));
        publicKey.setE(BigIntegers.asUnsignedByteArray(512, key.getExponent()));
        return SDR_OK;
    }

    public int externalPublicKeyOperationRsa(long ses, RsaPublicKey publicKey, byte[] data, int len, byte[] out, int[] outLength) {
        if (null == session(ses)) {
            return SDR_OPENSESSION;
        }
        return rsa(new BigInteger(1, publicKey.getM()), new BigInteger(1, publicKey.getE()), data, len, out, outLength);
    }

    public int externalPrivateKeyOperationRsa(long ses, RsaPrivateKey privateKey, byte[] data, int len, byte[] out, int[] outLength) {
        if (null == session(ses)) {
            return SDR_OPENSESSION;
        }
        return rsa(new BigInteger(1, privateKey.getM()), new BigInteger(1, privateKey.getD()), data, len, out, outLength);
    }

    public int internalPrivateKeyOperationRsa(long ses, int index, byte[] data, int len, byte[] out, int[] outLength) {
        int ret = checkRight(ses, index);
        if (ret != SDR_OK) {
            return ret;
        }
        RSAKeyParameters key = (RSAKeyParameters) rsaKey(index).getPrivate();
        return rsa(key.getModulus(), key.getExponent(), data, len, out, outLength);
    }

    // ------------------------------------------------------------ inside the device

    private static Session session(long ses) {
        synchronized (SdfApi.class) {
            return sessions.get(ses);
        }
    }

    private static int checkRight(long ses, int index) {
        Session s = session(ses);
        if (null == s) {
            return SDR_OPENSESSION;
        }
        return s.rights.contains(index) ? SDR_OK : SDR_PARDENY;
    }

    private static int storeKey(Session s, byte[] key, long[] keyHandle) {
        if (null == s) {
            return SDR_OPENSESSION;
        }
        synchronized (SdfApi.class) {
            keyHandle[0] = nextHandle++;
        }
        s.keys.put(keyHandle[0], key);
        return SDR_OK;
    }

    /**
     * Any index gets an SM2 pair, generated on first request and kept for the life of the JVM. A
     * GM/T 0018 device holds separate signing and encryption pairs only at indexes provisioned in
     * it, and reports other indexes as having no key.
     */
    static synchronized AsymmetricCipherKeyPair sm2Key(int index) {
        AsymmetricCipherKeyPair pair = sm2Keys.get(index);
        if (null == pair) {
            ECKeyPairGenerator generator = new ECKeyPairGenerator();
            generator.init(new ECKeyGenerationParameters(SM2, RANDOM));
            pair = generator.generateKeyPair();
            sm2Keys.put(index, pair);
        }
        return pair;
    }

    /**
     * Likewise, any index gets a fresh 2048-bit RSA pair on first use, which serves both signing
     * and encryption callers. A GM/T 0018 device keeps provisioned, separate signing and
     * encryption RSA pairs per index.
     */
    static synchronized AsymmetricCipherKeyPair rsaKey(int index) {
        AsymmetricCipherKeyPair pair = rsaKeys.get(index);
        if (null == pair) {
            RSAKeyPairGenerator generator = new RSAKeyPairGenerator();
            generator.init(new RSAKeyGenerationParameters(BigInteger.valueOf(65537), RANDOM, 2048, 100));
            pair = generator.generateKeyPair();
            rsaKeys.put(index, pair);
        }
        return pair;
    }

    static synchronized byte[] kek(int index) {
        byte[] kek = keks.get(index);
        if (null == kek) {
            kek = new byte[16];
            RANDOM.nextBytes(kek);
            keks.put(index, kek);
        }
        return kek;
    }

    private static byte[] sessionKey(int keyBits) {
        byte[] key = new byte[keyBits / 8];
        RANDOM.nextBytes(key);
        return key;
    }

    static boolean ecb(BlockCipher engine, byte[] key, boolean forEncryption, byte[] in, int len, byte[] out) {
        try {
            engine.init(forEncryption, new KeyParameter(key));
        } catch (IllegalArgumentException e) {
            return false;
        }
        for (int off = 0; off < len; off += 16) {
            engine.processBlock(in, off, out, off);
        }
        return true;
    }

    private static ECDomainParameters domain(int alg) {
        return alg == AlgId.SGD_SM2 ? SM2 : alg == AlgId.SGD_ECC_NISTP256 ? P256 : null;
    }

    private static ECPoint point(ECDomainParameters domain, EccPublicKey key) {
        return domain.getCurve().createPoint(new BigInteger(1, key.getX()), new BigInteger(1, key.getY()));
    }

    static void toEccPublicKey(ECPoint q, EccPublicKey key) {
        q = q.normalize();
        key.setBits(256);
        key.setX(BigIntegers.asUnsignedByteArray(64, q.getAffineXCoord().toBigInteger()));
        key.setY(BigIntegers.asUnsignedByteArray(64, q.getAffineYCoord().toBigInteger()));
    }

    /**
     * @return the plain text, or null when the cipher does not decrypt
     */
    private static byte[] sm2Decrypt(ECPrivateKeyParameters key, EccCipher cipher) {
        int l = cipher.getL();
        byte[] c = new byte[65 + l + 32];
        c[0] = 4;
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, new BigInteger(1, cipher.getX())), 0, c, 1, 32);
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, new BigInteger(1, cipher.getY())), 0, c, 33, 32);
        System.arraycopy(cipher.getC(), 0, c, 65, l);
        System.arraycopy(cipher.getM(), 0, c, 65 + l, 32);
        try {
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C2C3);
            engine.init(false, key);
            return engine.processBlock(c, 0, c.length);
        } catch (Exception e) {
            return null;
        }
    }

    private static int output(byte[] result, byte[] out, int[] outLength) {
        if (null == result) {
            return SDR_ENCDATAERR;
        }
        if (out.length < result.length) {
            return SDR_NOBUFFER;
        }
        System.arraycopy(result, 0, out, 0, result.length);
        outLength[0] = result.length;
        return SDR_OK;
    }

    /**
     * Raw RSA: data^exponent mod n, right-aligned in a modulus-sized output.
     */
    private static int rsa(BigInteger n, BigInteger exponent, byte[] data, int len, byte[] out, int[] outLength) {
        int size = (n.bitLength() + 7) / 8;
        BigInteger input = new BigInteger(1, Arrays.copyOf(data, len));
        if (n.signum() == 0 || input.compareTo(n) >= 0) {
            return SDR_INARGERR;
        }
        if (out.length < size) {
            return SDR_NOBUFFER;
        }
        System.arraycopy(BigIntegers.asUnsignedByteArray(size, input.modPow(exponent, n)), 0, out, 0, size);
        outLength[0] = size;
        return SDR_OK;
    }

    /**
     * Signs a given hash e: SM2 as GM/T 0003 defines it, ECDSA for NIST P-256.
     */
    private static int sign(int alg, ECPrivateKeyParameters key, byte[] e, EccSignature signature) {
        BigInteger[] rs;
        if (alg == AlgId.SGD_SM2) {
            BigInteger n = SM2.getN();
            BigInteger d = key.getD();
            BigInteger hash = new BigInteger(1, e);
            BigInteger r;
            BigInteger s;
            do {
                BigInteger k = BigIntegers.createRandomInRange(BigInteger.ONE, n.subtract(BigInteger.ONE), RANDOM);
                BigInteger x1 = SM2.getG().multiply(k).normalize().getAffineXCoord().toBigInteger();
                r = hash.add(x1).mod(n);
                s = d.add(BigInteger.ONE).modInverse(n).multiply(k.subtract(r.multiply(d))).mod(n);
                if (r.signum() == 0 || r.add(k).equals(n)) {
                    s = BigInteger.ZERO;
                }
            } while (s.signum() == 0);
            rs = new BigInteger[]{r, s};
        } else {
            ECDSASigner ecdsa = new ECDSASigner();
            ecdsa.init(true, new ParametersWithRandom(key, RANDOM));
            rs = ecdsa.generateSignature(e);
        }
        signature.setR(BigIntegers.asUnsignedByteArray(64, rs[0]));
        signature.setS(BigIntegers.asUnsignedByteArray(64, rs[1]));
        return SDR_OK;
    }

    private static boolean sm2Verify(ECPoint q, byte[] e, BigInteger r, BigInteger s) {
        BigInteger n = SM2.getN();
        if (r.signum() <= 0 || r.compareTo(n) >= 0 || s.signum() <= 0 || s.compareTo(n) >= 0) {
            return false;
        }
        BigInteger t = r.add(s).mod(n);
        if (t.signum() == 0) {
            return false;
        }
        ECPoint point = SM2.getG().multiply(s).add(q.multiply(t)).normalize();
        return new BigInteger(1, e).add(point.getAffineXCoord().toBigInteger()).mod(n).equals(r);
    }
}
