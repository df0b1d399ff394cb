/*
 * Wraps an AsymmetricCipher and forwards init, block size, output size and block processing to it
 * unchanged, pairing it with a DeviceProvider fixed at construction. The provider is exposed only
 * through its getter; none of the cipher methods use it.
 */
package com.ralvalor.jce.base.cipher.asymmetric;

import com.ralvalor.jce.base.cipher.AsymmetricCipher;
import com.ralvalor.jce.base.params.CipherParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;
import com.ralvalor.jce.core.provider.DeviceProvider;

public class DecoratorAsymmetricCipher implements AsymmetricCipher {

    private AsymmetricCipher asymmetricCipher;

    private DeviceProvider deviceProvider;

    /**
     * 初始化参数
     * @param asymmetricCipher 非对称密码算法实现
     * @param deviceProvider 设备提供程序
     */
    public DecoratorAsymmetricCipher(AsymmetricCipher asymmetricCipher, DeviceProvider deviceProvider) {
        // Both values are stored as given with no null check, so a null cipher surfaces later as a
        // NullPointerException on the first forwarded call.
        this.asymmetricCipher = asymmetricCipher;
        this.deviceProvider = deviceProvider;
    }

    @Override
    public void init(boolean forEncryption, CipherParameters param) {
        asymmetricCipher.init(forEncryption,param);
    }

    @Override
    public int getBlockSize() {
        return asymmetricCipher.getBlockSize();
    }

    @Override
    public int getOutputSize(int inputLen) {
        return asymmetricCipher.getOutputSize(inputLen);
    }

    @Override
    public byte[] processBlock(byte[] in, int inOff, int inLen)
            throws InvalidCipherTextException {
        return asymmetricCipher.processBlock(in,inOff,inLen);
    }

    public DeviceProvider getDeviceProvider() {
        return deviceProvider;
    }
}
