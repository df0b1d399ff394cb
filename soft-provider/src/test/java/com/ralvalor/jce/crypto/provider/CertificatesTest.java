/*
 * Tests certificate and key store handling. Certificates read from the user.pem resource must
 * survive being written as PKCS7 and PkiPath cert paths and as PEM, and an unsupported encoding
 * must be refused. A key entry loaded from user.p12 must also round-trip through each key store
 * type the project's provider offers. The JDK's SUN provider serves as an independent reader or
 * writer on the far side of the round trips.
 */
package com.ralvalor.jce.crypto.provider;

import com.ralvalor.jce.base.util.CertPathUtils;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CertificatesTest {

    private static final char[] PASSWORD = "123456".toCharArray();

    @Test
    public void certPathUtilsWritesEachEncoding() throws Exception {
        List<X509Certificate> certificates = CertPathUtils.readCertificatesFromCrt(
                getClass().getResourceAsStream("/user.pem"));
        // getName() gives the RFC 2253 form without spaces, so CN=user,O=ralvalor becomes CN=user,
        // O=ralvalor before the comparison.
        assertEquals("CN=user, O=ralvalor", certificates.get(0).getSubjectX500Principal().getName().replace(",", ", "));

        CertificateFactory factory = CertificateFactory.getInstance("X.509", "SUN");
        for (String encoding : new String[]{"PKCS7", "PkiPath"}) {
            byte[] encoded = CertPathUtils.generateCertPath(certificates, encoding);
            // Comparing whole lists checks both the certificates and their order after decoding.
            assertEquals(certificates, factory.generateCertPath(new ByteArrayInputStream(encoded), encoding).getCertificates());
        }
        byte[] pem = CertPathUtils.generateCrt(certificates);
        assertEquals(certificates, CertPathUtils.readCertificatesFromInputStream(new ByteArrayInputStream(pem)));
    }

    @Test(expected = CertificateEncodingException.class)
    public void certPathRefusesAnUnsupportedEncoding() throws Exception {
        List<X509Certificate> certificates = CertPathUtils.readCertificatesFromCrt(
                getClass().getResourceAsStream("/user.pem"));
        // PKCS12 is not one of the cert path encodings written above, so this call must throw.
        CertPathUtils.generateCertPath(certificates, CertPathUtils.CERT_PATH_ENCODING_PKCS12);
    }

    @Test
    public void keyStoresStoreAndLoadBack() throws Exception {
        // CertPathUtils installs the XDJA provider; Bouncy Castle reads BKS-V1 only when enabled
        assertTrue(CertPathUtils.checkSupportType("PEM"));
        // The property is set before the BKS-V1 store is requested in the loop below.
        System.setProperty("org.bouncycastle.bks.enable_v1", "true");
        KeyStore source = KeyStore.getInstance("PKCS12", "XDJA");
        InputStream in = getClass().getResourceAsStream("/user.p12");
        source.load(in, PASSWORD);
        Key key = source.getKey("user", PASSWORD);
        Certificate[] chain = source.getCertificateChain("user");

        for (String type : new String[]{"BKS", "BKS-V1", "BouncyCastle", "PKCS12", "BCPKCS12"}) {
            KeyStore store = KeyStore.getInstance(type, "XDJA");
            // load(null, null) creates an empty store, and a KeyStore must be loaded before
            // setKeyEntry is accepted.
            store.load(null, null);
            store.setKeyEntry("user", key, PASSWORD, chain);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            store.store(out, PASSWORD);

            KeyStore loaded = KeyStore.getInstance(type, "XDJA");
            loaded.load(new ByteArrayInputStream(out.toByteArray()), PASSWORD);
            // The type is the assertion message, so a failure names the store format that broke.
            assertEquals(type, key, loaded.getKey("user", PASSWORD));
            assertEquals(type, chain[0], loaded.getCertificate("user"));
        }

        // The direction reverses here: the JDK writes a JKS store that holds only the certificate,
        // and the project's provider must read it back under the JKS type.
        KeyStore jks = KeyStore.getInstance("JKS", "SUN");
        jks.load(null, null);
        jks.setCertificateEntry("ca", chain[0]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        jks.store(out, PASSWORD);
        KeyStore trustStore = KeyStore.getInstance("JKS", "XDJA");
        trustStore.load(new ByteArrayInputStream(out.toByteArray()), PASSWORD);
        assertEquals(chain[0], trustStore.getCertificate("ca"));
    }
}
