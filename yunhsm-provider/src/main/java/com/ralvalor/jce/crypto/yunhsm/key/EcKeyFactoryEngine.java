/*
 * EC key factory for the HSM: a stored key's public part is read from the device, and other key
 * specs go to the software ECEngine.
 */
package com.ralvalor.jce.crypto.yunhsm.key;

import com.ralvalor.hsm.api.bean.EccPublicKey;
import com.ralvalor.hsm.api.utils.HsmConver;
import com.ralvalor.jce.base.key.ECKeyFactoryEngine;

import java.security.PublicKey;

/**
 * EC密钥工厂，存储密钥的公钥为SM2公钥
 */
public class EcKeyFactoryEngine extends HsmKeyFactoryEngine {

    public EcKeyFactoryEngine() {
        super("EC", new ECKeyFactoryEngine.ECEngine());
    }

    @Override
    protected PublicKey exportPublicKey(int index) {
        EccPublicKey eccPublicKey = new EccPublicKey();
        // The index was already converted by HsmKeyFactoryEngine, and it is the signing public key
        // that is exported.
        int ret = connection.getSdfApi().exportSignPublicKeyEcc(connection.getSes()[0], index, eccPublicKey);
        checkRet("exportSignPublicKeyEcc " + index, ret, true);
        return HsmConver.convertSM2PublicKey(eccPublicKey.getX(), eccPublicKey.getY());
    }
}
