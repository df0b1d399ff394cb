package com.ralvalor.jce.base.cipher;

import com.ralvalor.jce.base.params.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;

/**
 * Each processBlock call handles one block of getBlockSize bytes, and out needs room for the
 * returned length from outOff. reset goes back to the state after init rather than clearing the
 * key.
 */
public interface BlockCipher {

    /**
     * 初始化
     * @param forEncryption 加解密标识 true：加密 false：解密
     * @param params 参数
     * @throws IllegalArgumentException 参数类型非法
     */
    void init(boolean forEncryption, CipherParameters params) throws IllegalArgumentException;

    /**
     * 算法名称
     * @return 算法名称
     */
    String getAlgorithmName();

    /**
     * 返回此密码处理的块大小（以字节为单位）
     * @return 块大小
     */
    int getBlockSize();

    /**
     * 处理输入数据
     * @param in 输入数据
     * @param inOff 偏移
     * @param out 输出数据
     * @param outOff 偏移
     * @return 加解密输出数据长度
     * @throws DataLengthException 不合法的数据长度
     * @throws IllegalStateException 未初始化状态
     */
    int processBlock(byte[] in, int inOff, byte[] out, int outOff)
            throws DataLengthException, IllegalStateException;

    /**
     * 重置密码，恢复初始化后状态
     */
    void reset();

}
