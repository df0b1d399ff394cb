/*
 * Wraps another asymmetric cipher and forwards init, getOutputSize and processBlock to it
 * unchanged, keeping no state of its own, so any call-order rule of the wrapped cipher still
 * holds. It also holds a device provider that none of the cipher calls read; callers get it only
 * through the getter.
 */
package com.ralvalor.jce.base.cipher.asymmetric;

import com.ralvalor.jce.base.cipher.GMAsymmetricCipher;
import com.ralvalor.jce.base.params.CipherParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;
import com.ralvalor.jce.core.provider.DeviceProvider;

/**
 * 非对称加解密器的装饰类，将操作委托给被包装的加解密器，并持有设备提供者
 */
public class DecoratorGMAsymmetricCipher implements GMAsymmetricCipher
{

    private GMAsymmetricCipher gmAsymmetricCipher;

    private DeviceProvider deviceProvider;

    /**
     * @param gmAsymmetricCipher 非对称加密器
     * @param deviceProvider     设备提供者
     */
    public DecoratorGMAsymmetricCipher(GMAsymmetricCipher gmAsymmetricCipher, DeviceProvider deviceProvider)
    {
        this.gmAsymmetricCipher = gmAsymmetricCipher;
        this.deviceProvider = deviceProvider;
    }

    @Override
    public void init(boolean forEncryption, CipherParameters param)
    {
        gmAsymmetricCipher.init(forEncryption, param);
    }

    @Override
    public int getOutputSize(int inputLen)
    {
        return gmAsymmetricCipher.getOutputSize(inputLen);
    }

    @Override
    public byte[] processBlock(byte[] in, int inOff, int len) throws InvalidCipherTextException
    {
        // InvalidCipherTextException from the wrapped cipher passes straight through to the
        // caller.
        return gmAsymmetricCipher.processBlock(in, inOff, len);
    }

    /**
     * Returns the same provider given to the constructor, which may be null because it is never
     * checked.
     */
    public DeviceProvider getDeviceProvider()
    {
        return deviceProvider;
    }

}
