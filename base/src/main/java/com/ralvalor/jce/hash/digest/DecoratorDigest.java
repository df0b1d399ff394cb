/*
 * Digest that forwards every Digest call to the wrapped digest. It can also carry the
 * DeviceProvider that supplied it, which is set separately after construction.
 */
package com.ralvalor.jce.hash.digest;

import com.ralvalor.jce.core.provider.DeviceProvider;
import org.bouncycastle.crypto.Digest;

/**
 * 装饰摘要：所有调用交给被包装的摘要，并持有提供它的设备provider
 */
public class DecoratorDigest implements Digest {

    private Digest digest;

    /**
     * 构造时不设置，setDeviceProvider之前为null
     */
    private DeviceProvider deviceProvider;

    public DecoratorDigest(Digest digest) {
        this.digest = digest;
    }

    @Override
    public String getAlgorithmName() {
        return digest.getAlgorithmName();
    }

    @Override
    public int getDigestSize() {
        return digest.getDigestSize();
    }

    @Override
    public void update(byte in) {
        digest.update(in);
    }

    @Override
    public void update(byte[] in, int inOff, int len) {
        digest.update(in, inOff, len);
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
        // Returns the wrapped digest's byte count; whether the digest resets after doFinal is up
        // to the wrapped implementation.
        return digest.doFinal(out, outOff);
    }

    @Override
    public void reset() {
        digest.reset();
    }

    public DeviceProvider getDeviceProvider() {
        return deviceProvider;
    }

    /**
     * Can be called at any time and replaces any earlier value; only getDeviceProvider reads it.
     */
    public void setDeviceProvider(DeviceProvider deviceProvider) {
        this.deviceProvider = deviceProvider;
    }
}
