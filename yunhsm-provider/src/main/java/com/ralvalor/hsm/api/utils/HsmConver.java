/*
 * Converts keys and signatures between the Bouncy Castle EC types used on the JCE side and the
 * device beans EccPublicKey, EccPrivateKey and EccSignature. Going toward the device, each
 * coordinate, scalar or signature component is left-padded into a 64-byte unsigned big-endian
 * array. Going back, byte arrays are read as unsigned BigIntegers, so that padding drops out
 * again. Public keys are rebuilt on a curve looked up by name in ECNamedCurveTable, SM2 by
 * default, and failures in the JCE direction and in signature conversion are rethrown as the
 * unchecked YunhsmException.
 */
package com.ralvalor.hsm.api.utils;

import com.ralvalor.hsm.api.bean.EccPrivateKey;
import com.ralvalor.hsm.api.bean.EccPublicKey;
import com.ralvalor.hsm.api.bean.EccSignature;
import com.ralvalor.hsm.api.utils.exception.YunhsmException;
import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.math.ec.custom.gm.SM2P256V1Curve;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import com.ralvalor.jce.base.key.ECKeyFactoryEngine;
import org.bouncycastle.asn1.nist.NISTNamedCurves;
import com.ralvalor.jce.base.params.CipherParameters;
import com.ralvalor.jce.base.params.ECPrivateKeyParameters;
import com.ralvalor.jce.base.params.ECPublicKeyParameters;
import org.bouncycastle.asn1.sec.SECObjectIdentifiers;
import org.bouncycastle.jce.spec.ECParameterSpec;
import org.bouncycastle.jce.spec.ECPrivateKeySpec;
import org.bouncycastle.jce.spec.ECPublicKeySpec;
import com.ralvalor.jce.base.util.ConverUtils;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.util.BigIntegers;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.PublicKey;

/**
 * 提供sdf的细节实现get && set 的转换
 *
 */
public class HsmConver {

    private static Logger logger = LoggerFactory.getLogger(HsmConver.class);

    public static final  ASN1ObjectIdentifier sm2p256v1 = GMObjectIdentifiers.sm2p256v1;

    public static final SM2P256V1Curve SM2_CURVE = new SM2P256V1Curve();

    /**
     * Curve name resolved from the SM2 OID; it is the name handed to ECNamedCurveTable whenever
     * SM2 keys are rebuilt.
     */
    public static final String SM2_P256 = GMNamedCurves.getName(sm2p256v1);

    /**
     * Name of the secp256r1 curve as NISTNamedCurves reports it, in a form convertEccPublicKey
     * accepts as keyAlg.
     */
    public static final String NISTp256 = NISTNamedCurves.getName(SECObjectIdentifiers.secp256r1);

    /**
     * 转换成密码机的ECC公钥问题
     * @param ecKey
     * @return
     */
    public static EccPublicKey convertHsmEccPublicKey(ECPublicKeyParameters ecKey) {
        EccPublicKey eccPublicKey = new EccPublicKey();
        // Each affine coordinate is written big-endian into 64 bytes with leading zeros, so a
        // 32-byte SM2 or P-256 coordinate fills only the last 32 bytes.
        eccPublicKey.setX(BigIntegers.asUnsignedByteArray(64, ecKey.getQ().getAffineXCoord().toBigInteger()));
        eccPublicKey.setY(BigIntegers.asUnsignedByteArray(64, ecKey.getQ().getAffineYCoord().toBigInteger()));
        // Bits comes from the curve's field size, e.g. 256 for SM2, not from the 64-byte array
        // length.
        eccPublicKey.setBits(ecKey.getQ().getCurve().getFieldSize());
        return eccPublicKey;
    }

