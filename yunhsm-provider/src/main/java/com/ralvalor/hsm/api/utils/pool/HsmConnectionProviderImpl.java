/*
 * Process-wide pool of HsmConnection objects built on commons-pool2, created lazily through a
 * holder class on the first getInstance call. Construction sizes the pool from built-in defaults,
 * adjusted by the calling stack and then by an optional hsm.conf file. It also turns on validation
 * at borrow time and, if the factory reports the device open, pre-creates the idle minimum.
 * Callers borrow with getConnection and hand connections back through releaseConnection; clear and
 * reopen tear down the pool together with the device and rebuild it.
 */
package com.ralvalor.hsm.api.utils.pool;

import org.apache.commons.pool2.impl.GenericObjectPool;
import com.ralvalor.jce.base.util.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.IOException;

/**
 * 密码机连接池提供者
 *
 */
public class HsmConnectionProviderImpl implements HsmConnectionProvider {

    private Logger logger = LoggerFactory.getLogger(getClass());

    private GenericObjectPool<HsmConnection> genericObjectPool;
    private volatile HsmPooledObjectFactory factory = new HsmPooledObjectFactory();

    private HsmConnectionProviderImpl() {
        genericObjectPool=new GenericObjectPool<HsmConnection>(factory);
        initPool();
    }

    private void initPool() {
        int maxTotal = 50;
        int maxIdle = 50;
        int minIdle = 20;

        // Every frame is checked with no early exit, so when several frames match, the one nearest
        // the thread's entry point sets the sizes: 8/2/1 under JUnit, 1/1/1 under the other
        // package prefix.
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            if (element.getClassName().startsWith("org.junit.")) {
                maxTotal = 8;
                maxIdle = 2;
                minIdle = 1;
            }
            if (element.getClassName().startsWith("com.ralvalor.pki.gmssl.main.")) {
                maxTotal = 1;
                maxIdle = 1;
                minIdle = 1;
            }

        }
        // Without the catalina.home property the path begins with "null", so it normally does not
        // exist and the earlier sizes stand.
        String catalinaHome = System.getProperty("catalina.home");
        File config = new File(catalinaHome + "/conf/hsm.conf");
        logger.debug(" init connection pool: config={} ", config);

        if (config.exists()) {

            try {
                byte[] bytes = FileUtils.readFileToByte(config.getAbsolutePath());
                String cfg = new String(bytes);

                // The file holds maxTotal-maxIdle-minIdle on one line, e.g. "30-30-10" gives 30,
                // 30 and 10; only IOException is caught, so a missing part or a non-number
                // propagates out of the constructor.
                cfg = cfg.replaceAll("\n", "").replaceAll("\r", "").replaceAll("\r\n", "");
                String[] cfgs = cfg.split("-");

                maxTotal = Integer.valueOf(cfgs[0]);
                maxIdle =  Integer.valueOf(cfgs[1]);
                minIdle =  Integer.valueOf(cfgs[2]);
            } catch (IOException e) {
                logger.error("read hsm.conf error! {}", e);
            }
        }
        logger.debug(" init connection pool: setMaxTotal={} setMaxIdle={} setMinIdle={}", new Object[]{maxTotal, maxIdle, minIdle});
        genericObjectPool.setMaxTotal(maxTotal);
        genericObjectPool.setMaxIdle(maxIdle);
        genericObjectPool.setMinIdle(minIdle);
        // Each borrow passes through the factory's validation before the connection is handed out.
        genericObjectPool.setTestOnBorrow(true);

            if (factory.isDeviceOpen()) {
                try {
                    logger.debug(" init connection pool: prepare hsm connection pool minIdle={}", minIdle);
                    // Pre-creates idle connections up to minIdle; if this fails it is only logged,
                    // and borrows then create connections on demand.
                    genericObjectPool.preparePool();
                }catch (Exception e){
                    logger.error("INFO init connection pool: prepare hsm connection pool error {}", e);
                }
            }
        logger.debug(" init connection pool: getMaxTotal={} getMaxIdle={}  getMinIdle={} getNumIdle={} getCreatedCount={}",
                new Object[]{genericObjectPool.getMaxTotal(), genericObjectPool.getMaxIdle(), genericObjectPool.getMinIdle(),
                genericObjectPool.getNumIdle(), genericObjectPool.getCreatedCount()});
    }

    public HsmConnection getConnection() {
        try {
            // Diagnostics are logged only while other threads are waiting; frame 2 is the method
            // that called getConnection.
            if (genericObjectPool.getNumWaiters() > 0) {
                StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                String methodName = stackTrace[2].getMethodName();
                logger.debug("get connection pool: {} getNumIdle={} getNumActive={} getNumWaiters={} getCreatedCount={} getBorrowedCount={} getReturnedCount={}",
                        new Object[]{methodName, genericObjectPool.getNumIdle(), genericObjectPool.getNumActive(),
                        genericObjectPool.getNumWaiters(), genericObjectPool.getCreatedCount(),
                        genericObjectPool.getBorrowedCount(), genericObjectPool.getReturnedCount()});
            }
            // With commons-pool2 defaults a borrow blocks while all maxTotal connections are out;
            // failures are wrapped in a plain RuntimeException, not YunhsmException.
            return genericObjectPool.borrowObject();
        } catch (Exception e) {
            logger.error("getConnection error", e);
            throw new RuntimeException("getConnection error", e);
        }
    }

    public void releaseConnection(HsmConnection connection) {
        try {
            genericObjectPool.returnObject(connection);
            if (genericObjectPool.getNumWaiters() > 0) {
                StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                // Frame 3 skips releaseConnection and its direct caller, so when reached through
                // HsmUtils.checkRet it names the method that called checkRet.
                String methodName = stackTrace[3].getMethodName();
                logger.debug("release connection pool: {} getNumIdle={} getNumActive={} getNumWaiters={} getCreatedCount={} getBorrowedCount={} getReturnedCount={}",
                        new Object[]{methodName, genericObjectPool.getNumIdle(), genericObjectPool.getNumActive(),
                        genericObjectPool.getNumWaiters(), genericObjectPool.getCreatedCount(),
                        genericObjectPool.getBorrowedCount(), genericObjectPool.getReturnedCount()});
            }
        } catch (Exception e) {
            logger.error("releaseConnection error", e);
            throw new RuntimeException("releaseConnection error", e);
        }
    }

    public synchronized void clear() {
        // Only idle connections are destroyed before the device closes; connections still borrowed
        // are not touched here.
        genericObjectPool.clear();
        factory.closeDevice();
    }

    /**
     * Holds the same lock as clear, so a rebuild cannot interleave with a clear; the pool is then
     * refilled to minIdle on the reopened device.
     */
    public synchronized void reopen() throws Exception {
        clear();
        factory.openDevice();
        genericObjectPool.preparePool();
    }

    private static class ConnectionProviderHolder {
        private static final HsmConnectionProviderImpl INSTANCE = new HsmConnectionProviderImpl();
    }

    public synchronized static HsmConnectionProviderImpl getInstance() {
        return ConnectionProviderHolder.INSTANCE;
    }
}
