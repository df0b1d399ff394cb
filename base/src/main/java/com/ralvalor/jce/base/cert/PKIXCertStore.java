/*
 * Narrows the Bouncy Castle Store contract to certificate types, redeclaring getMatches to return
 * the certificates a given selector accepts.
 */
package com.ralvalor.jce.base.cert;

import org.bouncycastle.util.Selector;
import org.bouncycastle.util.Store;
import org.bouncycastle.util.StoreException;

import java.security.cert.Certificate;
import java.util.Collection;

public interface PKIXCertStore<T extends Certificate> extends Store<T> {

    Collection<T> getMatches(Selector<T> paramSelector)
            throws StoreException;

}
