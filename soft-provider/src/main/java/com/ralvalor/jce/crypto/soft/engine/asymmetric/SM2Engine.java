/*
 * Adapts Bouncy Castle's SM2 encryption engine to the project's AsymmetricCipher interface and
 * creates a new inner engine on every init. init must run before getOutputSize or processBlock,
 * because those only delegate to the engine that init creates.
 */
package com.ralvalor.jce.crypto.soft.engine.asymmetric;

import com.ralvalor.jce.base.cipher.AsymmetricCipher;
import com.ralvalor.jce.base.params.BcParameters;
import com.ralvalor.jce.base.params.CipherParameters;
import com.ralvalor.jce.base.params.Mode;
import com.ralvalor.jce.base.params.ParametersWithMode;
import com.ralvalor.jce.base.params.ParametersWithRandom;
import org.bouncycastle.crypto.InvalidCipherTextException;

/**
 * SM2加解密软件实现，由Bouncy Castle实现。加密时参数为ParametersWithRandom，
 * 可带ParametersWithMode指定密文顺序，默认C1C2C3
 */
public class SM2Engine implements AsymmetricCipher {

    private org.bouncycastle.crypto.engines.SM2Engine engine;

    @Override
    public void init(boolean forEncryption, CipherParameters param) {
        // The mode wrapper sits inside any ParametersWithRandom, so that layer is unwrapped first.
        // Anything but an explicit C1C3C2 mode, including no wrapper at all, gives C1C2C3.
        CipherParameters key = param instanceof ParametersWithRandom ? ((ParametersWithRandom) param).getParameters() : param;
        Mode mode = key instanceof ParametersWithMode ? ((ParametersWithMode) key).getMode() : Mode.C1C2C3;
        engine = new org.bouncycastle.crypto.engines.SM2Engine(Mode.C1C3C2 == mode
                ? org.bouncycastle.crypto.engines.SM2Engine.Mode.C1C3C2
                : org.bouncycastle.crypto.engines.SM2Engine.Mode.C1C2C3);
        // The original param, not the unwrapped key, is converted, so a supplied random source
        // still reaches the engine.
        engine.init(forEncryption, BcParameters.convert(param));
    }

    /**
     * 与密码机的SM2引擎一致
     */
    @Override
    public int getBlockSize() {
        return 4096;
    }

    @Override
    public int getOutputSize(int inputLen) {
        return engine.getOutputSize(inputLen);
    }

    @Override
    public byte[] processBlock(byte[] in, int inOff, int inLen) throws InvalidCipherTextException {
        return engine.processBlock(in, inOff, inLen);
    }
}
