/*
 * Abstract, cloneable checker for extra extensions of an X509AttributeCertificate. Implementations
 * report the extensions they handle and receive the attribute certificate, two certificate paths
 * (one of them the holder's) and the unresolved critical extensions. A failed check is signalled
 * by throwing CertPathValidatorException.
 */
package com.ralvalor.jce.base.x509;

import org.bouncycastle.x509.X509AttributeCertificate;

import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorException;
import java.util.Collection;
import java.util.Set;

/**
 * [用于对 <code>X509AttributeCertificates</code> 进行额外的扩展检查，检查失败时抛出 <code>CertPathValidatorException</code>。]
 **/
public abstract class PKIXAttrCertChecker implements Cloneable {

    public abstract Set getSupportedExtensions();

    public abstract void check(X509AttributeCertificate attrCert, CertPath certPath, CertPath holderCertPath, Collection unresolvedCritExts)
            throws CertPathValidatorException;

    @Override
    public abstract Object clone();

}
