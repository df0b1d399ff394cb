/*
 * Converts RSA input bytes into an integer below the modulus and formats the result of the modular
 * exponentiation, which this class does not perform. init must be called first to set the key and
 * the direction.
 */
package com.ralvalor.jce.base.rsa.engine;

import com.ralvalor.jce.base.params.RSAKeyParameters;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;

/**
 * RSA的输入输出转换：输入转为小于模数的整数，输出按加解密方向格式化；模幂运算由调用者完成
 */
public class RSACoreEngine {

    private RSAKeyParameters key;

    private boolean forEncryption;

    public void init(boolean forEncryption, RSAKeyParameters key) {
        this.forEncryption = forEncryption;
        this.key = key;
    }

    /**
     * 加密时输入比模数少一个字节，解密时与模数等长
     */
    private int getInputBlockSize() {
        int size = (key.getModulus().bitLength() + 7) / 8;
        // For a 2048-bit modulus, size is (2048 + 7) / 8 = 256, so encryption gives 255 and
        // decryption 256.
        return forEncryption ? size - 1 : size;
    }

    public BigInteger convertInput(byte[] in, int inOff, int inLen) {
        // Encryption may take one byte past its block size, so both directions accept up to the
        // modulus length, for example 256 bytes for a 2048-bit key. The comparison below then
        // rejects any value not smaller than the modulus.
        if (inLen > getInputBlockSize() + 1 || (inLen == getInputBlockSize() + 1 && !forEncryption)) {
            throw new DataLengthException("input too large for RSA cipher.");
        }
        BigInteger res = new BigInteger(1, java.util.Arrays.copyOfRange(in, inOff, inOff + inLen));
        if (res.compareTo(key.getModulus()) >= 0) {
            throw new DataLengthException("input too large for RSA cipher.");
        }
        return res;
    }

    /**
     * 加密结果补足到模数长度，解密结果去掉前导零
     */
    public byte[] convertOutput(BigInteger result) {
        if (forEncryption) {
            return BigIntegers.asUnsignedByteArray((key.getModulus().bitLength() + 7) / 8, result);
        }
        return BigIntegers.asUnsignedByteArray(result);
    }
}
