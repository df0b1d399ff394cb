/*
 * Adapts an XdjaKekSecretKey to KeyParameter, exposing its raw bytes as the parameter key while
 * keeping the whole key object.
 */
package com.ralvalor.jce.base.key.hard;

import com.ralvalor.jce.base.params.KeyParameter;

public class XdjaKekKeyParameter extends KeyParameter {
    private XdjaKekSecretKey xdjaSecretKey;

    public XdjaKekKeyParameter(byte[] key, int index, String algorithm) {
        // The argument order here differs from the XdjaKekSecretKey constructor it builds.
        this(new XdjaKekSecretKey(algorithm, index, key));
    }

    public XdjaKekKeyParameter(XdjaKekSecretKey xdjaSecretKey) {
        // Hands only the key bytes to the superclass, so the index and algorithm are reachable
        // only through getXdjaSecretKey.
        super(xdjaSecretKey.getKey());
        this.xdjaSecretKey = xdjaSecretKey;
    }

    public XdjaKekSecretKey getXdjaSecretKey() {
        return xdjaSecretKey;
    }
}
