package com.ralvalor.jce.base.paddings;

import org.bouncycastle.crypto.InvalidCipherTextException;

import java.security.SecureRandom;

/**
 * Padding scheme for block ciphers. addPadding fills the array from inOff onward. padCount reports
 * how many trailing bytes are padding and throws InvalidCipherTextException for malformed padding.
 */
public interface BlockCipherPadding {
    /**
     * 初始化，主要是用在padding时，如果要使用随机生成数据时，使用
     * @param random
     * @throws IllegalArgumentException
     */
    public void init(SecureRandom random) throws IllegalArgumentException;

    /**
     * 获取padding的名称
     */
    public String getPaddingName();

    /**
     * 向输入数据末尾的in的inOff位置开始开始，填充数据
     * @param in
     * @param inOff
     */
    public int addPadding(byte[] in, int inOff);

    /**
     * 返回输入byte数组的padding长度
     * @param in
     * @throws InvalidCipherTextException
     */
    public int padCount(byte[] in) throws InvalidCipherTextException;
}
