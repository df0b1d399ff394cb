/*
 * Adapts a CertificateFactoryAgent to the CertificateFactorySpi engine interface so that it can
 * back a JCA CertificateFactory. Each engine method passes its argument unchanged to the matching
 * agent method and returns the result, and exceptions propagate as they are. The InputStream form
 * of engineGenerateCertPath and engineGetCertPathEncodings are not overridden, so they keep the
 * CertificateFactorySpi defaults.
 */
package com.ralvalor.jce.base.x509;

import java.io.InputStream;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactorySpi;
import java.util.Collection;
import java.util.List;

/**
 * [CertificateFactorySpi 实现，所有调用委托给 CertificateFactoryAgent]
 **/
public class CertificateFactoryWrap extends CertificateFactorySpi {

    private CertificateFactoryAgent certificateFactoryAgent;

    /**
     * The agent is stored without a null check, so a null agent makes every engine call throw
     * NullPointerException.
     */
    public CertificateFactoryWrap(CertificateFactoryAgent certificateFactoryAgent) {
        this.certificateFactoryAgent = certificateFactoryAgent;
    }

    @Override
    public Certificate engineGenerateCertificate(InputStream inStream)
            throws CertificateException {
        return certificateFactoryAgent.generateCertificate(inStream);
    }

    @Override
    public Collection<? extends Certificate> engineGenerateCertificates(InputStream inStream)
            throws CertificateException {
        return certificateFactoryAgent.generateCertificates(inStream);
    }

    @Override
    public CRL engineGenerateCRL(InputStream inStream) throws CRLException {
        return certificateFactoryAgent.generateCRL(inStream);
    }

    @Override
    public Collection<? extends CRL> engineGenerateCRLs(InputStream inStream) throws CRLException {
        return certificateFactoryAgent.generateCRLs(inStream);
    }

    @Override
    public CertPath engineGenerateCertPath(List<? extends Certificate> certificates) throws CertificateException {
        return certificateFactoryAgent.generateCertPath(certificates);
    }
}
