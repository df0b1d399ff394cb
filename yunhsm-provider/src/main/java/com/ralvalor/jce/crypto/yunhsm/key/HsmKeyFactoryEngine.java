/*
 * Key factory that handles XdjaKeySpec, which names a key stored in the HSM by index. It forwards
 * every other spec, as well as getKeySpec and translateKey, to the software factory it wraps.
 * Public keys come from subclasses through exportPublicKey after a connection check. Private keys
 * never touch the device and only carry the index and password.
 */
package com.ralvalor.jce.crypto.yunhsm.key;

import com.ralvalor.hsm.api.utils.HsmUtils;
import com.ralvalor.jce.base.cipher.asymmetric.KeyFactorySpi;
import com.ralvalor.jce.base.key.hard.XdjaKeySpec;
import com.ralvalor.jce.base.key.hard.XdjaPrivateKey;
import com.ralvalor.jce.crypto.yunhsm.base.YunHsmBase;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

/**
 * 密钥工厂：密码机中存储的密钥（XdjaKeySpec）私钥为XdjaPrivateKey，公钥从密码机导出；
 * 其他key规范交给软件实现
 */
public abstract class HsmKeyFactoryEngine extends YunHsmBase implements KeyFactorySpi {

    private final String algorithm;

    protected final KeyFactorySpi soft;

    protected HsmKeyFactoryEngine(String algorithm, KeyFactorySpi soft) {
        super(false);
        this.algorithm = algorithm;
        this.soft = soft;
    }

    /**
     * 导出索引处存储密钥的公钥
     */
    protected abstract PublicKey exportPublicKey(int index) throws InvalidKeySpecException;

    @Override
    public PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        if (!(keySpec instanceof XdjaKeySpec)) {
            return soft.engineGeneratePublic(keySpec);
        }
        checkConnection();
        // The caller's index is converted with getRealIndex before the subclass sees it.
        return exportPublicKey(HsmUtils.getRealIndex(((XdjaKeySpec) keySpec).getKeyIndex()));
    }

    @Override
    public PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        if (!(keySpec instanceof XdjaKeySpec)) {
            return soft.engineGeneratePrivate(keySpec);
        }
        XdjaKeySpec spec = (XdjaKeySpec) keySpec;
        // Unlike the public path, the index is stored as given and is not converted. A null
        // password stays null, and any other password is kept as UTF-8 bytes.
        return new XdjaPrivateKey(algorithm, spec.getKeyIndex(),
                null == spec.getPassword() ? null : spec.getPassword().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> keySpec) throws InvalidKeySpecException {
        return soft.engineGetKeySpec(key, keySpec);
    }

    @Override
    public Key engineTranslateKey(Key key) throws InvalidKeyException {
        return soft.engineTranslateKey(key);
    }
}
