/*
 * Holds process-wide device settings and thin wrappers over SdfApi calls. setXDJAHsmType and
 * setHsmType load the native library for the chosen device kind, record that kind in static state
 * and raise the flag isInit reports; getConfigPath then returns the config path matching the kind.
 * The device and session wrappers pass handles as single-element long arrays that SdfApi fills in.
 * Each routes the return code through checkRet, which logs and throws YunhsmException on any
 * nonzero code.
 */
package com.ralvalor.hsm.api.utils;

import com.ralvalor.hsm.api.SdfApi;
import com.ralvalor.hsm.api.bean.DeviceInfo;
import com.ralvalor.hsm.api.bean.SdfApiCode;
import com.ralvalor.hsm.api.utils.exception.YunhsmException;
import com.ralvalor.hsm.api.utils.pool.HsmConnection;
import com.ralvalor.hsm.api.utils.pool.HsmConnectionProviderImpl;
import com.ralvalor.jce.crypto.yunhsm.base.YunHsmBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * hsm 工具类
 */
public class HsmUtils {

    private static Logger logger = LoggerFactory.getLogger(HsmUtils.class);


    private final static String XDSDF_JNI = "xdsdfjni";

    //默认密码机类型
    private static HsmType HSM_TYPE = HsmType.XDJA_HSM;
    //密码机配置
    private static String HSM_CONFIG_PATH = "/usr/local/xdsdfjni/etc/xdsdfjni.json";
    //自有密码机配置
    private static String XDJA_CONFIG_PATH = "/usr/local/yunhsmsdk/conf/yunhsmsdk.conf";
    //是否初始化密码机类型
    private static boolean init = false;

    /**
     * The constructor's only effect is assigning the static device kind; callers discard the
     * instance.
     */
    private HsmUtils(HsmType hsmType) {
        HSM_TYPE = hsmType;
    }

    public static void setXDJAHsmType() {

        String system = System.getProperty("os.name");
        // System.loadLibrary maps the name per platform, so both branches look for libyunhsmsdf:
        // libyunhsmsdf.so on Linux, libyunhsmsdf.dll on Windows; other systems load nothing here.
        if(system.equals("Linux")){
            System.loadLibrary("yunhsmsdf");
        }
        if(system.startsWith("Windows")){
            System.loadLibrary("libyunhsmsdf");
        }

        new HsmUtils(HsmType.XDJA_HSM);
        // The path is resolved at this call, so the YUNHSMSDK_CONF value at that moment replaces
        // the static default.
        XDJA_CONFIG_PATH = getXdjaConfigPath();
        init = true;
        logger.debug("set acme crypto success");
    }


    public static String getXdjaConfigPath(){
        // Lookup order is the YUNHSMSDK_CONF environment variable first, then a fixed default per
        // OS; os.name values such as "Windows 10" match through startsWith, and other systems get
        // no usable path.
        String cfgPath = System.getenv("YUNHSMSDK_CONF");
        if(cfgPath!=null){
            return cfgPath;
        }
        logger.debug("getenv(\"YUNHSMSDK_CONF\") return null, please set this env variable");

        String system = System.getProperty("os.name");
        if("Linux".equals(system)){
            return "/usr/local/yunhsmsdk/conf/yunhsmsdk.conf";
        }
        if(system.startsWith("Windows")){
            return "C:\\Program Files\\yunhsmsdk\\conf\\yunhsmsdk.conf";
        }
        return "";
    }

    public static void setHsmType(){
        String system = System.getProperty("os.name");
        // Only Linux loads the JNI library here; on other systems the kind is still switched and
        // init is still set.
        if(system.equals("Linux")){
            System.loadLibrary(XDSDF_JNI);
        }

        new HsmUtils(HsmType.HSM);
        init = true;
        logger.debug("设置第三方密码机类型成功");
    }

    public static HsmType getHsmType() {
        return HSM_TYPE;
    }

