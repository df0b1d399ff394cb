/*
 * Keeps one static DeviceProviderList shared by all lookups; adding a provider either starts a
 * one-element list or inserts into the existing one and keeps the returned wrapper.
 */
package com.ralvalor.jce.base.provider.config;

import com.ralvalor.jce.core.provider.DeviceProvider;

public class DeviceProviders {
    private static DeviceProviderList providerList;

    /**
     * 获取设备的服务商
     */
    public static DeviceProviderList getProviderList(){
        return providerList;
    }

    /**
     * 设置设备服务商
     * @param deviceProviderList
     */
    public static void setProviderList(DeviceProviderList deviceProviderList){
        DeviceProviders.providerList = deviceProviderList;
    }

    /**
     * 添加一个设备服务商
     * @param deviceProvider
     */
    public static void addDeviceProvider(DeviceProvider deviceProvider){
        if(null == providerList){
            providerList = new DeviceProviderList(deviceProvider);
        }else {
            // insert also changes the list the previous wrapper held, so replacing the reference
            // loses nothing.
            providerList = providerList.insert(deviceProvider);
        }
    }
}
