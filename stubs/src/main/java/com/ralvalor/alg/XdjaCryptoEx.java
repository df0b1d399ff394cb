/*
 * STAND-IN: not the native soft crypto library. A plain-Java replacement written for this
 * project so its code can run without the library (see README, "Stand-ins"). SM3, SM4 and SM2
 * are computed with Bouncy Castle.
 */
package com.ralvalor.alg;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.BigIntegers;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Entry point of the library. Calls return 0 (or a non-null result) on success; on failure
 * getErrorCode() tells why.
 */
public class XdjaCryptoEx {

    public static final int ERR_HANDLE = 0x2001;
    public static final int ERR_PARAM = 0x2002;

    private static final XdjaCryptoEx INSTANCE = new XdjaCryptoEx();

    private final Map<Long, SM3Digest> contexts = new ConcurrentHashMap<Long, SM3Digest>();
    private final AtomicLong nextHandle = new AtomicLong(1);
    private volatile int errorCode;

    public static XdjaCryptoEx getInstance() {
        return INSTANCE;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * @return a one-element handle of a new SM3 context
     */
    public long[] sm3Init() {
        long handle = nextHandle.getAndIncrement();
        contexts.put(handle, new SM3Digest());
        return new long[]{handle};
    }

    public boolean sm3Update(long[] hd, byte[] data, int len) {
        SM3Digest digest = context(hd);
        if (null == digest || len < 0 || len > data.length) {
            errorCode = null == digest ? ERR_HANDLE : ERR_PARAM;
            return false;
        }
        digest.update(data, 0, len);
        return true;
    }

    /**
     * Ends the context: the handle is freed.
     */
    public byte[] sm3Final(long[] hd) {
        SM3Digest digest = context(hd);
        if (null == digest) {
            errorCode = ERR_HANDLE;
            return null;
        }
        contexts.remove(hd[0]);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return out;
    }

    private SM3Digest context(long[] hd) {
        return null == hd || hd.length != 1 ? null : contexts.get(hd[0]);
    }

    /**
     * SM4 in ECB mode over len bytes, a whole number of 16-byte blocks.
     * @param mode 1 encrypts, 0 decrypts
     */
    public int sm4Ecb(byte[] key, int mode, int len, byte[] in, byte[] out) {
        if (null == key || key.length != 16 || len % 16 != 0 || len > in.length || len > out.length
                || (mode != 0 && mode != 1)) {
            errorCode = ERR_PARAM;
            return ERR_PARAM;
        }
        SM4Engine engine = new SM4Engine();
        engine.init(mode == 1, new KeyParameter(key));
        for (int off = 0; off < len; off += 16) {
            engine.processBlock(in, off, out, off);
        }
        return 0;
    }

    /**
     * Generates an SM2 key pair on sm2p256v1 into the two keys.
     */
    public int sm2Genkey(SM2PublicKey publicKey, SM2PrivateKey privateKey) {
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(new ECDomainParameters(curve), new SecureRandom()));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        ECPublicKeyParameters pub = (ECPublicKeyParameters) pair.getPublic();
        publicKey.x = BigIntegers.asUnsignedByteArray(32, pub.getQ().getAffineXCoord().toBigInteger());
        publicKey.y = BigIntegers.asUnsignedByteArray(32, pub.getQ().getAffineYCoord().toBigInteger());
        privateKey.d = BigIntegers.asUnsignedByteArray(32, ((ECPrivateKeyParameters) pair.getPrivate()).getD());
        return 0;
    }
}
