/*
 * Converts the project's parameter objects into the matching Bouncy Castle parameter objects by
 * testing their types. It recurses into the random, ID and mode wrappers so that nested parameters
 * are converted at every level.
 */
package com.ralvalor.jce.base.params;

import org.bouncycastle.crypto.CryptoServicesRegistrar;

/**
 * 把本项目的参数转换成Bouncy Castle引擎的参数，供软件引擎使用；ParametersWithMode只取其中的密钥
 */
public class BcParameters {

    /**
     * The order of the instanceof checks matters: RSAPrivateCrtKeyParameters extends
     * RSAKeyParameters, so it must be tested first or its CRT values would be lost. Null, or any
     * unlisted type including a bare AsymmetricKeyParameter, falls through to the
     * IllegalArgumentException at the end.
     */
    public static org.bouncycastle.crypto.CipherParameters convert(CipherParameters params) {
        if (params instanceof KeyParameter) {
            return new org.bouncycastle.crypto.params.KeyParameter(((KeyParameter) params).getKey());
        }
        if (params instanceof ParametersWithRandom) {
            ParametersWithRandom p = (ParametersWithRandom) params;
            // A null random is replaced with the registrar's default SecureRandom, so the engine
            // gets a random source even when none was supplied.
            return new org.bouncycastle.crypto.params.ParametersWithRandom(convert(p.getParameters()),
                    null == p.getRandom() ? CryptoServicesRegistrar.getSecureRandom() : p.getRandom());
        }
        if (params instanceof ParametersWithID) {
            ParametersWithID p = (ParametersWithID) params;
            return new org.bouncycastle.crypto.params.ParametersWithID(convert(p.getParameters()), p.getID());
        }
        if (params instanceof ParametersWithMode) {
            // The mode is dropped and only the wrapped parameters reach the engine; for example, a
            // mode wrapping a KeyParameter converts to a plain Bouncy Castle KeyParameter.
            return convert(((ParametersWithMode) params).getParameters());
        }
        if (params instanceof ECPublicKeyParameters) {
            ECPublicKeyParameters p = (ECPublicKeyParameters) params;
            return new org.bouncycastle.crypto.params.ECPublicKeyParameters(p.getQ(), p.getParameters());
        }
        if (params instanceof ECPrivateKeyParameters) {
            ECPrivateKeyParameters p = (ECPrivateKeyParameters) params;
            return new org.bouncycastle.crypto.params.ECPrivateKeyParameters(p.getD(), p.getParameters());
        }
        if (params instanceof RSAPrivateCrtKeyParameters) {
            RSAPrivateCrtKeyParameters p = (RSAPrivateCrtKeyParameters) params;
            return new org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters(p.getModulus(), p.getPublicExponent(),
                    p.getExponent(), p.getP(), p.getQ(), p.getDP(), p.getDQ(), p.getQInv());
        }
        if (params instanceof RSAKeyParameters) {
            RSAKeyParameters p = (RSAKeyParameters) params;
            return new org.bouncycastle.crypto.params.RSAKeyParameters(p.isPrivate(), p.getModulus(), p.getExponent());
        }
        throw new IllegalArgumentException("unsupported parameters: "
                + (null == params ? null : params.getClass().getName()));
    }
}
