package com.ralvalor.jce.crypto.yunhsm.key;

import com.ralvalor.hsm.api.SdfApi;

/**
 * 密码机生成会话密钥，由索引处的SM4密钥加密密钥（KEK）保护
 */
public class SM4SymmetricCipherKeyGenerator extends HsmCipherKeyGenerator {

    public SM4SymmetricCipherKeyGenerator() {
        super(KekAlgorithmEnum.SM4.name());
    }

    @Override
    protected int generate(SdfApi sdfApi, long session, int kekIndex, int keyBits, byte[][] wrapped, long[] keyHandle) {
        byte[] key = new byte[64];
        int[] keyLength = {key.length};
        int ret = sdfApi.generateKeyWithKek(session, keyBits, KekAlgorithmEnum.SM4.getAlgId(), kekIndex, key, keyLength, keyHandle);
        wrapped[0] = java.util.Arrays.copyOf(key, keyLength[0]);
        return ret;
    }
}
