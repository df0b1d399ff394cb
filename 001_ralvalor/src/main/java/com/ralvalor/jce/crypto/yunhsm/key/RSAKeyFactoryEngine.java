package com.ralvalor.jce.crypto.yunhsm.key;

import com.ralvalor.hsm.api.bean.RsaPublicKey;
import com.ralvalor.hsm.api.utils.HsmUtils;
import com.ralvalor.jce.base.cipher.asymmetric.KeyFactorySpi;
import com.ralvalor.jce.base.key.hard.XdjaKeySpec;
import com.ralvalor.jce.base.key.hard.XdjaPrivateKey;
import com.ralvalor.jce.crypto.yunhsm.base.YunHsmBase;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.RSAPublicKeySpec;

/**
 * RSA密钥工厂：密码机中存储的密钥（XdjaKeySpec）私钥为XdjaPrivateKey，公钥从密码机导出；
 * 其他key规范交给软件实现
 */
public class RSAKeyFactoryEngine extends YunHsmBase implements KeyFactorySpi {

    private com.ralvalor.jce.base.rsa.KeyFactorySpi soft = new com.ralvalor.jce.base.rsa.KeyFactorySpi();

    public RSAKeyFactoryEngine() {
        super(false);
    }

    @Override
    public PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        if (!(keySpec instanceof XdjaKeySpec)) {
            return soft.engineGeneratePublic(keySpec);
        }
        int index = HsmUtils.getRealIndex(((XdjaKeySpec) keySpec).getKeyIndex());
        RsaPublicKey rsaPublicKey = new RsaPublicKey();
        checkConnection();
        int ret = connection.getSdfApi().exportSignPublicKeyRsa(connection.getSes()[0], index, rsaPublicKey);
        checkRet("exportSignPublicKeyRsa " + index, ret, true);
        return soft.engineGeneratePublic(new RSAPublicKeySpec(
                new BigInteger(1, rsaPublicKey.getM()), new BigInteger(1, rsaPublicKey.getE())));
    }

    @Override
    public PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        if (!(keySpec instanceof XdjaKeySpec)) {
            return soft.engineGeneratePrivate(keySpec);
        }
        XdjaKeySpec spec = (XdjaKeySpec) keySpec;
        return new XdjaPrivateKey("RSA", spec.getKeyIndex(),
                null == spec.getPassword() ? null : spec.getPassword().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> keySpec) throws InvalidKeySpecException {
        return (T) soft.engineGetKeySpec(key, keySpec);
    }

    @Override
    public Key engineTranslateKey(Key key) throws InvalidKeyException {
        return soft.engineTranslateKey(key);
    }
}