    /**
     * 转换成密码机的ECC私钥对象
     * @param ecKey
     * @return
     */
    public static EccPrivateKey converEccPrivateKey(CipherParameters ecKey) {
        EccPrivateKey eccPrivateKey = new EccPrivateKey();
        // The cast requires an EC private key, otherwise ClassCastException; d is padded to 64
        // bytes like the public coordinates, while bits is fixed at 256 whatever the curve.
        eccPrivateKey.setK(BigIntegers.asUnsignedByteArray(64, ((ECPrivateKeyParameters)ecKey).getD()));
        eccPrivateKey.setBits(256);

        return eccPrivateKey;
    }


    /**
     * Builds a JCE key pair on the SM2 curve from raw coordinates and the private scalar d, all
     * read as unsigned big-endian bytes; any failure, including one already wrapped by
     * convertSM2PublicKey, comes out as YunhsmException.
     */
    public static KeyPair  convertSM2KeyPair(byte[] public_x,byte[] public_y,byte[] d){
        try {
            ECParameterSpec ecSpec = ECNamedCurveTable.getParameterSpec(SM2_P256);
            ECPrivateKeySpec  privateKeySpec = new ECPrivateKeySpec(new BigInteger(1,d), ecSpec);
            ECKeyFactoryEngine.ECEngine factory = new ECKeyFactoryEngine.ECEngine();
            return new KeyPair(convertSM2PublicKey(public_x,public_y),factory.engineGeneratePrivate(privateKeySpec));
        } catch (Exception e) {
           throw new YunhsmException(e);

        }

    }

    /**
     *
     * 转换成SM2公钥对象
     * @param public_x
     * @param public_y
     * @return
     */
    public static PublicKey convertSM2PublicKey(byte[] public_x,byte[] public_y){
       return  convertEccPublicKey(public_x,public_y,SM2_P256);
    }


    /**
     * 转成ECCPublicKey
     * @param public_x
     * @param public_y
     * @param keyAlg
     * @return
     */
    public static PublicKey convertEccPublicKey(byte[] public_x, byte[] public_y,String  keyAlg){
        try {
            // An unknown keyAlg yields no parameter spec, so the next line fails and the error
            // surfaces as YunhsmException.
            ECParameterSpec ecSpec = ECNamedCurveTable.getParameterSpec(keyAlg);
               // new BigInteger(1, ...) reads the bytes as unsigned, so the zero-padded 64-byte
               // arrays made by convertHsmEccPublicKey read back as the same coordinates.
               ECPublicKeySpec  publicKeySpec = new ECPublicKeySpec(ecSpec.getCurve().createPoint(new BigInteger(1,public_x),new BigInteger(1,public_y)), ecSpec);
            ECKeyFactoryEngine.ECEngine factory = new ECKeyFactoryEngine.ECEngine();
            return   factory.engineGeneratePublic(publicKeySpec) ;
        } catch (Exception e) {
            throw new YunhsmException(e);


        }
    }



    /**
     * 将ecc签名EccSignature转换成DER编码
     * @param eccSignature
     * @return
     */
    public static byte[] convertEccSignature(EccSignature eccSignature){
        try {
            return ConverUtils.derSignatureEncode(eccSignature.getR(),eccSignature.getS());
        } catch (Exception e) {
            logger.error("转换EccSignature失败",e);

            throw new YunhsmException(e);
        }

    }

    /**
     * 转换成ecc签名EccSignature
     * @param signature
     * @return
     */
    public static EccSignature convertEccSignature(byte[] signature) {
        try {
            // Decoding yields r at index 0 and s at index 1; each is re-padded to the 64-byte
            // layout the device beans use, the inverse of the other overload.
            BigInteger[] bigIntegers = ConverUtils.derSignatureDecode(signature);
            EccSignature eccSignature = new EccSignature();
            byte[] r = BigIntegers.asUnsignedByteArray(64, bigIntegers[0]);
            byte[] s = BigIntegers.asUnsignedByteArray(64, bigIntegers[1]);
            eccSignature.setR(r);
            eccSignature.setS(s);
            return eccSignature;
        } catch (Exception e) {
           logger.error("转换EccSignature失败",e);
            throw new YunhsmException(e);
        }
    }



}
