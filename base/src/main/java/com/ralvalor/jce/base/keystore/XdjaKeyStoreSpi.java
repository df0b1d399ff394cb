/*
 * Mirrors the engine methods of java.security.KeyStoreSpi as an interface with the same
 * signatures, so that an implementation can be placed behind the KeyStoreSpi subclass
 * XdjaKeyStoreSpiWrap, which forwards each call.
 */
package com.ralvalor.jce.base.keystore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.Enumeration;

/**
 * 规范KeyStore的Spi接口
 * @see java.security.KeyStoreSpi
 */
public interface XdjaKeyStoreSpi {

    /**
     * Returns null when the alias is absent or is not a key entry, as KeyStoreSpi callers expect.
     */
    Key engineGetKey(String alias, char[] password) throws NoSuchAlgorithmException, UnrecoverableKeyException;

    Certificate[] engineGetCertificateChain(String alias);

    Certificate engineGetCertificate(String alias);

    Date engineGetCreationDate(String alias);

    void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] certificates) throws KeyStoreException;

    /**
     * Takes a key already in protected byte form, so no password is passed.
     */
    void engineSetKeyEntry(String alias, byte[] key, Certificate[] certificates) throws KeyStoreException;

    void engineSetCertificateEntry(String alias, Certificate certificates) throws KeyStoreException;

    /**
     * Reached from KeyStore.deleteEntry, which passes the alias through.
     */
    void engineDeleteEntry(String alias) throws KeyStoreException;

    Enumeration<String> engineAliases();

    boolean engineContainsAlias(String alias);

    int engineSize();

    boolean engineIsKeyEntry(String alias);

    boolean engineIsCertificateEntry(String alias);

    /**
     * Returns the alias of the first entry whose certificate matches, or null if none does.
     */
    String engineGetCertificateAlias(Certificate certificate);

    /**
     * Reached from KeyStore.store, which passes its stream and password through unchanged.
     */
    void engineStore(OutputStream stream, char[] password) throws IOException, NoSuchAlgorithmException,
            CertificateException;

    /**
     * KeyStore requires load before any other operation, so implementations can rely on this being
     * called first.
     */
    void engineLoad(InputStream stream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException;
}
