/*
 * Wraps another set of cipher parameters together with a Mode, so one parameters object carries
 * both; the constructor stores both references unchecked.
 */
package com.ralvalor.jce.base.params;

public class ParametersWithMode implements CipherParameters {

    private CipherParameters parameters;

    private Mode mode;

    public ParametersWithMode(CipherParameters parameters, Mode mode) {
        this.parameters = parameters;
        this.mode = mode;
    }

    public Mode getMode(){
        return this.mode;
    }

    public CipherParameters getParameters() {
        return parameters;
    }
}