    /**
     * 重新设置密码机配置路径
     * @param path
     */
    public static void resetHsmconfigPath(String path) {
        HSM_CONFIG_PATH = path;
    }

    public static String getConfigPath() {

        // Every kind other than HSM, i.e. the default XDJA_HSM, uses the path found by
        // setXDJAHsmType.
        switch (HSM_TYPE) {
            case HSM:
                return HSM_CONFIG_PATH;
            default:
                return XDJA_CONFIG_PATH;
        }
    }

    public static boolean isInit() {
        return init;
    }

    public static void openDevice(SdfApi sdfApi, long[] dev) throws YunhsmException {

        int ret = sdfApi.openDevice(dev);
        checkRet("openDevice", ret, dev[0] , 0);
    }

    public static void openDeviceWithPath(SdfApi sdfApi, String path , long[] dev) throws YunhsmException {

        int ret = sdfApi.openDeviceWithPath(path , dev);
        checkRet("openDevice with path" + "  "+path, ret, dev[0] , 0);
    }

    public static void initialize(SdfApi sdfApi, long[] dev, String initFilePath) throws YunhsmException {

        // The path reaches the device as bytes in the platform default charset.
        int ret = sdfApi.initialize(dev[0], initFilePath.getBytes());
        checkRet("initialize" , ret, dev[0], 0);

    }

    public static void openSession(SdfApi sdfApi, long[] dev, long[] ses) throws YunhsmException {

        int ret = sdfApi.openSession(dev[0], ses);
        checkRet("openSession", ret, dev[0], ses[0]);
    }

    public static void closeSession(SdfApi sdfApi, long[] dev, long[] ses) throws YunhsmException {
        int ret = sdfApi.closeSession(ses[0]);
        checkRet("closeSession", ret, dev[0], ses[0]);
    }

    public static void closeDevice(SdfApi sdfApi, long[] dev) throws YunhsmException {

        int ret = sdfApi.closeDevice(dev[0]);
        checkRet("closeDevice", ret, dev[0], 0);
    }

    public static DeviceInfo getDeviceInfo(SdfApi sdfApi, long[] dev, long[] ses) throws YunhsmException{
        DeviceInfo deviceInfo = new DeviceInfo();
        int ret = sdfApi.getDeviceInfo(ses[0] , deviceInfo);
        checkRet("getDeviceInfo", ret, dev[0], ses[0]);

        return deviceInfo;
    }

    /**
     * With release true the connection goes back to the pool before the code is checked, so it is
     * returned even when the check then throws; its handles are still read afterwards for the log
     * and exception.
     */
    public static void checkRet(String method, int ret, HsmConnection connection, boolean release) throws YunhsmException {
        if (release) {
            HsmConnectionProviderImpl.getInstance().releaseConnection(connection);
        }
        checkRet(method, ret, connection.getDev()[0], connection.getSes()[0]);
    }

    public static void checkRet(String method, int ret, long dev, long ses) throws YunhsmException{

        // Zero is the only success code; the log and the exception both show the code in decimal,
        // in hex and as SdfApiCode text.
        if (ret != 0) {
            logger.error("{} error! dev = {} session = {} ret = {} HEX={}:{}",
                    new Object[]{method, dev, ses, ret, Integer.toHexString(ret), SdfApiCode.apiCodeToString(ret)});
            throw new YunhsmException(method, ret);
        }
        logger.debug(method + " success! dev = " + dev + " session = " + ses);
    }

    /**
     * Negative indexes are made positive first; values above YunHsmBase.INDEX_START carry the
     * index in their upper bits, e.g. -0x30000 becomes 0x30000 and, if that exceeds INDEX_START,
     * yields 3.
     */
    public static int getRealIndex(int index) {
        if (index < 0) {
            index = -index;
        }

        if (index > YunHsmBase.INDEX_START) {
            return index >> 16;
        }
        return index;
    }

}
