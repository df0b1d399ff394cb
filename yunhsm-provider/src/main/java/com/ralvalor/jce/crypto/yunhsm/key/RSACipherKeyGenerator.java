/*
 * Session key generator that has the device protect the key with the RSA public key at the index
 * instead of a KEK.
 */
package com.ralvalor.jce.crypto.yunhsm.key;

import com.ralvalor.hsm.api.SdfApi;

/**
 * 密码机生成会话密钥，由索引处的RSA加密公钥保护
 */
public class RSACipherKeyGenerator extends HsmCipherKeyGenerator {

    public RSACipherKeyGenerator() {
        super(KekAlgorithmEnum.RSA);
    }

    @Override
    protected int generate(SdfApi sdfApi, long session, int kekIndex, int keyBits, byte[][] wrapped, long[] keyHandle) {
        // 512 bytes hold an RSA ciphertext for moduli up to 4096 bits.
        byte[] key = new byte[512];
        int[] keyLength = {key.length};
        int ret = sdfApi.generateKeyWithIpkRsa(session, kekIndex, keyBits, key, keyLength, keyHandle);
        wrapped[0] = java.util.Arrays.copyOf(key, keyLength[0]);
        return ret;
    }
}
