/*
 * Adds the SM2 user-identity prefix to the shared ECC signer. digestInit computes Z from the user
 * ID, the curve constants and the signer's public key, then seeds the digest with Z so that the
 * final hash covers Z followed by the message. For a software key the curve comes from its domain
 * parameters, and a private key's public point is derived as d·G. For a device key the public key
 * is exported from the HSM and the named SM2 curve is used.
 */
package com.ralvalor.jce.crypto.yunhsm.signer;

import com.ralvalor.hsm.api.alg.AlgId;
import com.ralvalor.hsm.api.bean.EccPublicKey;
import com.ralvalor.hsm.api.utils.HsmConver;
import com.ralvalor.hsm.api.utils.HsmUtils;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECMultiplier;
import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.FixedPointCombMultiplier;
import com.ralvalor.jce.base.key.hard.XdjaECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import com.ralvalor.jce.base.params.ECKeyParameters;
import com.ralvalor.jce.base.params.ECPrivateKeyParameters;
import com.ralvalor.jce.base.params.ECPublicKeyParameters;
import org.bouncycastle.jce.spec.ECParameterSpec;
import org.bouncycastle.util.BigIntegers;
import com.ralvalor.jce.crypto.yunhsm.digest.SM3Digest;
import org.bouncycastle.crypto.Digest;

import java.math.BigInteger;

public class SM2Signer extends EccSignerBase {
    private static final int ALG = AlgId.SGD_SM2;
    public SM2Signer(Digest digest) {
        super(digest,ALG);
    }

    public SM2Signer() {
        super(new SM3Digest(),ALG);
    }



    @Override
    protected void digestInit() {
        byte[] z;
        if (ecKey instanceof ECKeyParameters) {
            z = getZ(userID, ((ECKeyParameters) ecKey).getParameters());
        }else{
            // A device key carries only an index, so its signing public key must be fetched from
            // the HSM before Z can be formed.
            super.checkConnection();
            XdjaECPrivateKeyParameters  keyParameters = (XdjaECPrivateKeyParameters)ecKey;
            EccPublicKey eccPublicKey = new EccPublicKey();
            int index  = HsmUtils.getRealIndex(keyParameters.getEcIndex());
            int ret = connection.getSdfApi().exportSignPublicKeyEcc(connection.getSes()[0],index,eccPublicKey);
            checkRet(getAlgorithmName()+"exportSignPublicKeyEcc  "+keyParameters.getEcIndex(),ret,true );
            z = getZ(userID, eccPublicKey.getX(), eccPublicKey.getY());
        }
        // getZ used and finished this same digest, so it is cleared again before Z becomes the
        // first input of the message hash.
        digest.reset();
        digest.update(z,0,z.length);

    }

    private byte[] getZ(byte[] userID, ECDomainParameters ecParams){

        ECPoint pubPoint ;
        // Signing with a software private key still needs the public point. Here it is computed by
        // fixed-point multiplication of G by d and normalised to get affine coordinates.
        if ( ecKey instanceof ECPrivateKeyParameters){
            pubPoint  = createBasePointMultiplier().multiply(ecParams.getG(),
                    ((ECPrivateKeyParameters)ecKey).getD()).normalize();
        }else{
            pubPoint  =  ((ECPublicKeyParameters)ecKey).getQ() ;
        }
        // Z hashes ENTL, ID, a, b, xG, yG, xA and yA in this order; SM2 fixes the order, and any
        // change gives a different Z and failed verifications.
        digest.reset();
        addUserID(digest, userID);
        addFieldElement(digest, ecParams.getCurve().getA());
        addFieldElement(digest, ecParams.getCurve().getB());
        addFieldElement(digest, ecParams.getG().getAffineXCoord());
        addFieldElement(digest, ecParams.getG().getAffineYCoord());

        addFieldElement(digest, pubPoint.getAffineXCoord());
        addFieldElement(digest, pubPoint.getAffineYCoord());
        byte[] result = new byte[digest.getDigestSize()];
        digest.doFinal(result, 0);
        return result;
    }
    private  byte[] getZ(byte[] userID,byte[] x ,byte[] y)
    {
        digest.reset();
        addUserID( digest, userID);
        // Curve constants come from the named SM2 curve rather than from a key, because the
        // exported device key supplies only raw x and y.
        ECParameterSpec ecParameterSpec =  ECNamedCurveTable.getParameterSpec(HsmConver.SM2_P256);
        ECCurve  curve =  ecParameterSpec.getCurve();
        ECPoint  G = ecParameterSpec.getG();
        // Each value is left-padded to exactly 32 bytes, so short big integers still hash as full
        // 256-bit field elements.
        addFieldElement(digest,   curve.getA().toBigInteger());
        addFieldElement(digest,  curve.getB().toBigInteger());
        addFieldElement(digest, G.getAffineXCoord().toBigInteger());
        addFieldElement(digest, G.getAffineYCoord().toBigInteger());
        addFieldElement(digest, BigIntegers.fromUnsignedByteArray(x));
        addFieldElement(digest,  BigIntegers.fromUnsignedByteArray(y));
        byte[] result = new byte[digest.getDigestSize()];
        digest.doFinal(result, 0);
        return result;
    }
    private void addUserID(Digest digest,byte[]   userID){
        // ENTL is the ID length in bits as two big-endian bytes. For example, a 16-byte ID gives
        // 128, written as 0x00 0x80 before the ID bytes.
        int len = userID.length *8;
        digest.update((byte) (len >> 8 & 0xFF));
        digest.update((byte) (len  & 0xFF));
        digest.update(userID,0,userID.length);
    }

    private void addFieldElement(Digest digest, ECFieldElement v)
    {
        byte[] p = v.getEncoded();
        addFieldElement(digest, p);
    }

    private void addFieldElement(Digest digest, byte[] p) {
        digest.update(p, 0, p.length);
    }
    private void addFieldElement(Digest digest, BigInteger p) {
        byte[] in = BigIntegers.asUnsignedByteArray(32,p);
        digest.update(in,0, in.length);
    }



    protected ECMultiplier createBasePointMultiplier(){
        return new FixedPointCombMultiplier();
    }

    @Override
    protected String getAlgorithmName() {
        return "SM2";
    }

}
