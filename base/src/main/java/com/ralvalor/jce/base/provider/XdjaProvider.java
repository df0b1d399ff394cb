/*
 * JCA provider that, on its first construction in a JVM, finds DeviceProvider implementations with
 * ServiceLoader, lets each one register its engines and records them in DeviceProviders. It then
 * registers wrapper services for X.509 certificate factories, for EC and RSA key factories and key
 * pair generators, and for six key store types. Each service builds its Spi at call time by asking
 * GetInstance for a device engine and wrapping it.
 */
package com.ralvalor.jce.base.provider;

import com.ralvalor.jce.base.cipher.asymmetric.KeyFactoryWrap;
import com.ralvalor.jce.base.cipher.asymmetric.KeyPairGeneratorWrap;
import com.ralvalor.jce.base.keystore.XdjaKeyStoreSpiWrap;
import com.ralvalor.jce.base.provider.config.DeviceProviders;
import com.ralvalor.jce.base.provider.config.GetInstance;
import com.ralvalor.jce.base.x509.CertificateFactoryWrap;
import com.ralvalor.jce.core.provider.DeviceProvider;
import com.ralvalor.jce.core.provider.DeviceProviderConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.security.Provider;
import java.util.ServiceLoader;

/**
 * JCA provider "XDJA"：加载类路径上的设备provider，并把JCA服务交给GetInstance选出的设备引擎
 */
public class XdjaProvider extends Provider {

    private static Logger logger = LoggerFactory.getLogger(XdjaProvider.class);

    public static final String PROVIDER_NAME = "XDJA";

    public static final double version = 1.11;

    public static final String info = "XDJA Provider v1.1.10";

    /**
     * 设备引擎类由此类加载器加载
     */
    public static ClassLoader classLoader = XdjaProvider.class.getClassLoader();

    private static boolean deviceProvidersLoaded;

    public XdjaProvider() {
        super(PROVIDER_NAME, version, info);
        // Runs before the services are registered. Later instances skip the loading, so device
        // providers are set up only with the first instance.
        loadDeviceProviders(this);

        putService(new WrapService(this, "CertificateFactory", "X.509", CertificateFactoryWrap.class));
        for (String alg : new String[]{"EC", "RSA"}) {
            putService(new WrapService(this, "KeyFactory", alg, KeyFactoryWrap.class));
            putService(new WrapService(this, "KeyPairGenerator", alg, KeyPairGeneratorWrap.class));
        }
        for (String alg : new String[]{"BKS", "BKS-V1", "BouncyCastle", "PKCS12", "BCPKCS12", "JKS"}) {
            putService(new WrapService(this, "KeyStore", alg, XdjaKeyStoreSpiWrap.class));
        }
    }

    /**
     * 每个JVM只加载一次设备provider
     */
    private static synchronized void loadDeviceProviders(Provider provider) {
        // Synchronizing on the class together with the static flag stops concurrent constructors
        // from loading the providers twice.
        if (deviceProvidersLoaded) {
            return;
        }
        DeviceProviderConfig config = new DeviceProviderConfig();
        // Discovery uses whatever value the static classLoader holds at the first construction, so
        // any change to it must come before that.
        for (DeviceProvider deviceProvider : ServiceLoader.load(DeviceProvider.class, classLoader)) {
            deviceProvider.setup(provider, config);
            DeviceProviders.addDeviceProvider(deviceProvider);
            logger.debug("load device provider {}", deviceProvider.getName());
        }
        deviceProvidersLoaded = true;
    }

    /**
     * 每次创建时通过GetInstance取设备引擎，再用对应的Wrap适配成JCA的Spi
     */
    private static class WrapService extends Provider.Service {

        WrapService(Provider provider, String type, String algorithm, Class<?> wrapClass) {
            // The wrapper class name is given only as the service's class name. Because
            // newInstance is overridden, this service never creates that class reflectively.
            super(provider, type, algorithm, wrapClass.getName(), null, null);
        }

        @Override
        public Object newInstance(Object constructorParameter) {
            String alg = getAlgorithm();
            // constructorParameter is ignored. Key stores are the default branch, so any type
            // other than the three listed goes to the key store engine. Certificate factories
            // always ask GetInstance for "X509", whatever algorithm name was registered.
            switch (getType()) {
                case "CertificateFactory":
                    return new CertificateFactoryWrap(GetInstance.getCertificateFactoryEngineInstance("X509"));
                case "KeyFactory":
                    return new KeyFactoryWrap(GetInstance.getKeyFactoryEngineInstance(alg));
                case "KeyPairGenerator":
                    return new KeyPairGeneratorWrap(alg, GetInstance.getKeyPairGeneratorEngineInstance(alg));
                default:
                    return new XdjaKeyStoreSpiWrap(GetInstance.getKeyStoreEngineInstance(alg));
            }
        }
    }
}
