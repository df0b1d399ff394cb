/*
 * Narrows the Bouncy Castle Store contract to CRL types, redeclaring getMatches to return the CRLs
 * a selector accepts.
 */
package com.ralvalor.jce.base.cert;

import org.bouncycastle.util.Selector;
import org.bouncycastle.util.Store;
import org.bouncycastle.util.StoreException;

import java.security.cert.CRL;
import java.util.Collection;

public interface PKIXCRLStore<T extends CRL> extends Store<T> {

    Collection<T> getMatches(Selector<T> paramSelector)
            throws StoreException;

}
