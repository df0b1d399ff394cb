/*
 * Builds algorithm instances from the device provider registry. Each factory method asks the
 * shared DeviceProviderList for all services of one type string and algorithm name, lets
 * getService pick one, instantiates it through the service, and checks the result's type. Most
 * matching instances are wrapped in a decorator that records the originating provider; keystore,
 * random and symmetric-key instances are returned as they are. A type mismatch yields null.
 * Providers must be registered in DeviceProviders before any call, since the list is used without
 * a null check.
 */
package com.ralvalor.jce.base.provider.config;

import com.ralvalor.jce.base.cipher.AsymmetricCipher;
import com.ralvalor.jce.base.cipher.BlockCipher;
import com.ralvalor.jce.base.cipher.DecoratorBlockCipher;
import com.ralvalor.jce.base.cipher.asymmetric.DecoratorAsymmetricCipher;
import com.ralvalor.jce.base.cipher.asymmetric.DecoratorKeyFactory;
import com.ralvalor.jce.base.cipher.asymmetric.DecoratorKeyPairGenerator;
import com.ralvalor.jce.base.cipher.asymmetric.KeyFactorySpi;
import org.bouncycastle.crypto.CipherKeyGenerator;
import com.ralvalor.jce.base.keystore.XdjaKeyStoreSpi;
import com.ralvalor.jce.base.provider.XdjaProvider;
import com.ralvalor.jce.base.random.XdjaSecureRandomSpi;
import com.ralvalor.jce.base.signers.DecoratorSigner;
import com.ralvalor.jce.base.signers.Signer;
import com.ralvalor.jce.base.x509.CertificateFactoryAgent;
import com.ralvalor.jce.base.x509.DecoratorCertificateFactory;
import com.ralvalor.jce.core.provider.Service;
import com.ralvalor.jce.hash.digest.DecoratorDigest;
import org.bouncycastle.crypto.Digest;

import java.security.KeyPairGenerator;
import java.util.List;

/**
 * @description: 根据算法名，获取对应的设备，进而获取对应的算法实例
 */
public class GetInstance {

    /**
     * 获取摘要算法实例
     *
     * @param alg 算法别名
     */
    public static Digest getDigestEngineInstance(String alg) {
        //获取所有设备算法
        DeviceProviderList providerList = DeviceProviders.getProviderList();
        //获取设备算法
        List<Service> services = providerList.getServices("digest", alg);
        // With no provider mapped to alg in alg.properties, the first service in priority order is
        // used.
        Service service = getService(alg, services);
        Object obj = service.newInstance(XdjaProvider.classLoader);
        DecoratorDigest digest = null;
        // digest stays null when the service produced something other than a Digest, so the caller
        // then gets null.
        if (obj instanceof Digest) {
            digest = new DecoratorDigest((Digest) obj);
            digest.setDeviceProvider(service.getProvider());
        }
        return digest;
    }

    /**
     * 获取对称加密
     *
     * @param alg
     */
    public static BlockCipher getSymmetricCipherEngineInstance(String alg) {
        //获取所有设备算法
        DeviceProviderList providerList = DeviceProviders.getProviderList();
        //获取设备算法
        List<Service> services = providerList.getServices("cipher", alg);
        // getService reads the first list entry, so at least one service must match the type and
        // algorithm.
        Service service = getService(alg, services);
        Object obj = service.newInstance(XdjaProvider.classLoader);
        if (obj instanceof BlockCipher) {
            BlockCipher cipher = (BlockCipher)obj;
            // 查看是否要抛出provider
            if(Config.cipher_device_provider_view){
                DecoratorBlockCipher decoratorBlockCipher = new DecoratorBlockCipher(cipher);
                decoratorBlockCipher.setDeviceProvider(service.getProvider());
                return decoratorBlockCipher;
            }else {
                return cipher;
            }
        }
        // Null is also returned when the instance is not a BlockCipher.
        return null;
    }

    /**
     * 获取非对称加密实例
     *
     * @param alg
     */
    public static AsymmetricCipher getAsymmetricCipherEngineInstance(String alg) {
        //获取所有设备算法
        DeviceProviderList providerList = DeviceProviders.getProviderList();
        //获取设备算法
        List<Service> services = providerList.getServices("asymmetric", alg);
        Service service = getService(alg, services);
        Object obj = service.newInstance(XdjaProvider.classLoader);
        if (obj instanceof AsymmetricCipher) {
            // The provider goes into this decorator's constructor rather than through a setter.
            return new DecoratorAsymmetricCipher((AsymmetricCipher) obj, service.getProvider());
        }
        return null;
    }

    /**
     * 获取签名实例
     *
     * @param alg
     */
    public static Signer getGmSignerEngineInstance(String alg) {
        // 获取所有设备算法
        DeviceProviderList providerList = DeviceProviders.getProviderList();
        // Services are looked up under the type string signer; each method uses its own type key,
        // such as digest, cipher or keystore.
        List<Service> services = providerList.getServices("signer", alg);
        Service service = getService(alg, services);
        // Signers are wrapped with their provider in the same way as the asymmetric ciphers above.
        Object obj = service.newInstance(XdjaProvider.classLoader);
        if (obj instanceof Signer) {
            return new DecoratorSigner((Signer) obj, service.getProvider());
        }
        return null;
    }

