/*
 * Reads three properties files from one config directory and serves them as static maps: provider
 * load order with integer values, algorithm-to-provider names, and general properties. The
 * directory is fixed at class load, from the catalina.home system property when set, else a
 * default path. The static block then calls init, whose property lookup performs the first load,
 * and stores the cipher.deviceProvider.view flag. Every getter runs checkInit first, which rereads
 * all three files whenever any map is still null, so an absent file causes a full reload on each
 * later call.
 */
package com.ralvalor.jce.base.provider.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * @description: provider的配置
 */
public class Config {
    /**
     * Set once by findConfigPath; every file path is this directory plus a file name, so the
     * directory must end with a slash.
     */
    private static String CONFIG_PATH;
    /*
     * 配置文件默认目录，如果项目在tomcat等启动，则优先读取
     * ${catalina.home}/conf/jce/目录的文件
     */
    private static final String CONFIG_FINAL_PATH = "/home/appuser/conf/jce/";
    private static final String CONFIG_TOMCAT_PATH = "/conf/jce/";
    /**
     * 配置provide的加载顺序的文件名
     */
    private static final String CONFIG_PROVIDER_FILE_NAME = "provider.properties";

    /**
     * 配置算法对应的provider文件名
     */
    private static final String CONFIG_ALGORITHM_FILE_NAME = "alg.properties";
    /**
     * 配置文件名
     */
    private static final String CONFIG_FILE_NAME = "config.properties";

    /**
     * 算法映射设备的部分，内容格式：
     * key：算法名
     * value：设备provider的名称
     */
    private static Map<String, String> algorithmConfig;
    /**
     * provider加载的顺序
     * key：provider名字
     * value：provider的加载顺序
     */
    private static Map<String, Integer> providerConfig;
    /**
     * 属性配置部分
     * key：属性名
     * value：属性值
     */
    private static Map<String, String> propertyConfig;

    public static final String CIPHER_DEVICE_PROVIDER_VIEW = "cipher.deviceProvider.view";

    static {
        // The path must be set before init, because init's property lookup triggers the first file
        // load.
        findConfigPath();
        init();
    }

    /**
     * Declared after the static block without an initializer, so the value init assigns stands; an
     * initializer here would run later and overwrite it.
     */
    public static boolean cipher_device_provider_view;

    private static void init(){
        String flag = getPropertyConfig(CIPHER_DEVICE_PROVIDER_VIEW);

        if(null != flag){
            // Boolean.valueOf gives true only for "true" in any letter case; "yes" or "1" give
            // false.
            cipher_device_provider_view = Boolean.valueOf(flag);
        }else {
            cipher_device_provider_view = false;
        }
    }

    private static void findConfigPath() {

        if (findTomcatPath()) {
            return;
        }
        if (findAndroidPath()) {
            return;
        }
        CONFIG_PATH = CONFIG_FINAL_PATH;
    }

    private static boolean findTomcatPath() {

        String catalinaHome = System.getProperty("catalina.home");
        if (null == catalinaHome) {
            return false;
        }
        // For example, a catalina.home of "X" yields the directory "X/conf/jce/".
        CONFIG_PATH = catalinaHome + CONFIG_TOMCAT_PATH;
        return true;
    }

    private static boolean findAndroidPath() {
        return false;
    }

    public boolean isSetProviderConfig(){
        checkInit();
        return !checkEmpty(providerConfig);
    }

    public boolean isSetAlgorithmConfig(){
        checkInit();
        return !checkEmpty(algorithmConfig);
    }

    public boolean isSetPropertyConfig(){
        checkInit();
        return !checkEmpty(propertyConfig);
    }

    private boolean checkEmpty(Map map){
        return null == map || map.isEmpty();
    }

    public static String getAlgorithmProvider(String algorithm) {
        checkInit();
        if (null == algorithmConfig) {
            return null;
        }
        return algorithmConfig.get(algorithm);
    }

    public static Map<String, Integer> getProviderConfig() {
        checkInit();
        return providerConfig;
    }

    public static String getPropertyConfig(String key) {
        checkInit();
        if (null == propertyConfig) {
            return null;
        }
        return propertyConfig.get(key);
    }

    private static void checkInit() {
        // Any null map, for example from an absent file, forces all three files to be read again.
        if (null == algorithmConfig || null == providerConfig || null == propertyConfig) {
            loadConfig();
        }
    }

    private static void loadConfig() {

        // Provider order values are parsed as Integers; the other two files keep String values.
        providerConfig = (Map<String, Integer>) doLoadConfig(CONFIG_PATH + CONFIG_PROVIDER_FILE_NAME, true);
        algorithmConfig  = (Map<String, String>) doLoadConfig(CONFIG_PATH + CONFIG_ALGORITHM_FILE_NAME, false);
        propertyConfig = (Map<String, String>) doLoadConfig(CONFIG_PATH + CONFIG_FILE_NAME, false);
    }

    private static Map doLoadConfig(String path, boolean valueIsInt) {
        Map<String, Object> result;
        File file = new File(path);
        // An absent file yields null rather than an empty map.
        if (!file.exists()) {
            return null;
        }
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Enumeration<?> enumeration =  properties.propertyNames();
        result = new HashMap<>();
        while (enumeration.hasMoreElements()){
            String name = enumeration.nextElement().toString();
            String value = properties.getProperty(name);
            // With valueIsInt set, a value that is not a decimal integer makes Integer.valueOf
            // throw NumberFormatException.
            result.put(name, valueIsInt?Integer.valueOf(value):value);
        }
        return result;
    }
}
