/*
 * Holds device providers in priority order and looks up services across them. The list passed to
 * the constructor is stored, not copied, and insert adds to that same list in place, re-sorts it
 * and returns a fresh wrapper around it, so earlier wrappers see the change as well.
 */
package com.ralvalor.jce.base.provider.config;

import com.ralvalor.jce.core.annotion.OrderComparator;
import com.ralvalor.jce.core.common.OrderByConfigComparator;
import com.ralvalor.jce.core.provider.DeviceProvider;
import com.ralvalor.jce.core.provider.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeviceProviderList {
    //按照provider优先级排序
    private List<DeviceProvider> deviceProviderList;

    public DeviceProviderList(List<DeviceProvider> deviceProviderList) {
        this.deviceProviderList = deviceProviderList;
    }

    public DeviceProviderList(DeviceProvider deviceProvider) {
        deviceProviderList = new ArrayList<DeviceProvider>();
        deviceProviderList.add(deviceProvider);
    }

    /**
     * 根据算法类型和名字，返回对应的所有provider相关服务
     * @param type
     * @param alg
     * @return 服务列表，没有provider时返回null
     */
    public List<Service> getServices(String type, String alg){

        // No providers at all gives null, while providers that offer no matching service give an
        // empty list.
        if(null == deviceProviderList || deviceProviderList.size() == 0){
            return null;
        }
        List<Service> list = new ArrayList<Service>();
        // Results follow the list's sorted order, so the first entry comes from the earliest
        // provider in that order that offers the service.
        for(DeviceProvider deviceProvider : deviceProviderList) {
            if(null != deviceProvider.getService(type, alg)){
                list.add(deviceProvider.getService(type, alg));
            }
        }
        return list;
    }

    /**
     * 添加provider时，这里按照优先级顺序自动添加顺序
     * @param deviceProvider 要插入的provider
     *                       todo 如果该provider已经存在，这里返回的就是一个新对象，虽然不影响使用，但是有些浪费
     * @return 新生成的包含了指定provider的对象
     */
    public DeviceProviderList insert(DeviceProvider deviceProvider){
        // contains uses equals, so an equal provider is never added twice.
        if(deviceProviderList.contains(deviceProvider)){
            return new DeviceProviderList(deviceProviderList);
        }else{
            deviceProviderList.add(deviceProvider);
            // 如果有配置文件，就按照配置文件进行排序
            Map<String, Integer> providerConfig = Config.getProviderConfig();

            // A non-empty provider.properties decides the order; otherwise OrderComparator sorts
            // the list.
            if(null != providerConfig && !providerConfig.isEmpty()){
                OrderByConfigComparator.sort(deviceProviderList, providerConfig);
            }else {
                OrderComparator.sort(deviceProviderList);
            }

            return new DeviceProviderList(deviceProviderList);
        }
    }
}
