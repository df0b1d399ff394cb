/*
 * Store engine: engineInit configures it from X509StoreParameters, and engineGetMatches returns
 * the objects a Selector accepts.
 */
package com.ralvalor.jce.base.x509;

import org.bouncycastle.util.Selector;

import java.util.Collection;

/**
 * [CertStoreSpi 实现对应的接口类]
 **/
public abstract class X509StoreSpi {
    public abstract void engineInit(X509StoreParameters parameters);

    public abstract Collection engineGetMatches(Selector selector);
}
