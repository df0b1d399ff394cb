/*
 * Session-key generator whose only setting is SM1 as the protecting KEK algorithm.
 */
package com.ralvalor.jce.crypto.yunhsm.key;

/**
 * 密码机生成会话密钥，由索引处的SM1密钥加密密钥（KEK）保护
 */
public class SM1SymmetricCipherKeyGenerator extends HsmCipherKeyGenerator {

    public SM1SymmetricCipherKeyGenerator() {
        super(KekAlgorithmEnum.SM1);
    }
}
