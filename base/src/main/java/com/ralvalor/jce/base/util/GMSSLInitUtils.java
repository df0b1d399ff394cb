/*
 * Uses reflection to patch the Android platform HTTPS stack so that it also offers GMSSL cipher
 * suites and a GMSSL protocol version. initGMSSLProtocol detects Android by reading
 * Build.VERSION.SDK_INT. Only for SDK 23 to 25 does it build an extra ConnectionSpec and append it
 * to the static list of secure specs in HttpsHandler. A failed detection is logged and ignored,
 * while a failure during patching is rethrown unchecked.
 */
package com.ralvalor.jce.base.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * GM SSL Init Utils
 */
public class GMSSLInitUtils {

    private static Logger logger = LoggerFactory.getLogger(GMSSLInitUtils.class);

    /**
     * Enables the GMSSL protocol through reflection; only takes effect on Android.
     */
    public static void initGMSSLProtocol() {
        androidInit();
    }

    /**
     * Adds GMSSL only when running on Android SDK levels 23 to 25.
     */
    private static void androidInit() {
        int sdkInt;
        try {
            Class<?> version = Class.forName("android.os.Build$VERSION");
            Field sdkIntField = version.getDeclaredField("SDK_INT");
            // SDK_INT is static, so the argument passed to get is ignored. Any failure here, such
            // as the class being absent, ends the call quietly.
            sdkInt = (Integer) sdkIntField.get(int.class);
        } catch (Exception e) {
            logger.debug("the Caller is not Android {}", e.toString());
            return;
        }
        // The range is inclusive: SDK 23, 24 and 25 patch the stack, while 22 or 26 return without
        // changes.
        if (sdkInt >= 23 && sdkInt <= 25) {
            androidAddGMSSL();
        }


    }

    private static void androidAddGMSSL() {
        try {
            Class<?> connectionSpecBuilder = Class.forName("com.android.okhttp.ConnectionSpec$Builder");
            Constructor<?> constructor = connectionSpecBuilder.getDeclaredConstructor(boolean.class);
            constructor.setAccessible(true);
            Object builder = constructor.newInstance(true);

            Method cipherSuites = connectionSpecBuilder.getMethod("cipherSuites", String[].class);
            cipherSuites.invoke(builder, new Object[]{new String[]{"GMSSL_ECC_SM4_SM3", "GMSSL_RSA_SM4_SM3"}});

            Method tlsVersions = connectionSpecBuilder.getMethod("tlsVersions", String[].class);
            tlsVersions.invoke(builder, new Object[]{new String[]{"GMSSLv1.1"}});

            Method build = connectionSpecBuilder.getMethod("build");
            Object connectionSpec = build.invoke(builder);

            Class<?> httpsHandler = Class.forName("com.android.okhttp.HttpsHandler");
            Field secureConnectionSpecs = httpsHandler.getDeclaredField("SECURE_CONNECTION_SPECS");
            secureConnectionSpecs.setAccessible(true);
            List specsList = (List) secureConnectionSpecs.get(List.class);
            // The current specs are copied into an array one element longer, with the new spec
            // placed last. A second call therefore appends another copy.
            Object[] objects = new Object[specsList.size() + 1];
            for (int i = 0; i < specsList.size(); i++) {
                objects[i] = specsList.get(i);
            }
            objects[objects.length - 1] = connectionSpec;
            // The field is replaced with a fixed-size list from Arrays.asList. Because the field
            // is static, the first argument is ignored.
            secureConnectionSpecs.set(secureConnectionSpecs, Arrays.asList(objects));
        } catch (Exception e) {
            // Unlike detection, any reflection failure here reaches the caller of
            // initGMSSLProtocol as a RuntimeException.
            throw new RuntimeException("Android SSL init error", e);
        }
    }

}
