/*
 * Encrypts and decrypts SM2 messages on a hardware security module through the connection
 * inherited from YunHsmBase. init keeps the key parameters with any random and mode wrappers
 * removed, checks an encryption key against the cofactor, and computes the coordinate byte length
 * that both layout conversions depend on. Encryption uses the given public key and serialises the
 * device result as 0x04 | X | Y | C | M. Decryption parses that layout back into the device
 * structure and uses either a device-held key or the given private key.
 */
package com.ralvalor.jce.crypto.yunhsm.engine;

import com.ralvalor.hsm.api.alg.AlgId;
import com.ralvalor.hsm.api.bean.EccCipher;
import com.ralvalor.hsm.api.bean.EccPrivateKey;
import com.ralvalor.hsm.api.bean.EccPublicKey;
import com.ralvalor.hsm.api.utils.HsmConver;
import com.ralvalor.hsm.api.utils.HsmUtils;
import com.ralvalor.jce.base.cipher.AsymmetricCipher;
import org.bouncycastle.math.ec.ECPoint;
import com.ralvalor.jce.base.key.hard.XdjaECPrivateKeyParameters;
import com.ralvalor.jce.base.params.CipherParameters;
import com.ralvalor.jce.base.params.ECPublicKeyParameters;
import com.ralvalor.jce.base.params.ParametersWithMode;
import com.ralvalor.jce.base.params.ParametersWithRandom;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.util.BigIntegers;
import com.ralvalor.jce.crypto.yunhsm.base.YunHsmBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SM2Engine extends YunHsmBase implements AsymmetricCipher {
    private Logger logger = LoggerFactory.getLogger(getClass());

    private boolean forEncryption;
    private CipherParameters ecParams;
    private int curveLength;

    public SM2Engine() {
        super(false);
    }


    public void init(boolean forEncryption, CipherParameters param) {
        this.forEncryption = forEncryption;

        if (forEncryption) {
            // Encryption requires a ParametersWithRandom wrapper; any other type fails this cast.
            ParametersWithRandom rParam = (ParametersWithRandom)param;
            if (rParam.getParameters() instanceof ParametersWithMode) {
                ParametersWithMode mParams = (ParametersWithMode)rParam.getParameters();
                ecParams = mParams.getParameters();
            } else {
                ecParams = rParam.getParameters();
            }

            ECPublicKeyParameters publicKeyParameters = (ECPublicKeyParameters)ecParams;
            // Multiplying Q by the cofactor h and rejecting infinity refuses a public point of
            // small order.
            ECPoint s = publicKeyParameters.getQ().multiply(publicKeyParameters.getParameters().getH());
            if (s.isInfinity()) {
                throw new IllegalArgumentException("invalid key: [h]Q at infinity");
            }
        } else {
            // Decryption takes the key bare or inside a mode wrapper, without a random wrapper.
            if (param instanceof ParametersWithMode) {
                ParametersWithMode mParams = (ParametersWithMode)param;
                ecParams = mParams.getParameters();
            } else {
                ecParams = param;
            }
        }

        // Coordinate size in bytes: a 256-bit field gives (256+7)/8 = 32.
        this.curveLength = (HsmConver.SM2_CURVE.getFieldSize() + 7) / 8;
    }

    public int getBlockSize() {
        return 4096;
    }

    public int getOutputSize(int inputLen) {
        // The size is the prefix byte, then X and Y, a ciphertext as long as the input, and a
        // 32-byte hash. With 32-byte coordinates and 10 input bytes this is 1+64+10+32 = 107.
        return 1 + 2 * this.curveLength + inputLen + 32;
    }

    public byte[] processBlock(byte[] in, int inOff, int inLen) throws InvalidCipherTextException {
        super.checkConnection();

        byte[] data = new byte[inLen];
        System.arraycopy(in, inOff, data, 0, inLen);

        if (forEncryption) {
            EccPublicKey eccPublicKey = HsmConver.convertHsmEccPublicKey((ECPublicKeyParameters) ecParams);
            EccCipher eccCipher = new EccCipher();
            int ret = connection.getSdfApi().externalEncryptEcc(
                    connection.getSes()[0], AlgId.SGD_SM2,
                    eccPublicKey, data, data.length, eccCipher);
            checkRet("SM2 processBlock externalEncryptEcc", ret, true);
            return convertEncryptOut(eccCipher);
        } else {
            EccCipher eccCipher = convertDecryptInput(data);
            // The plaintext buffer is sized to the ciphertext length L, since SM2 ciphertext C and
            // plaintext have equal length.
            byte[] pucData = new byte[eccCipher.getL()];
            int[] puiDataLength = {eccCipher.getL()};

            // A device-held key is used by index after access is granted with its password; any
            // other key is converted and sent to the device.
            if (ecParams instanceof XdjaECPrivateKeyParameters) {
                XdjaECPrivateKeyParameters baseParams = (XdjaECPrivateKeyParameters) ecParams;
                int realIndex = HsmUtils.getRealIndex(baseParams.getEcIndex());
                super.getPrivateKeyAccessRight(realIndex, baseParams.getPassword());
                int ret = connection.getSdfApi().internalDecryptEcc(
                        connection.getSes()[0], realIndex, AlgId.SGD_SM2,
                        eccCipher, pucData, puiDataLength);
                checkRet("SM2 processBlock internalDecryptEcc", ret, true);
            } else {
                EccPrivateKey eccPrivateKey = HsmConver.converEccPrivateKey(ecParams);
                int ret = connection.getSdfApi().externalDecryptEcc(
                        connection.getSes()[0], AlgId.SGD_SM2,
                        eccPrivateKey, eccCipher, pucData, puiDataLength);
                checkRet("SM2 processBlock externalDecryptEcc", ret, true);
            }
            return pucData;
        }
    }


    /**
     * 转换Std:      （0x04 | X | Y) | 密文 | M
     */
    public byte[] convertEncryptOut(EccCipher eccCipher) {

        // X and Y are re-encoded to exactly curveLength bytes, left-padded with zeros, whatever
        // width the device structure uses.
        byte[] x = BigIntegers.asUnsignedByteArray(
                this.curveLength, BigIntegers.fromUnsignedByteArray(eccCipher.getX()));
        byte[] y = BigIntegers.asUnsignedByteArray(
                this.curveLength, BigIntegers.fromUnsignedByteArray(eccCipher.getY()));
        // Only the first L bytes of the C field are copied, while the hash M is appended at its
        // full array length.
        byte[] c = new byte[eccCipher.getL()];
        System.arraycopy(eccCipher.getC(), 0, c, 0, c.length);
        byte[] m = eccCipher.getM();

        byte[] c1 = new byte[x.length + y.length + 1];

        //未压缩方式前缀为4
        c1[0] = 4;
        System.arraycopy(x, 0, c1, 1, x.length);
        System.arraycopy(y, 0, c1, x.length + 1, y.length);

        byte[] cipher = new byte[c1.length + c.length + m.length];

        System.arraycopy(c1, 0, cipher, 0, c1.length);
        System.arraycopy(c, 0, cipher, c1.length, c.length);
        System.arraycopy(m, 0, cipher, c1.length + c.length, m.length);

        return cipher;

    }

    /**
     * Splits the buffer by fixed sizes: C1 is 2*curveLength+1 bytes, M is the last 32 bytes, and C
     * is whatever lies between.
     */
    public EccCipher convertDecryptInput(byte[] cipher) {
        int hashLength = 32;

        byte[] c1 = new byte[this.curveLength * 2 + 1];
        System.arraycopy(cipher, 0, c1, 0, c1.length);

        byte[] x = new byte[this.curveLength];
        System.arraycopy(c1, 1, x, 0, x.length);

        byte[] y = new byte[this.curveLength];
        System.arraycopy(c1, x.length + 1, y, 0, y.length);

        // Example: a 107-byte input with 32-byte coordinates leaves 107-32-65 = 10 bytes of C. An
        // input shorter than C1 plus the hash gives a negative size and throws.
        byte[] c = new byte[cipher.length - hashLength - c1.length];

        byte[] m = new byte[hashLength];
        System.arraycopy(cipher, c1.length, c, 0, c.length);
        System.arraycopy(cipher, cipher.length - hashLength, m, 0, hashLength);

        // Coordinates are widened to 64 bytes with leading zeros for the device structure, so a
        // 32-byte X becomes 32 zero bytes followed by X.
        x = BigIntegers.asUnsignedByteArray(64, BigIntegers.fromUnsignedByteArray(x));
        y = BigIntegers.asUnsignedByteArray(64, BigIntegers.fromUnsignedByteArray(y));

        // Constructor argument order is X, Y, M, then the length of C and C itself.
        return new EccCipher(x, y, m, c.length, c);
    }
}
