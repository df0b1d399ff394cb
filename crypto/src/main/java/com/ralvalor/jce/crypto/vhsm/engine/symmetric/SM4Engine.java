/*
 * Wraps SM4 as a BlockCipher: init stores a 16-byte key and a direction, and processBlock checks
 * bounds, copies one 16-byte block out, passes it with the key to XdjaCryptoEx.sm4Ecb, then copies
 * the result into the output. The key and direction fields are the only state the methods share,
 * and init must run before processBlock. No state carries from one block to the next.
 */
package com.ralvalor.jce.crypto.vhsm.engine.symmetric;

import com.ralvalor.alg.XdjaCryptoEx;
import com.ralvalor.jce.base.cipher.BlockCipher;
import com.ralvalor.jce.base.params.CipherParameters;
import com.ralvalor.jce.base.params.KeyParameter;
import com.ralvalor.jce.base.util.ArraysUtils;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.OutputLengthException;
import org.bouncycastle.util.Arrays;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * SM4对称算法实现
 * <p>
 *
 */
public class SM4Engine implements BlockCipher {
    /**
     * 实现日志打印
     */
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Chooses the branch in processBlock: mode flag 1 goes to sm4Ecb when true, 0 when false.
     */
    private boolean forEncryption;

    /**
     * 块长度
     */

    private static final int BLOCK_SIZE = 16;

    /**
     * 加密密钥
     */

    private byte[] key;

    /**
     * 初始化
     * @param forEncryption 加解密标志
     * @param params        key参数
     */

    @Override
    public void init(boolean forEncryption, CipherParameters params) throws IllegalArgumentException {
        this.forEncryption = forEncryption;

        // A null params fails this test, and the message built below then throws
        // NullPointerException.
        if (params instanceof KeyParameter) {
            // The key is kept as returned; processBlock only checks that it is non-null.
            key = ((KeyParameter)params).getKey();

            if (key.length != 16)
                throw new IllegalArgumentException("SM4 requires a 128 bit key");
        } else {
            throw new IllegalArgumentException("invalid parameter passed to SM4 init - " + params.getClass().getName());
        }
    }

    /**
     * 算法名称
     */

    @Override
    public String getAlgorithmName() {
        return "SM4";
    }

    /**
     * 每次运算的输出块长度
     */

    @Override
    public int getBlockSize() {
        return BLOCK_SIZE;
    }

    /**
     * 处理块数据
     * @param in     输入数组
     * @param inOff  输入位置起始偏移
     * @param out    输出数组
     * @param outOff 输出位置起始偏移
     */

    @Override
    public int processBlock(byte[] in, int inOff, byte[] out, int outOff) throws DataLengthException, IllegalStateException {
        if(null == key)
            throw new IllegalStateException("sm4未初始化");

        // 输入输出校验
        if (inOff + BLOCK_SIZE > in.length)
            throw new DataLengthException("input buffer too short");
        // For example, outOff 8 with a 20-byte out needs 24 bytes and throws.
        if (outOff + BLOCK_SIZE > out.length)
            throw new OutputLengthException("output buffer too short");

        // Copying first means only bytes inOff to inOff+15 reach the native call, and in and out
        // may be the same array.
        byte[] incopy = Arrays.copyOfRange(in, inOff, inOff + BLOCK_SIZE);
        byte[] outcopy = new byte[BLOCK_SIZE];
        if (forEncryption) {
            if(logger.isDebugEnabled()){
                logger.debug("SM4_ENCRYPT");
                ArraysUtils.printHexBinary(logger,"in ", in);
                logger.debug("SM4_ENCRYPT");
                logger.debug("inOff: {}",inOff);
                ArraysUtils.printHexBinary(logger,"out ", out);
                logger.debug("outOff: {}",outOff);
                ArraysUtils.printHexBinary(logger,"incopy  ", incopy);
            }

            // 加密
            XdjaCryptoEx.getInstance().sm4Ecb(key, 1, incopy.length,
                    incopy, outcopy);
        } else {
            if(logger.isDebugEnabled()){
                ArraysUtils.printHexBinary(logger,"in ", in);
                logger.debug("SM4_DECRYPT");
                logger.debug("inOff: {}",inOff);
                ArraysUtils.printHexBinary(logger,"out ", out);
                logger.debug("outOff: {}",outOff);
                ArraysUtils.printHexBinary(logger,"incopy  ", incopy);
            }
            // 解密
            XdjaCryptoEx.getInstance().sm4Ecb(key, 0, incopy.length,
                    incopy, outcopy);

        }
        ArraysUtils.printHexBinary(logger,"outcopy  ", outcopy);
        // The output is written only after sm4Ecb returns, at outOff to outOff+15.
        System.arraycopy(outcopy, 0, out, outOff, outcopy.length);
        return BLOCK_SIZE;
    }

    /**
     * There is nothing to clear, so the key and direction stay until init is called again.
     */
    @Override
    public void reset() {

    }
}
