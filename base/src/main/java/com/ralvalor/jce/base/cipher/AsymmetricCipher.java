package com.ralvalor.jce.base.cipher;

import com.ralvalor.jce.base.params.CipherParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;

/**
 * Works on whole messages. processBlock returns a new array instead of writing into a caller
 * buffer, so getOutputSize is only an estimate.
 */
public interface AsymmetricCipher {

    /**
     * forEncryption true encrypts and false decrypts, as in the block and stream cipher
     * interfaces.
     */
    void init(boolean forEncryption, CipherParameters params);

    int getBlockSize();

    /**
     * 估计处理给定参数的输入字节所需的输出
     * @param inputLen 输入字节数
     * @return 估算输出字节数
     */
    int getOutputSize(int inputLen);

    /**
     * 通过非对称算法加密或解密提供的输入位
     * @param in 输入数据
     * @param inOff 输入偏移
     * @param inLen 输入长度
     * @return 加解密后的字节数组
     * @throws InvalidCipherTextException 校验数据是否异常
     */
    byte[] processBlock(byte[] in, int inOff, int inLen) throws InvalidCipherTextException;

}
