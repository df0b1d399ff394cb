/*
 * EC public key parameters holding the point Q and the curve domain parameters, always marked
 * public.
 */
package com.ralvalor.jce.base.params;

import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.math.ec.ECPoint;

/**
 * EC公钥参数
 */
public class ECPublicKeyParameters extends ECKeyParameters {

    private ECPoint q;

    public ECPublicKeyParameters(ECPoint q, ECDomainParameters parameters) {
        super(false, parameters);
        // Normalizing stores Q in affine form; a null point throws here.
        this.q = q.normalize();
    }

    public ECPoint getQ() {
        return q;
    }
}
