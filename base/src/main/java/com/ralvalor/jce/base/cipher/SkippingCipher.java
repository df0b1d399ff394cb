package com.ralvalor.jce.base.cipher;

/**
 * Positions count bytes of the stream. skip returns the number of bytes skipped, and seekTo
 * returns the position reached.
 */
public interface SkippingCipher {

    /**
     * 跳过
     * @param numberOfBytes 跳过字节数
     * @return 跳过字节数
     */
    long skip(long numberOfBytes);

    /**
     * 定位到指定位置
     * @param position 位置
     * @return 到达的位置
     */
    long seekTo(long position);

    /**
     * 位置
     * @return 密码的当前位置
     */
    long getPosition();
}
