/*
 * Holds one registered engine, namely its owning device provider, type, algorithm and engine class
 * name, and creates engine instances on demand.
 */
package com.ralvalor.jce.core.provider;

/**
 * 设备provider登记的一个服务：类型、算法名和引擎类名
 */
public class Service {

    private final DeviceProvider provider;

    private final String type;

    private final String algorithm;

    private final String className;

    public Service(DeviceProvider provider, String type, String algorithm, String className) {
        this.provider = provider;
        this.type = type;
        this.algorithm = algorithm;
        this.className = className;
    }

    /**
     * 通过指定的类加载器创建引擎实例
     * @throws IllegalStateException 类不存在或无法实例化
     */
    public Object newInstance(ClassLoader classLoader) {
        try {
            // Loads and initializes the class through the given loader and calls its public
            // no-argument constructor. Any exception is rethrown as an IllegalStateException
            // naming the type, algorithm, provider and class.
            return Class.forName(className, true, classLoader).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + type + " " + algorithm + " of "
                    + provider.getName() + ": " + className, e);
        }
    }

    public DeviceProvider getProvider() {
        return provider;
    }
}
