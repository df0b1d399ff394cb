/*
 * Wraps another BlockCipher and forwards each cipher call to it unchanged, so it encrypts and
 * decrypts exactly as the wrapped cipher does. It also carries a DeviceProvider set through its
 * setter, which none of the forwarding methods read.
 */
package com.ralvalor.jce.base.cipher;

import com.ralvalor.jce.base.params.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;
import com.ralvalor.jce.core.provider.DeviceProvider;

/**
 * 装饰块加密
 */
public class DecoratorBlockCipher implements BlockCipher {
    /**
     * The delegate for init, name, block size, processing and reset; the constructor does no null
     * check, so a null delegate makes each of those calls throw NullPointerException.
     */
    private BlockCipher blockCipher;

    /**
     * Not set by the constructor, so it stays null until setDeviceProvider is called.
     */
    private DeviceProvider deviceProvider;

    public DeviceProvider getDeviceProvider() {
        return deviceProvider;
    }

    public void setDeviceProvider(DeviceProvider deviceProvider) {
        this.deviceProvider = deviceProvider;
    }

    /**
     * 装饰块加密初始化
     * @param blockCipher 块加密
     */
    public DecoratorBlockCipher(BlockCipher blockCipher) {
        this.blockCipher = blockCipher;
    }

    @Override
    public void init(boolean forEncryption, CipherParameters params) throws IllegalArgumentException {
        blockCipher.init(forEncryption,params);
    }

    @Override
    public String getAlgorithmName() {
        return blockCipher.getAlgorithmName();
    }

    @Override
    public int getBlockSize() {
        return blockCipher.getBlockSize();
    }

    @Override
    public int processBlock(byte[] in, int inOff, byte[] out, int outOff) throws DataLengthException, IllegalStateException {
        return blockCipher.processBlock(in,inOff,out,outOff);
    }

    @Override
    public void reset() {
        blockCipher.reset();
    }
}
