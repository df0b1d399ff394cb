/*
 * Maps each algorithm that may protect a generated session key to its device algorithm ID.
 */
package com.ralvalor.jce.crypto.yunhsm.key;

import com.ralvalor.hsm.api.alg.AlgId;

/**
 * 会话密钥的保护算法：SM4、SM1为密钥加密密钥（KEK），SM2、RSA为内部加密密钥
 */
public enum KekAlgorithmEnum {

    SM4(AlgId.SGD_SM4_ECB),
    SM1(AlgId.SGD_SM1_ECB),
    SM2(AlgId.SGD_SM2),
    RSA(AlgId.SGD_RSA);

    private int algId;

    KekAlgorithmEnum(int algId) {
        this.algId = algId;
    }

    public int getAlgId() {
        return algId;
    }

    /**
     * @param name 算法名，区分大小写
     * @return 对应的算法，没有时返回null
     */
    public static KekAlgorithmEnum getInstance(String name) {
        // Matches name() exactly, the same string HsmCipherKeyGenerator stores in
        // XdjaKekSecretKey, so "sm4" gives null.
        for (KekAlgorithmEnum value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return null;
    }
}
