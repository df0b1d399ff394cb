package com.ralvalor.jce.base.cert;

import com.ralvalor.jce.core.util.Selector;
import com.ralvalor.jce.core.util.Store;
import com.ralvalor.jce.core.util.StoreException;

import java.security.cert.Certificate;
import java.util.Collection;

/**
 * Certificate counterpart of PKIXCRLStore: getMatches returns the T entries that the selector
 * accepts.
 */
public interface PKIXCertStore<T extends Certificate> extends Store<T> {

    Collection<T> getMatches(Selector<T> paramSelector)
            throws StoreException;

}
