/*
 * X.509 certificate factory that inherits Bouncy Castle's CertificateFactory parsing and exposes
 * it through the CertificateFactoryAgent interface. Each public method forwards to the matching
 * protected engine method.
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
 * X.509证书工厂，解析由Bouncy Castle完成
 */
public class X509CertificateFactory extends org.bouncycastle.jcajce.provider.asymmetric.x509.CertificateFactory
        implements CertificateFactoryAgent {

    @Override
    public Certificate generateCertificate(InputStream inStream) throws CertificateException {
        // Parse errors surface as CertificateException from the inherited engine.
        return engineGenerateCertificate(inStream);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Collection<? extends Certificate> generateCertificates(InputStream inStream) throws CertificateException {
        // The engine returns a raw Collection, and the unchecked cast to a collection of
        // certificates depends on the inherited engine returning only certificates.
        return engineGenerateCertificates(inStream);
    }

    @Override
    public CRL generateCRL(InputStream inStream) throws CRLException {
        return engineGenerateCRL(inStream);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Collection<? extends CRL> generateCRLs(InputStream inStream) throws CRLException {
        return engineGenerateCRLs(inStream);
    }

    @Override
    public CertPath generateCertPath(List<? extends Certificate> certificates) throws CertificateException {
        return engineGenerateCertPath(certificates);
    }
}
