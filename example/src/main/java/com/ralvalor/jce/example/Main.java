/*
 * Runs a command-line demo. The arguments are joined by spaces and encoded as UTF-8, hashed with
 * SM3, then signed and verified with SM3WITHSM2 under a newly generated sm2p256v1 key pair. The
 * provider is added before any lookup so that the provider-name KeyPairGenerator lookup can find
 * it. One Signer object does both signing and verification, switched by calling init again.
 */
package com.ralvalor.jce.example;

import com.ralvalor.jce.base.params.ECPrivateKeyParameters;
import com.ralvalor.jce.base.params.ECPublicKeyParameters;
import com.ralvalor.jce.base.provider.XdjaProvider;
import com.ralvalor.jce.base.provider.config.GetInstance;
import com.ralvalor.jce.base.provider.config.XdjaSecurity;
import com.ralvalor.jce.base.signers.Signer;
import com.ralvalor.jce.hash.digest.DecoratorDigest;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.bouncycastle.jce.spec.ECParameterSpec;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;

/**
 * 示例：SM3摘要，以及用新生成的sm2p256v1密钥对做SM3WITHSM2签名和验签
 */
public class Main {

    public static void main(String[] args) throws Exception {
        // With no arguments the text is empty, and all three steps still run over zero bytes.
        byte[] text = String.join(" ", args).getBytes(StandardCharsets.UTF_8);
        XdjaSecurity.addFirstProvider(new XdjaProvider());

        // The cast gives access to getDeviceProvider, whose name is printed below.
        DecoratorDigest digest = (DecoratorDigest) GetInstance.getDigestEngineInstance("SM3");
        digest.update(text, 0, text.length);
        byte[] hash = new byte[digest.getDigestSize()];
        digest.doFinal(hash, 0);
        System.out.println("SM3:       " + Hex.toHexString(hash));
        System.out.println("provider:  " + digest.getDeviceProvider().getName());

        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "XDJA");
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        KeyPair pair = generator.generateKeyPair();
        ECParameterSpec spec = ((ECPublicKey) pair.getPublic()).getParameters();
        // The lightweight key parameters take ECDomainParameters, so the curve, generator, order
        // and cofactor are copied out of the public key's JCA spec and shared by both keys.
        ECDomainParameters domain = new ECDomainParameters(spec.getCurve(), spec.getG(), spec.getN(), spec.getH());

        Signer signer = GetInstance.getGmSignerEngineInstance("SM3WITHSM2");
        signer.init(true, new ECPrivateKeyParameters(((ECPrivateKey) pair.getPrivate()).getD(), domain));
        signer.update(text, 0, text.length);
        byte[] signature = signer.generateSignature();
        System.out.println("signature: " + Hex.toHexString(signature));

        // Passing false with the public key switches the signer to verification, and the text is
        // fed again because verification hashes it anew.
        signer.init(false, new ECPublicKeyParameters(((ECPublicKey) pair.getPublic()).getQ(), domain));
        signer.update(text, 0, text.length);
        System.out.println("verified:  " + signer.verifySignature(signature));
    }
}
