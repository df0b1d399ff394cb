/*
 * Holds a key-encryption key as an algorithm name, an index and key bytes. getEncoded writes them
 * as a DER SEQUENCE of OCTET STRING (algorithm as UTF-8), INTEGER (index) and OCTET STRING (key),
 * and the byte-array constructor reads the same three elements back in the same order. The object
 * serves both as a SecretKey and as a KeySpec.
 */
package com.ralvalor.jce.base.key.hard;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.spec.KeySpec;
import java.util.Enumeration;

import javax.crypto.SecretKey;

/**
 * 硬件安全模块密钥
 */
public class XdjaKekSecretKey implements KeySpec, SecretKey {

    private String algorithm;

    private int kekIndex;

    private byte[] key;

    public XdjaKekSecretKey(String algorithm, int kekIndex, byte[] key) {
        this.algorithm = algorithm;
        this.kekIndex = kekIndex;
        this.key = key;
    }

    public int getKekIndex() {
        return kekIndex;
    }

    @Override
    public String getAlgorithm() {
        return this.algorithm;
    }

    @Override
    public String getFormat() {
        return "RAW";
    }

    @Override
    public byte[] getEncoded() {
        // A null algorithm fails here with a NullPointerException, since getBytes is called on it
        // directly.
        ASN1OctetString algorithmOctets = new DEROctetString(this.algorithm.getBytes(StandardCharsets.UTF_8));

        ASN1Integer index = new ASN1Integer(this.kekIndex);

        // A null key also fails here, when the octet string is built.
        ASN1OctetString keyOctets = new DEROctetString(this.key);

        ASN1EncodableVector vector = new ASN1EncodableVector();
        vector.add(algorithmOctets);
        vector.add(index);
        vector.add(keyOctets);

        ASN1Sequence sequence = new DERSequence(vector);

        // An encoding failure is swallowed and yields an empty array, so callers see a zero-length
        // result rather than an exception.
        try {
            return sequence.getEncoded();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    public XdjaKekSecretKey(byte[] encode) {
        // The elements are read strictly in the order getEncoded writes them; input that is not a
        // sequence, or has fewer than three elements, makes this constructor throw.
        ASN1Sequence seq = ASN1Sequence.getInstance(encode);

        Enumeration objects = seq.getObjects();

        this.algorithm = new String(ASN1OctetString.getInstance(objects.nextElement()).getOctets());

        // intValue keeps only the low 32 bits, which is lossless for values written by getEncoded
        // because the index started as an int.
        this.kekIndex = ASN1Integer.getInstance(objects.nextElement()).getValue().intValue();

        this.key = DEROctetString.getInstance(objects.nextElement()).getOctets();
    }

    /**
     * Returns the stored array itself, so changes made by a caller also change this key.
     */
    public byte[] getKey() {
        return key;
    }

    @Override
    public String toString() {
        // Shows only the key length, never the key bytes.
        return "XdjaSecretKey{" +
                "algorithm='" + algorithm + '\'' +
                ", kekIndex=" + kekIndex +
                ", key=<" + key.length + " bytes>" +
                '}';
    }
}
