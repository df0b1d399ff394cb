/*
 * Round-trips keys and signatures between the device's fixed-width structures and BouncyCastle/JCA
 * types, and checks the DER encoding of a signature byte by byte.
 */
package com.ralvalor.hsm.api.utils;

import com.ralvalor.hsm.api.bean.EccPrivateKey;
import com.ralvalor.hsm.api.bean.EccPublicKey;
import com.ralvalor.hsm.api.bean.EccSignature;
import com.ralvalor.hsm.api.utils.exception.YunhsmException;
import com.ralvalor.jce.base.params.ECPrivateKeyParameters;
import com.ralvalor.jce.base.params.ECPublicKeyParameters;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;
import org.junit.Test;

import java.math.BigInteger;
import java.security.KeyPair;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class HsmConverTest {

    private static final ECDomainParameters SM2 = new ECDomainParameters(GMNamedCurves.getByName("sm2p256v1"));

    @Test
    public void keysConvertBothWays() {
        BigInteger d = new BigInteger("128b2fa8bd433c6c068c8d803dff79792a519a55171b1b650c23661d15897263", 16);
        // The public point is derived in software from a fixed scalar, so both conversions have a
        // known answer.
        ECPoint q = SM2.getG().multiply(d).normalize();

        EccPublicKey hsmPublic = HsmConver.convertHsmEccPublicKey(new ECPublicKeyParameters(q, SM2));
        assertEquals(256, hsmPublic.getBits());
        // Device structures hold each 32-byte value right-aligned in 64 bytes, zero-padded on the
        // left, while the bits field still reports 256.
        assertArrayEquals(BigIntegers.asUnsignedByteArray(64, q.getAffineXCoord().toBigInteger()), hsmPublic.getX());
        EccPrivateKey hsmPrivate = HsmConver.converEccPrivateKey(new ECPrivateKeyParameters(d, SM2));
        assertArrayEquals(BigIntegers.asUnsignedByteArray(64, d), hsmPrivate.getK());

        // The padded arrays must come back as the same point and scalar, so the conversion has to
        // ignore the leading zeros.
        KeyPair pair = HsmConver.convertSM2KeyPair(hsmPublic.getX(), hsmPublic.getY(), hsmPrivate.getK());
        assertEquals(q, ((ECPublicKey) pair.getPublic()).getQ());
        assertEquals(d, ((ECPrivateKey) pair.getPrivate()).getD());
    }

    @Test
    public void signaturesConvertBothWays() {
        EccSignature signature = new EccSignature();
        signature.setR(BigIntegers.asUnsignedByteArray(64, BigInteger.valueOf(0x81)));
        signature.setS(BigIntegers.asUnsignedByteArray(64, BigInteger.valueOf(2)));
        byte[] der = HsmConver.convertEccSignature(signature);
        // r = 0x81 has its top bit set, so DER adds a 0x00 byte, giving 02 02 00 81; s = 2 encodes
        // as 02 01 02; together that is seven bytes inside 30 07.
        assertArrayEquals(new byte[]{0x30, 0x07, 0x02, 0x02, 0x00, (byte) 0x81, 0x02, 0x01, 0x02}, der);
        EccSignature back = HsmConver.convertEccSignature(der);
        // Decoding restores the 64-byte padded form, so the arrays compare equal.
        assertArrayEquals(signature.getR(), back.getR());
        assertArrayEquals(signature.getS(), back.getS());
    }

    @Test(expected = YunhsmException.class)
    public void aMalformedSignatureIsRefused() {
        // The sequence holds only one INTEGER, so there is no s and decoding must throw.
        HsmConver.convertEccSignature(new byte[]{0x30, 0x03, 0x02, 0x01, 0x01});
    }
}
