/*
 * Generates an SM2 key pair on the device over a pooled connection's first session, then converts
 * the raw coordinates and private scalar into JCA EC keys.
 */
package com.ralvalor.jce.crypto.yunhsm.key;

import com.ralvalor.hsm.api.alg.AlgId;
import com.ralvalor.hsm.api.bean.EccPrivateKey;
import com.ralvalor.hsm.api.bean.EccPublicKey;
import com.ralvalor.hsm.api.utils.HsmConver;
import com.ralvalor.hsm.api.utils.HsmUtils;
import com.ralvalor.hsm.api.utils.pool.HsmConnection;
import com.ralvalor.hsm.api.utils.pool.HsmConnectionProviderImpl;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

/**
 * 密码机生成SM2密钥对（sm2p256v1），以JCA的EC密钥返回
 */
public class SM2KeyPairGeneratorEngine extends KeyPairGenerator {

    public SM2KeyPairGeneratorEngine() {
        super("EC");
    }

    @Override
    public KeyPair generateKeyPair() {
        HsmConnection connection = HsmConnectionProviderImpl.getInstance().getConnection();
        EccPublicKey publicKey = new EccPublicKey();
        EccPrivateKey privateKey = new EccPrivateKey();
        // The bit size is fixed at 256 and the algorithm at SGD_SM2; this class keeps no size of
        // its own.
        int ret = connection.getSdfApi().generateKeyPairEcc(connection.getSes()[0], AlgId.SGD_SM2, 256, publicKey, privateKey);
        HsmUtils.checkRet("generateKeyPairEcc", ret, connection, true);
        // X, Y and K are the device's fixed-width fields; HsmConverTest shows them as 64 bytes
        // with the value right-aligned.
        return HsmConver.convertSM2KeyPair(publicKey.getX(), publicKey.getY(), privateKey.getK());
    }
}
