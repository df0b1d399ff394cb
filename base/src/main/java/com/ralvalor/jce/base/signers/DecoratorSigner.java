/*
 * Signer that forwards every Signer call unchanged to the wrapped signer. It also keeps the
 * DeviceProvider it was built with, fixed for the object's lifetime, so callers can tell which
 * device supplied the signing engine.
 */
package com.ralvalor.jce.base.signers;

import com.ralvalor.jce.base.params.CipherParameters;
import com.ralvalor.jce.core.provider.DeviceProvider;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.DataLengthException;

/**
 * 装饰签名器：所有调用交给被包装的签名器，并持有提供它的设备provider
 */
public class DecoratorSigner implements Signer {

    private Signer signer;

    private DeviceProvider deviceProvider;

    public DecoratorSigner(Signer signer, DeviceProvider deviceProvider) {
        this.signer = signer;
        this.deviceProvider = deviceProvider;
    }

    @Override
    public void init(boolean forSigning, CipherParameters params) {
        signer.init(forSigning, params);
    }

    @Override
    public void update(byte b) {
        signer.update(b);
    }

    @Override
    public void update(byte[] in, int inOff, int length) {
        signer.update(in, inOff, length);
    }

    @Override
    public byte[] generateSignature() throws CryptoException, DataLengthException {
        // Exceptions from the wrapped signer pass through as they are, and this class keeps no
        // state of its own between init, update and the final call.
        return signer.generateSignature();
    }

    @Override
    public boolean verifySignature(byte[] signature) {
        return signer.verifySignature(signature);
    }

    @Override
    public void reset() {
        signer.reset();
    }

    public DeviceProvider getDeviceProvider() {
        return deviceProvider;
    }
}
