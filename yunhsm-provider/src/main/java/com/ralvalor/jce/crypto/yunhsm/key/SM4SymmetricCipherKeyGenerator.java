/*
 * Session-key generator whose only setting is SM4 as the protecting KEK algorithm.
 */
package com.ralvalor.jce.crypto.yunhsm.key;

/**
 * 密码机生成会话密钥，由索引处的SM4密钥加密密钥（KEK）保护
 */
public class SM4SymmetricCipherKeyGenerator extends HsmCipherKeyGenerator {

    public SM4SymmetricCipherKeyGenerator() {
        super(KekAlgorithmEnum.SM4);
    }
}
