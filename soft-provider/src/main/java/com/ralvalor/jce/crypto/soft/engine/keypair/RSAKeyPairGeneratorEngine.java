package com.ralvalor.jce.crypto.soft.engine.keypair;

/**
 * RSA密钥对生成，由Bouncy Castle实现
 */
public class RSAKeyPairGeneratorEngine extends org.bouncycastle.jcajce.provider.asymmetric.rsa.KeyPairGeneratorSpi {
}
