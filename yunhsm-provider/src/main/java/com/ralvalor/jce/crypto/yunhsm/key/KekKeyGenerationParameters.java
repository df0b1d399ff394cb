/*
 * Carries the protecting key's index with a fixed 128-bit strength and no random source, which
 * HsmCipherKeyGenerator turns into a 128-bit session key.
 */
package com.ralvalor.jce.crypto.yunhsm.key;

import org.bouncycastle.crypto.KeyGenerationParameters;

/**
 * 会话密钥生成参数：保护会话密钥的密钥在密码机中的索引，会话密钥为128位
 */
public class KekKeyGenerationParameters extends KeyGenerationParameters {

    private int kekIndex;

    public KekKeyGenerationParameters(int kekIndex) {
        super(null, 128);
        this.kekIndex = kekIndex;
    }

    public int getKekIndex() {
        return kekIndex;
    }
}
