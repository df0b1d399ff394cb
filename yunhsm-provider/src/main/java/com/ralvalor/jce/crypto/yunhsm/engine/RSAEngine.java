/*
 * Runs raw RSA block operations on a hardware security module, reached through the connection
 * inherited from YunHsmBase. RSACoreEngine is used only to convert between bytes and integers.
 * init unwraps the key parameters. For a key held inside the device, init replaces them with
 * parameters built from the modulus and exponent exported from the device. processBlock places the
 * input in a modulus-sized buffer and sends it to one of three device operations, chosen by key
 * type. init must run before getBlockSize, getOutputSize or processBlock, because all three read
 * the stored key.
 */
package com.ralvalor.jce.crypto.yunhsm.engine;

import com.ralvalor.hsm.api.bean.RsaPrivateKey;
import com.ralvalor.hsm.api.bean.RsaPublicKey;
import com.ralvalor.hsm.api.utils.HsmUtils;
import com.ralvalor.jce.base.cipher.AsymmetricCipher;
import com.ralvalor.jce.base.key.hard.XdjaPrivateKey;
import com.ralvalor.jce.base.key.hard.XdjaRSAPrivateKeyParameters;
import com.ralvalor.jce.base.params.CipherParameters;
import com.ralvalor.jce.base.params.ParametersWithRandom;
import com.ralvalor.jce.base.params.RSAKeyParameters;
import com.ralvalor.jce.base.params.RSAPrivateCrtKeyParameters;
import com.ralvalor.jce.base.rsa.engine.RSACoreEngine;
import com.ralvalor.jce.base.util.ArraysUtils;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.util.BigIntegers;
import com.ralvalor.jce.crypto.yunhsm.base.YunHsmBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.math.BigInteger;

public class RSAEngine extends YunHsmBase implements AsymmetricCipher {

    private Logger logger = LoggerFactory.getLogger(RSAEngine.class);

    private RSAKeyParameters key;
    private RSACoreEngine core;
    private boolean forEncryption;

    public RSAEngine () {
        super(false);
        core = new RSACoreEngine();
    }

    public void init(boolean forEncryption, CipherParameters param) {
        this.forEncryption = forEncryption;

        // Only the key inside a random-source wrapper is kept; no step here draws randomness.
        if (param instanceof ParametersWithRandom) {
            ParametersWithRandom rParam = (ParametersWithRandom)param;

            this.key = (RSAKeyParameters)rParam.getParameters();
        } else {
            this.key = (RSAKeyParameters) param;
        }
        // For a key held in the device, the public modulus and exponent are exported under its
        // index so the stored key carries them. The connection is checked first because the export
        // uses its first session.
        if (key instanceof XdjaRSAPrivateKeyParameters) {
            RsaPublicKey rsaPublicKey = new RsaPublicKey();
            super.checkConnection();
            int index = ((XdjaRSAPrivateKeyParameters)key).getRsaIndex();
            index = HsmUtils.getRealIndex(index);
            int ret = connection.getSdfApi()
                    .exportSignPublicKeyRsa(connection.getSes()[0], index, rsaPublicKey);
            checkRet("exportSignPublicKeyRsa", ret, true);
            // The rebuilt parameters pair the exported modulus and exponent, read as unsigned
            // big-endian bytes, with the same private key handle, and replace key before core.init
            // sees it.
            key = new XdjaRSAPrivateKeyParameters(
                    BigIntegers.fromUnsignedByteArray(rsaPublicKey.getM()),
                    BigIntegers.fromUnsignedByteArray(rsaPublicKey.getE()),
                    ((XdjaRSAPrivateKeyParameters) key).getPrivateKey());
        }

        core.init(forEncryption, key);
    }

    /**
     * A 2048-bit modulus gives (2048+7)/8 = 256 bytes, so an encryption block takes at most 255
     * input bytes and a decryption block 256.
     */
    public int getBlockSize() {
        int bitSize = key.getModulus().bitLength();
        if (forEncryption) {
            return ((bitSize + 7) / 8) - 1;
        }

        return (bitSize + 7) / 8;
    }

    /**
     * Mirror of getBlockSize and independent of inputLen: a 2048-bit modulus gives 256 output
     * bytes when encrypting and 255 when decrypting.
     */
    public int getOutputSize(int inputLen) {
        int bitSize = key.getModulus().bitLength();

        if (forEncryption) {
            return (bitSize + 7) / 8;
        }

        return ((bitSize + 7) / 8) - 1;
    }

    /**
     * Fixed byte width for the device key fields: modulus and exponents are left-padded to 512
     * bytes, and primes and CRT values to 256. A value too large for its width makes
     * asUnsignedByteArray throw.
     */
    public int getSdKKeyLength() {
        return 512;
    }

