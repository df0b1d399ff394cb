package com.ralvalor.jce.base.mac;

import com.ralvalor.jce.base.params.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;

/**
 * Contract for a MAC engine. doFinal writes the result into out starting at outOff, so at least
 * getMacSize() bytes must be free from there. A short buffer is declared to surface as
 * DataLengthException.
 */
public interface Mac {
    /**
     * 初始化Mac
     *
     * @param params 加密参数
     * @throws IllegalArgumentException
     */
    public void init(CipherParameters params) throws IllegalArgumentException;

    /**
     * 算法名
     */
    public String getAlgorithmName();

    /**
     * 返回Mac大小
     */
    public int getMacSize();

    /**
     * 更新单个字节
     *
     * @throws IllegalStateException
     */
    public void update(byte in) throws IllegalStateException;

    /**
     * 更新多个字节
     *
     * @throws DataLengthException
     * @throws IllegalStateException
     */
    public void update(byte[] in, int inOff, int len) throws DataLengthException, IllegalStateException;

    /**
     * 返回最终加密数据
     *
     * @throws DataLengthException
     * @throws IllegalStateException
     */
    public int doFinal(byte[] out, int outOff) throws DataLengthException, IllegalStateException;

    /**
     * 重置mac
     */
    public void reset();
}
