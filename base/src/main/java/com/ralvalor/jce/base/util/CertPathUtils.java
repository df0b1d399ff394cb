/*
 * Static helpers that encode lists of certificates as certificate paths and parse certificates
 * back from streams. Every factory lookup asks by name for the X.509 CertificateFactory of the
 * provider named XDJA, and the static initialiser registers that provider first. CRT is accepted
 * as an alias that generateCertPath rewrites to PEM. The CRT and P7b readers both end in the same
 * generic stream parser, which leaves format detection to the factory.
 */
package com.ralvalor.jce.base.util;

import com.ralvalor.jce.base.provider.XdjaProvider;

import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CertPathUtils {

    public static final String CERT_PATH_ENCODING_PkiPath = "PkiPath";
    public static final String CERT_PATH_ENCODING_PKCS12 = "PKCS12";
    public static final String CERT_PATH_ENCODING_PKCS7 = "PKCS7";
    public static final String CERT_PATH_ENCODING_CRT = "CRT";
    public static final String CERT_PATH_ENCODING_PEM = "PEM";
    public static final String KEYSTORE_TYPE_BKS = "BKS";
    public static final String KEYSTORE_TYPE_PKCS12 = "PKCS12";
    public static final String KEYSTORE_TYPE_JKS = "JKS";

    static {
        // This runs once, when the class loads, and adds the provider only if none named XDJA is
        // registered yet. Without it, the getInstance calls below fail with
        // NoSuchProviderException.
        if (null == Security.getProvider("XDJA")) {
            Security.addProvider(new XdjaProvider());
        }
    }

    /**
     * The check ignores case and accepts PKCS7, CRT, PEM and PkiPath, so "pem" returns true while
     * PKCS12 or null returns false.
     */
    public static boolean checkSupportType(String certPathEncoding) {
        return CERT_PATH_ENCODING_PKCS7.equalsIgnoreCase(certPathEncoding) ||
                CERT_PATH_ENCODING_CRT.equalsIgnoreCase(certPathEncoding) ||
                CERT_PATH_ENCODING_PEM.equalsIgnoreCase(certPathEncoding) ||
                CERT_PATH_ENCODING_PkiPath.equalsIgnoreCase(certPathEncoding);
    }

    public static byte[] generateCertPath(List<X509Certificate> x509Certificates, String certPathEncoding)
            throws CertificateException, NoSuchProviderException {
        // CRT is encoded as PEM here, so "crt" and "PEM" produce the same bytes. Any other name
        // passes through unchanged.
        if (CERT_PATH_ENCODING_CRT.equalsIgnoreCase(certPathEncoding)) {
            certPathEncoding = CERT_PATH_ENCODING_PEM;
        }

        CertificateFactory cf = CertificateFactory.getInstance("X.509", "XDJA");
        CertPath certPath = cf.generateCertPath(x509Certificates);
        // If the CertPath does not support the encoding name, this throws
        // CertificateEncodingException, which is a CertificateException.
        return certPath.getEncoded(certPathEncoding);
    }

    public static byte[] generateP7b(List<X509Certificate> x509Certificates)
            throws CertificateException, NoSuchProviderException {
        return generateCertPath(x509Certificates, CERT_PATH_ENCODING_PKCS7);
    }

    public static byte[] generateCrt(List<X509Certificate> x509Certificates)
            throws CertificateException, NoSuchProviderException {
        return generateCertPath(x509Certificates, CERT_PATH_ENCODING_PEM);
    }

    public static List<X509Certificate> readCertificatesFromCrt(InputStream inputStream)
            throws CertificateException, NoSuchProviderException, IOException {
        return readCertificatesFromInputStream(inputStream);
    }

    public static List<X509Certificate> readCertificatesFromP7b(InputStream inputStream)
            throws CertificateException, IOException, NoSuchProviderException {
        return readCertificatesFromCrt(inputStream);
    }

    public static List<X509Certificate> readCertificatesFromInputStream(InputStream inputStream)
            throws CertificateException, NoSuchProviderException, IOException {
        List<X509Certificate> certificateList = new ArrayList<X509Certificate>();
        CertificateFactory cf = CertificateFactory.getInstance("X.509", "XDJA");
        Collection<? extends Certificate> certificates = cf.generateCertificates(inputStream);
        for (Certificate c : certificates) {
            certificateList.add((X509Certificate) c);
        }
        // The stream is closed only after a successful parse. If generateCertificates throws, the
        // stream stays open and the caller must close it.
        inputStream.close();
        return certificateList;
    }

    public static X509Certificate readCertificateFromInputStream(InputStream inputStream)
            throws CertificateException, NoSuchProviderException {
        CertificateFactory cf = CertificateFactory.getInstance("X.509", "XDJA");
        // Unlike readCertificatesFromInputStream, this reads a single certificate and leaves the
        // stream open for the caller.
        return (X509Certificate) cf.generateCertificate(inputStream);
    }

}
