/*
 * Converts signatures between separate r and s values and a DER SEQUENCE of two INTEGERs.
 */
package com.ralvalor.jce.base.util;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

import java.io.IOException;
import java.math.BigInteger;

/**
 * 签名格式转换：(r, s)与DER编码的SEQUENCE { INTEGER r, INTEGER s }
 */
public class ConverUtils {

    /**
     * r、s按无符号大端数读取
     */
    public static byte[] derSignatureEncode(byte[] r, byte[] s) throws IOException {
        ASN1EncodableVector vector = new ASN1EncodableVector();
        // The sign argument 1 keeps high-bit values positive: r = {0x80} becomes 128 and is
        // encoded as INTEGER 00 80.
        vector.add(new ASN1Integer(new BigInteger(1, r)));
        vector.add(new ASN1Integer(new BigInteger(1, s)));
        return new DERSequence(vector).getEncoded("DER");
    }

    /**
     * @return 下标0为r，下标1为s
     */
    public static BigInteger[] derSignatureDecode(byte[] signature) {
        ASN1Sequence sequence = ASN1Sequence.getInstance(signature);
        // The getInstance calls throw IllegalArgumentException for bytes that are not a sequence
        // and for elements that are not INTEGERs; a sequence of any other length is rejected here.
        if (sequence.size() != 2) {
            throw new IllegalArgumentException("malformed signature");
        }
        return new BigInteger[]{
                ASN1Integer.getInstance(sequence.getObjectAt(0)).getValue(),
                ASN1Integer.getInstance(sequence.getObjectAt(1)).getValue()};
    }
}
