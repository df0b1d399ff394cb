/*
 * Wraps an XdjaPrivateKey as an asymmetric key parameter, so code that expects a parameter object
 * can reach the wrapped key's index and password.
 */
package com.ralvalor.jce.base.key.hard;

import com.ralvalor.jce.base.params.AsymmetricKeyParameter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 硬件安全模块密钥
 */
public class XdjaECPrivateKeyParameters extends AsymmetricKeyParameter {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    private XdjaPrivateKey privateKey;

    public XdjaECPrivateKeyParameters(XdjaPrivateKey privateKey) {
        super(true);
        this.privateKey = privateKey;
    }

    public int getEcIndex() {
        // Reads through to the wrapped key, so a null key given to the constructor fails here
        // rather than at construction.
        return privateKey.getIndex();
    }

    public byte[] getPassword() {
        return privateKey.getPassword();
    }

    public XdjaPrivateKey getPrivateKey() {
        return privateKey;
    }
}
