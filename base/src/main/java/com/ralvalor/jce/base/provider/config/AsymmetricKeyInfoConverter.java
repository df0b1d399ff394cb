package com.ralvalor.jce.base.provider.config;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * An interface for a converter to convert a private
 * or public key info object into its corresponding key.
 */
public interface AsymmetricKeyInfoConverter
{
    /**
     * Builds a private key from PKCS#8 key info. IOException signals input that cannot be decoded.
     */
    PrivateKey generatePrivate(PrivateKeyInfo keyInfo) throws IOException;

    /**
     * Builds a public key from an X.509 SubjectPublicKeyInfo.
     */
    PublicKey generatePublic(SubjectPublicKeyInfo keyInfo) throws IOException;
}
