/*
 * Adapts an XdjaKeyStoreSpi to the abstract KeyStoreSpi that KeyStore uses. Each engine method
 * forwards its arguments unchanged to the matching delegate method and returns the delegate's
 * result, adding no checks, caching or state of its own. Every behavior a KeyStore built on this
 * class shows, including each exception it throws, therefore comes from the delegate.
 */
package com.ralvalor.jce.base.keystore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.Enumeration;

public class XdjaKeyStoreSpiWrap extends KeyStoreSpi {

    /**
     * Sole target of every forwarded call; it is set once in the constructor and never reassigned.
     */
    private XdjaKeyStoreSpi xdjaKeyStoreSpi;

    public XdjaKeyStoreSpiWrap(XdjaKeyStoreSpi xdjaKeyStoreSpi) {
        // No null check is made, so a null delegate surfaces as a NullPointerException on the
        // first engine call.
        this.xdjaKeyStoreSpi = xdjaKeyStoreSpi;
    }

    @Override
    public Key engineGetKey(String alias, char[] password) throws NoSuchAlgorithmException, UnrecoverableKeyException {
        // Checked exceptions thrown by the delegate propagate unchanged, since this method
        // declares the same ones.
        return xdjaKeyStoreSpi.engineGetKey(alias, password);
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        return xdjaKeyStoreSpi.engineGetCertificateChain(alias);
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        return xdjaKeyStoreSpi.engineGetCertificate(alias);
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        return xdjaKeyStoreSpi.engineGetCreationDate(alias);
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] certificates) throws KeyStoreException {
        // The password and chain go to the delegate as given, so any copying or validation of them
        // is the delegate's job.
        xdjaKeyStoreSpi.engineSetKeyEntry(alias, key, password, certificates);
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] certificates) throws KeyStoreException {
        // Dispatches to the delegate's byte-array overload, which is a separate interface method
        // from the Key overload above.
        xdjaKeyStoreSpi.engineSetKeyEntry(alias, key, certificates);
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate certificates) throws KeyStoreException {
        xdjaKeyStoreSpi.engineSetCertificateEntry(alias, certificates);
    }

    @Override
    public void engineDeleteEntry(String alias) throws KeyStoreException {
        xdjaKeyStoreSpi.engineDeleteEntry(alias);
    }

    @Override
    public Enumeration<String> engineAliases() {
        // Returns the delegate's enumeration itself, so how it behaves while entries change
        // depends on the delegate.
        return xdjaKeyStoreSpi.engineAliases();
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        return xdjaKeyStoreSpi.engineContainsAlias(alias);
    }

    @Override
    public int engineSize() {
        // The reported size is the delegate's count; nothing is counted here.
        return xdjaKeyStoreSpi.engineSize();
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        return xdjaKeyStoreSpi.engineIsKeyEntry(alias);
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        return xdjaKeyStoreSpi.engineIsCertificateEntry(alias);
    }

    @Override
    public String engineGetCertificateAlias(Certificate certificate) {
        // A null or unmatched certificate is handled wholly by the delegate.
        return xdjaKeyStoreSpi.engineGetCertificateAlias(certificate);
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException {
        // KeyStore.store reaches here; the stream is neither flushed nor closed by this class.
        xdjaKeyStoreSpi.engineStore(stream, password);
    }

    @Override
    public void engineLoad(InputStream stream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException {
        // KeyStore.load reaches here; whether a null stream is accepted is decided by the
        // delegate.
        xdjaKeyStoreSpi.engineLoad(stream, password);
    }
}
