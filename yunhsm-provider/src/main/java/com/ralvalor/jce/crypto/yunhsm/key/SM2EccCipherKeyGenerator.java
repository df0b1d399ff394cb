/*
 * Asks the device for a session key encrypted to the SM2 public key at kekIndex, and returns that
 * ciphertext joined into one array in the first slot of wrapped.
 */
package com.ralvalor.jce.crypto.yunhsm.key;

import com.ralvalor.hsm.api.SdfApi;
import com.ralvalor.hsm.api.bean.EccCipher;

/**
 * 密码机生成会话密钥，由索引处的SM2加密公钥保护；被保护的会话密钥依次为X、Y、M、C
 */
public class SM2EccCipherKeyGenerator extends HsmCipherKeyGenerator {

    public SM2EccCipherKeyGenerator() {
        super(KekAlgorithmEnum.SM2);
    }

    @Override
    protected int generate(SdfApi sdfApi, long session, int kekIndex, int keyBits, byte[][] wrapped, long[] keyHandle) {
        EccCipher eccCipher = new EccCipher();
        int ret = sdfApi.generateKeyWithIpkEcc(session, kekIndex, keyBits, eccCipher, keyHandle);
        byte[] x = eccCipher.getX();
        byte[] y = eccCipher.getY();
        byte[] m = eccCipher.getM();
        // C contributes exactly L bytes, taken from the bean's length field rather than from C's
        // array length.
        byte[] key = new byte[x.length + y.length + m.length + eccCipher.getL()];
        System.arraycopy(x, 0, key, 0, x.length);
        System.arraycopy(y, 0, key, x.length, y.length);
        System.arraycopy(m, 0, key, x.length + y.length, m.length);
        System.arraycopy(eccCipher.getC(), 0, key, x.length + y.length + m.length, eccCipher.getL());
        wrapped[0] = key;
        // ret is not checked here; it is returned as the device gave it.
        return ret;
    }
}
