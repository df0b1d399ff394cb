/*
 * Implements CertificateFactoryAgent by wrapping another agent and passing each of the five
 * generation calls straight to it, returning its results and exceptions unchanged. Because it
 * implements the interface it wraps, instances can be nested around each other or around any other
 * agent. It also carries a DeviceProvider, which is set after construction.
 */
package com.ralvalor.jce.base.x509;

import com.ralvalor.jce.core.provider.DeviceProvider;

import java.io.InputStream;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Collection;
import java.util.List;

/**
 * [CertificateFactory 装饰类]
 **/
public class DecoratorCertificateFactory implements CertificateFactoryAgent {

    private CertificateFactoryAgent agent;

    /**
     * This stays null until setDeviceProvider is called. None of the forwarding methods here read
     * it, so it is only handed back through getDeviceProvider.
     */
    private DeviceProvider deviceProvider;

    /**
     * The wrapped agent is stored without a null check, and every forwarding call dereferences it.
     */
    public DecoratorCertificateFactory(CertificateFactoryAgent agent) {
        this.agent = agent;
    }

    @Override
    public Certificate generateCertificate(InputStream inStream) throws CertificateException {
        return agent.generateCertificate(inStream);
    }

    @Override
    public Collection<? extends Certificate> generateCertificates(InputStream inStream) throws CertificateException {
        return agent.generateCertificates(inStream);
    }

    @Override
    public CRL generateCRL(InputStream inStream) throws CRLException {
        return agent.generateCRL(inStream);
    }

    @Override
    public Collection<? extends CRL> generateCRLs(InputStream inStream) throws CRLException {
        return agent.generateCRLs(inStream);
    }

    @Override
    public CertPath generateCertPath(List<? extends Certificate> certificates) throws CertificateException {
        return agent.generateCertPath(certificates);
    }


    public void setDeviceProvider(DeviceProvider deviceProvider) {
        this.deviceProvider = deviceProvider;
    }

    public DeviceProvider getDeviceProvider() {
        return deviceProvider;
    }
}
