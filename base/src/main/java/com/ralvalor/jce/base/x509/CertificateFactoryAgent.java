/*
 * Defines the certificate, CRL and cert-path parsing contract that CertificateFactoryWrap adapts
 * to the JCA engine; DecoratorCertificateFactory shows one agent wrapping another unchanged.
 */
package com.ralvalor.jce.base.x509;

import java.io.InputStream;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Collection;
import java.util.List;

/**
 * [CertificateFactory]
 **/
public interface CertificateFactoryAgent {

    /**
     * Mirrors the CertificateFactorySpi engine methods; CertificateFactoryWrap forwards each call
     * here, exceptions included.
     */
    Certificate generateCertificate(InputStream inStream)
            throws CertificateException;

    /**
     * Returns a collection rather than one certificate, so a stream may yield several
     * certificates.
     */
    Collection<? extends Certificate> generateCertificates(InputStream inStream)
            throws CertificateException;

    /**
     * The CRL methods report failures as CRLException, not CertificateException.
     */
    CRL generateCRL(InputStream inStream) throws CRLException;

    Collection<? extends CRL> generateCRLs(InputStream inStream) throws CRLException;

    CertPath generateCertPath(List<? extends Certificate> certificates) throws CertificateException;
}
