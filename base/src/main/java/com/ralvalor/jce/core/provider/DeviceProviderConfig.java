package com.ralvalor.jce.core.provider;

/**
 * 传给DeviceProvider.setup的配置，目前没有配置项
 */
public class DeviceProviderConfig {
}
