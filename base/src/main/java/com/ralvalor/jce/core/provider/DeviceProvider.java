/*
 * Base for a device provider. Subclasses implement setup and call putService to record an engine
 * class name for each type and algorithm. Callers look these up with getService to get Service
 * objects that can create the engines.
 */
package com.ralvalor.jce.core.provider;

import java.security.Provider;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备provider：按类型和算法名登记引擎类名，由XdjaProvider加载并调用setup
 */
public abstract class DeviceProvider {

    private final String name;

    private final String info;

    private final double version;

    /**
     * key：类型 + "." + 算法名
     */
    private final Map<String, Service> services = new HashMap<String, Service>();

    public DeviceProvider(String name, String info, double version) {
        this.name = name;
        this.info = info;
        this.version = version;
    }

    /**
     * 登记本设备提供的服务
     * @param p 前端的JCA provider
     * @param config 配置
     */
    public abstract void setup(Provider p, DeviceProviderConfig config);

    protected void putService(String type, String alg, String className) {
        // Keys are exact, case-sensitive strings such as "KeyFactory.EC", and registering the same
        // type and algorithm again replaces the earlier entry.
        services.put(type + "." + alg, new Service(this, type, alg, className));
    }

    /**
     * @return 服务，没有登记时返回null
     */
    public Service getService(String type, String alg) {
        return services.get(type + "." + alg);
    }

    public String getName() {
        return name;
    }
}
