/*
 * Adds the Bouncy Castle EC domain parameters to the private flag, and is shared by the EC public
 * and private key parameter classes.
 */
package com.ralvalor.jce.base.params;

import org.bouncycastle.crypto.params.ECDomainParameters;

/**
 * EC密钥参数，带曲线参数
 */
public class ECKeyParameters extends AsymmetricKeyParameter {

    private ECDomainParameters parameters;

    protected ECKeyParameters(boolean isPrivate, ECDomainParameters parameters) {
        super(isPrivate);
        this.parameters = parameters;
    }

    public ECDomainParameters getParameters() {
        return parameters;
    }
}
