package com.ralvalor.jce.base.cipher;

import com.ralvalor.jce.base.params.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;

/**
 * returnByte and processBytes advance the same stream state, so data must be fed in order. out
 * needs len free bytes from outOff, and the result is the number of bytes written.
 */
public interface StreamCipher {

    /**
     * 初始化
     * @param forEncryption 加解密标识 true：加密 false：解密
     * @param params 参数
     * @throws IllegalArgumentException 参数类型非法
     */
    void init(boolean forEncryption, CipherParameters params)
            throws IllegalArgumentException;

    /**
     * 算法名称
     * @return 算法名称
     */
    String getAlgorithmName();

    /**
     * 返回输入字节的加密或解密
     * @param in 输入字节
     * @return 加解密返回字节
     */
    byte returnByte(byte in);

    /**
     * 处理加解密字节流
     * @param in 输入数据
     * @param inOff 输入偏移
     * @param len 输入长度
     * @param out 输出
     * @param outOff 输出偏移
     * @return 加解密输出字节流长度
     * @throws DataLengthException 非法数据长度
     */
    int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff)
            throws DataLengthException;

    /**
     * 重置密码为初始化状态
     */
    void reset();

}
