/*
 * Reuses Bouncy Castle's SM2Signer for SM3WITHSM2 and overrides only init, so the project's
 * parameter types pass through BcParameters.convert first. Update, signing and verification are
 * inherited unchanged.
 */
package com.ralvalor.jce.crypto.soft.engine.signer;

import com.ralvalor.jce.base.params.BcParameters;
import com.ralvalor.jce.base.params.CipherParameters;
import com.ralvalor.jce.base.signers.Signer;

/**
 * SM3WITHSM2签名软件实现，由Bouncy Castle实现，签名为DER编码。
 * 参数可带ParametersWithID（用户ID）和ParametersWithRandom
 */
public class SM2Signer extends org.bouncycastle.crypto.signers.SM2Signer implements Signer {

    @Override
    public void init(boolean forSigning, CipherParameters params) {
        super.init(forSigning, BcParameters.convert(params));
    }
}