    public byte[] processBlock(byte[] in,
                               int inOff,
                               int len) throws InvalidCipherTextException {
        super.checkConnection();

        ArraysUtils.printHexBinary(logger, "YUNHSM-RSA in ", in);
        logger.debug("YUNHSM-RSA inOff {}", inOff);
        logger.debug("YUNHSM-RSA len {}", len);

        int length = (this.key.getModulus().bitLength() + 7) / 8;
        byte[] data = new byte[length];
        // Converting to an integer and back drops any leading zero bytes; the right-aligned copy
        // below restores them as padding.
        BigInteger bigInput = core.convertInput(in, inOff, len);
        ArraysUtils.printHexBinary(logger, "YUNHSM-RSA bigInput", BigIntegers.asUnsignedByteArray(bigInput));
        // right-align the input value in the modulus-sized buffer
        byte[] inputBytes = BigIntegers.asUnsignedByteArray(bigInput);
        // Example: with a 256-byte modulus and a 3-byte value, the copy starts at offset 253 and
        // bytes 0 to 252 stay zero.
        System.arraycopy(inputBytes, 0, data, data.length - inputBytes.length, inputBytes.length);
        byte[] pucDataOutPut = new byte[length];
        int[] puiDataOutPutLength = new int[]{length};
        // Branch order matters: the software CRT key is tested before the device-held key type,
        // and anything else is treated as a public key.
        if (key instanceof RSAPrivateCrtKeyParameters) {
            RsaPrivateKey rsaPrivateKey = new RsaPrivateKey();
            RSAPrivateCrtKeyParameters k = (RSAPrivateCrtKeyParameters) key;
            rsaPrivateKey.setM(BigIntegers.asUnsignedByteArray(getSdKKeyLength(), k.getModulus()));
            rsaPrivateKey.setE(BigIntegers.asUnsignedByteArray(getSdKKeyLength(), k.getPublicExponent()));
            // Bits records the real modulus size while the byte fields keep their fixed widths; a
            // 2048-bit key sends 256 significant bytes inside a 512-byte modulus field.
            rsaPrivateKey.setBits(key.getModulus().bitLength());
            rsaPrivateKey.setPrime(new byte[][]{
                    BigIntegers.asUnsignedByteArray(getSdKKeyLength() / 2, k.getP()),
                    BigIntegers.asUnsignedByteArray(getSdKKeyLength() / 2, k.getQ())});
            rsaPrivateKey.setPexp(new byte[][]{
                    BigIntegers.asUnsignedByteArray(getSdKKeyLength() / 2, k.getDP()),
                    BigIntegers.asUnsignedByteArray(getSdKKeyLength() / 2, k.getDQ())});
            rsaPrivateKey.setCoef(BigIntegers.asUnsignedByteArray(getSdKKeyLength() / 2, k.getQInv()));
            rsaPrivateKey.setD(BigIntegers.asUnsignedByteArray(getSdKKeyLength(), k.getExponent()));
            int ret = this.connection.getSdfApi().externalPrivateKeyOperationRsa(
                    this.connection.getSes()[0],
                    rsaPrivateKey,
                    data, data.length, pucDataOutPut, puiDataOutPutLength);
            checkRet("externalPrivateKeyOperationRsa", ret, true);
        } else if (key instanceof XdjaRSAPrivateKeyParameters) {
            // Only the key's index and password are used; access to that index is requested with
            // the password before the private operation runs.
            XdjaPrivateKey privateKey = ((XdjaRSAPrivateKeyParameters) key).getPrivateKey();
            int realIndex = HsmUtils.getRealIndex(privateKey.getIndex());
            super.getPrivateKeyAccessRight(realIndex, privateKey.getPassword());
            int ret = this.connection.getSdfApi().internalPrivateKeyOperationRsa(
                    this.connection.getSes()[0],
                    realIndex, data, data.length,
                    pucDataOutPut, puiDataOutPutLength);
            checkRet("internalPrivateKeyOperationRsa", ret, true);
        } else {
            RsaPublicKey publicKey = new RsaPublicKey();
            publicKey.setM(BigIntegers.asUnsignedByteArray(getSdKKeyLength(), key.getModulus()));
            publicKey.setE(BigIntegers.asUnsignedByteArray(getSdKKeyLength(), key.getExponent()));
            publicKey.setBits(key.getModulus().bitLength());
            int ret = this.connection.getSdfApi().externalPublicKeyOperationRsa(
                    this.connection.getSes()[0],
                    publicKey,
                    data, data.length,
                    pucDataOutPut, puiDataOutPutLength);
            checkRet("externalPublicKeyOperationRsa", ret, true);
        }

        // The whole output buffer is read as an unsigned big-endian integer, and core converts it
        // back to bytes.
        return core.convertOutput(BigIntegers.fromUnsignedByteArray(pucDataOutPut));

    }
}
