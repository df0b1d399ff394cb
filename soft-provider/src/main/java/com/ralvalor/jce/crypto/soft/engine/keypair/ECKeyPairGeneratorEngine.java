package com.ralvalor.jce.crypto.soft.engine.keypair;

/**
 * EC密钥对生成，由Bouncy Castle实现
 */
public class ECKeyPairGeneratorEngine extends org.bouncycastle.jcajce.provider.asymmetric.ec.KeyPairGeneratorSpi.EC {
}