    /**
     * 获取密钥对生成器实例
     * @param alg
     */
    public static KeyPairGenerator getKeyPairGeneratorEngineInstance(String alg){
        DeviceProviderList providerList = DeviceProviders.getProviderList();
        List<Service> services = providerList.getServices("keypair", alg);
        Service service =getService(alg, services);
        Object obj = service.newInstance(XdjaProvider.classLoader);

        // The service class must extend java.security.KeyPairGenerator; the decorator then stands
        // in for it.
        if(obj instanceof KeyPairGenerator){
            //包装provider
            DecoratorKeyPairGenerator decoratorKeyPairGenerator = new DecoratorKeyPairGenerator((KeyPairGenerator)obj);
            decoratorKeyPairGenerator.setDeviceProvider(service.getProvider());
            return decoratorKeyPairGenerator;
        }
        return null;
    }

    /**
     * 获取key factory
     */
    public static KeyFactorySpi getKeyFactoryEngineInstance(String alg) {
        // 获取所有设备算法
        DeviceProviderList providerList = DeviceProviders.getProviderList();
        List<Service> services = providerList.getServices("key", alg);
        Service service = getService(alg, services);
        Object obj = service.newInstance(XdjaProvider.classLoader);
        // The returned object is a decorator around the device's KeyFactorySpi, tagged with its
        // provider.
        if (obj instanceof KeyFactorySpi) {
            DecoratorKeyFactory decoratorKeyFactory = new DecoratorKeyFactory((KeyFactorySpi)obj);
            decoratorKeyFactory.setDeviceProvider(service.getProvider());
            return decoratorKeyFactory;
        }
        return null;
    }

    /**
     * 根据算法名获取
     * @param alg
     */
    public static CertificateFactoryAgent getCertificateFactoryEngineInstance(String alg) {
        // 获取所有设备算法
        DeviceProviderList providerList = DeviceProviders.getProviderList();
        List<Service> services = providerList.getServices("cert", alg);
        Service service = getService(alg, services);
        Object obj = service.newInstance(XdjaProvider.classLoader);
        // Certificate factories follow the same pattern: wrap the agent and record the provider.
        if (obj instanceof CertificateFactoryAgent) {
            DecoratorCertificateFactory decoratorCertificateFactory = new DecoratorCertificateFactory(
                    (CertificateFactoryAgent)obj);
            decoratorCertificateFactory.setDeviceProvider(service.getProvider());
            return decoratorCertificateFactory;
        }
        return null;
    }

    public static XdjaKeyStoreSpi getKeyStoreEngineInstance(String alg) {

        // 获取所有设备算法
        DeviceProviderList providerList = DeviceProviders.getProviderList();
        List<Service> services = providerList.getServices("keystore", alg);
        Service service = getService(alg, services);
        Object obj = service.newInstance(XdjaProvider.classLoader);
        // Keystore engines are returned without a decorator, so the originating provider is not
        // attached.
        if (obj instanceof XdjaKeyStoreSpi) {
            return (XdjaKeyStoreSpi)obj;
        }
        return null;
    }

    public static XdjaSecureRandomSpi getRandomEngineInstance(String alg) {

        // 获取所有设备算法
        DeviceProviderList providerList = DeviceProviders.getProviderList();
        List<Service> services = providerList.getServices("random", alg);
        Service service = getService(alg, services);
        Object obj = service.newInstance(XdjaProvider.classLoader);
        // As with keystores, the random engine is returned unwrapped.
        if (obj instanceof XdjaSecureRandomSpi) {
            return (XdjaSecureRandomSpi)obj;
        }
        return null;
    }

    /**
     * 从相关对称密钥支持的设备里，选择一个密钥，返回Key
     * @param alg
     */
    public static CipherKeyGenerator getSymmetricKeyInstance(String alg) {
        // 获取所有设备算法
        DeviceProviderList providerList = DeviceProviders.getProviderList();
        List<Service> services = providerList.getServices("symmetric_key", alg);
        // Only this method checks for an empty list, returning null before getService reads the
        // first entry.
        if(services.isEmpty()){
            return null;
        }
        Service service = getService(alg, services);
        Object obj = service.newInstance(XdjaProvider.classLoader);
        if (obj instanceof CipherKeyGenerator) {
            return (CipherKeyGenerator) obj;
        }
        return null;
    }

    /**
     * 根据算法选择一个相应的service
     *
     * @param alg      算法的别名
     * @param services 该算法支持的所有服务
     * @return 具体的服务，这里根据指定算法的配置进行选择
     */
    private static Service getService(String alg, List<Service> services) {
        //如果没有配置，就返回显示第一个
        Service target = services.get(0);
        //根据算法别名，去获取算法对应的设备名
        String pro = Config.getAlgorithmProvider(alg);
        //没有就是采用default的
        if (null == pro) {
            // Example: services from providers A then B, with no alg.properties entry for alg,
            // return A's service.
            return target;
        }
        //在list中找出该设备对应的service，
        for (Service ser : services) {
            // The match is by provider name against the alg.properties value; for example, alg
            // mapped to B returns B's service.
            if (ser.getProvider().getName().equals(pro)) {
                target = ser;
                break;
            }
        }
        // If no provider has the configured name, the first service is still returned.
        return target;
    }
}
