package com.ralvalor.jce.base.cipher;

import com.ralvalor.jce.base.params.CipherParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;

/**
 * 非对称加解密接口
 */
public interface GMAsymmetricCipher
{
    /**
     * 用指定的密钥初始化加密器/解密器
     *
     * @param forEncryption 是否加密，为true时: 加密, 否则:解密
     * @param param         密钥实例 the key and other data required by the cipher.
     */
    public void init(boolean forEncryption, CipherParameters param);

    /**
     * 获取输出缓冲区大小.
     *
     * @param inputLen 输入数据字节数
     * @return 处理输入数据所需的输出缓冲区字节数
     */
    public int getOutputSize(int inputLen);

    /**
     * 执行对输入数据的加密/解密操作
     *
     * @param in    输入数组
     * @param inOff 输入数组偏移值
     * @param len   输入数组长度
     * @return 加密/解密后的数组
     */
    public byte[] processBlock(byte[] in, int inOff, int len)
            throws InvalidCipherTextException;
}
