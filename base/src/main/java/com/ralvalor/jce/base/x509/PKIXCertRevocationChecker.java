/*
 * Revocation checker for single certificates. Settings are passed by name, initialize takes PKIX
 * revocation parameters, and check rejects a certificate by throwing CertPathValidatorException.
 */
package com.ralvalor.jce.base.x509;

import org.bouncycastle.jcajce.PKIXCertRevocationCheckerParameters;

import java.security.cert.CertPathValidatorException;
import java.security.cert.Certificate;

/**
 * [PKIX RevocationChecker]
 **/
public interface PKIXCertRevocationChecker {

    void setParameter(String name, Object value);

    void initialize(PKIXCertRevocationCheckerParameters params);

    void check(Certificate cert) throws CertPathValidatorException;
}
