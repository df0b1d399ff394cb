/*
 * Registers a JCA provider at the front or at the end of the platform's provider list.
 */
package com.ralvalor.jce.base.provider.config;

import java.security.Provider;
import java.security.Security;

public class XdjaSecurity {

    /**
     * 向当前环境添加provider
     * @param provider
     */
    public static int addFirstProvider(Provider provider){
       // Returns the position taken, or -1 if the provider is already installed.
       return Security.insertProviderAt(provider, 1);
    }

    /**
     * 添加设置在最后的provider，这个provider中有很多算法都会设置
     * 如果要按照自己的配置，需要放在上面
     * @param provider
     */
    public static int addLastProvider(Provider provider){
       // Position 0 lies outside 1..n, which the platform treats as appending at the end.
       return Security.insertProviderAt(provider, 0);
    }
}
