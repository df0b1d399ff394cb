/*
 * Asks the HSM for a new session key protected by a key stored on it, and returns only the
 * protected form, encoded as an XdjaKekSecretKey with the protecting algorithm's name and index.
 * init must run first, since it sets strength and the converted index. generateKey then calls
 * generate, which subclasses override to choose how the key is protected.
 */
package com.ralvalor.jce.crypto.yunhsm.key;

import com.ralvalor.hsm.api.SdfApi;
import com.ralvalor.hsm.api.utils.HsmUtils;
import com.ralvalor.hsm.api.utils.pool.HsmConnection;
import com.ralvalor.hsm.api.utils.pool.HsmConnectionProviderImpl;
import com.ralvalor.jce.base.key.hard.XdjaKekSecretKey;
import org.bouncycastle.crypto.CipherKeyGenerator;
import org.bouncycastle.crypto.KeyGenerationParameters;

/**
 * 密码机生成会话密钥：init传入KekKeyGenerationParameters指定保护密钥的索引，
 * generateKey返回XdjaKekSecretKey(算法, 索引, 被保护的会话密钥)的编码
 */
public abstract class HsmCipherKeyGenerator extends CipherKeyGenerator {

    private final KekAlgorithmEnum kek;

    private int kekIndex;

    protected HsmCipherKeyGenerator(KekAlgorithmEnum kek) {
        this.kek = kek;
    }

    @Override
    public void init(KeyGenerationParameters param) {
        super.init(param);
        // Any other parameter type fails this cast, after super.init has already taken the
        // strength.
        kekIndex = HsmUtils.getRealIndex(((KekKeyGenerationParameters) param).getKekIndex());
    }

    @Override
    public byte[] generateKey() {
        HsmConnection connection = HsmConnectionProviderImpl.getInstance().getConnection();
        long[] keyHandle = {0};
        byte[][] wrapped = new byte[1][];
        // strength is held in bytes, so the 128 bits of KekKeyGenerationParameters become 16 and
        // are requested here as 16 * 8 = 128 bits.
        int ret = generate(connection.getSdfApi(), connection.getSes()[0], kekIndex, strength * 8, wrapped, keyHandle);
        // Destroying the handle before checkRet means a successfully generated key never keeps its
        // handle.
        if (0 == ret) {
            // 会话密钥只需要被保护的形式，句柄即刻销毁
            connection.getSdfApi().destroyKey(connection.getSes()[0], keyHandle[0]);
        }
        HsmUtils.checkRet("generate " + kek + " session key", ret, connection, true);
        return new XdjaKekSecretKey(kek.name(), kekIndex, wrapped[0]).getEncoded();
    }

    /**
     * 由密码机生成会话密钥，被保护的会话密钥写入wrapped[0]；默认由索引处的对称密钥加密密钥（KEK）保护
     */
    protected int generate(SdfApi sdfApi, long session, int kekIndex, int keyBits, byte[][] wrapped, long[] keyHandle) {
        // keyLength goes in as the buffer capacity and comes back as the length written, which
        // copyOf then keeps.
        byte[] key = new byte[64];
        int[] keyLength = {key.length};
        int ret = sdfApi.generateKeyWithKek(session, keyBits, kek.getAlgId(), kekIndex, key, keyLength, keyHandle);
        wrapped[0] = java.util.Arrays.copyOf(key, keyLength[0]);
        return ret;
    }
}
