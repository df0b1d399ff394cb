/*
 * Algorithm parameter spec that carries a single Mode for an SM2 cipher. The constructor stores
 * whatever Mode it is given, including null.
 */
package com.ralvalor.jce.base.spec;

import com.ralvalor.jce.base.params.Mode;

import java.security.spec.AlgorithmParameterSpec;

/**
 * SM2 Cipher params
 */
public class SM2AlgorithmParameterSpec implements AlgorithmParameterSpec {

    private Mode mode;

    public SM2AlgorithmParameterSpec(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }
}
