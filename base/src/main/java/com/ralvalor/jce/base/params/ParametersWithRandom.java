/*
 * Pairs inner parameters with a SecureRandom, which may be null. When it is null,
 * BcParameters.convert substitutes Bouncy Castle's registrar default random.
 */
package com.ralvalor.jce.base.params;

import java.security.SecureRandom;

/**
 * 带随机数源的参数
 */
public class ParametersWithRandom implements CipherParameters {

    private CipherParameters parameters;

    private SecureRandom random;

    public ParametersWithRandom(CipherParameters parameters, SecureRandom random) {
        this.parameters = parameters;
        this.random = random;
    }

    public CipherParameters getParameters() {
        return parameters;
    }

    public SecureRandom getRandom() {
        return random;
    }
}
