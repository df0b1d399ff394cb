/*
 * Wraps one SdfApi device handle plus one session opened on it, for use as a pooled connection.
 * The session opens in the constructor; reopen swaps it for a fresh one and close ends it, both
 * synchronized, and after either the session slot is a new array. isConnection checks liveness by
 * asking the device for its info over the current session. The device handle is stored as passed
 * in and is never closed here.
 */
package com.ralvalor.hsm.api.utils.pool;

import com.ralvalor.hsm.api.SdfApi;
import com.ralvalor.hsm.api.bean.DeviceInfo;
import com.ralvalor.hsm.api.utils.HsmUtils;
import com.ralvalor.hsm.api.utils.exception.YunhsmException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 密码机连接相关的方法，对SdfApi的封装
 *
 */
public class HsmConnection {

    private Logger logger = LoggerFactory.getLogger(getClass());

    private SdfApi sdfApi;
    private long[] dev;
    /**
     * volatile so an array swapped in by reopen or close is seen by unlocked readers such as
     * isConnection; 0 marks no open session.
     */
    private volatile long[] ses = new long[]{0L};
    private int id;
    private long startTime;

    /**
     * 创建连接并打开会话
     * @param sdfApi
     * @param dev
     * @throws YunhsmException
     */
    public HsmConnection(SdfApi sdfApi, long[] dev) throws YunhsmException {
        this.sdfApi = sdfApi;
        this.dev = dev;
        HsmUtils.openSession(sdfApi, dev, ses);
    }

    public SdfApi getSdfApi() {
        return sdfApi;
    }

    public long[] getDev() {
        return dev;
    }

    public long[] getSes() {
        return ses;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public synchronized void reopen() throws YunhsmException {
        HsmUtils.closeSession(sdfApi, dev, ses);
        // The closed handle is dropped before reopening so it is never reused.
        ses = new long[]{0};
        HsmUtils.openSession(sdfApi, dev, ses);
    }

    public synchronized void close() throws YunhsmException {
        HsmUtils.closeSession(sdfApi, dev, ses);
        ses = new long[]{0};
    }

    public String getDeviceInfo() throws YunhsmException {
        return HsmUtils.getDeviceInfo(sdfApi, dev, ses).toString();
    }

    public boolean isConnection() {
        // Cheap checks first: a malformed or zero handle returns false without any device call.
        if(ses.length!=1 || ses[0] == 0 || dev.length!=1 || dev[0]==0){
            return false;
        }

        try{
            DeviceInfo deviceInfo = HsmUtils.getDeviceInfo(sdfApi, dev, ses);

            // A failed call throws; a device that answers with version 0 is also taken to mean the
            // session is dead.
            if(deviceInfo.getDeviceVersion()==0){
                logger.error("getDeviceInfo dev = {} session = {},deviceInfo{}" , new Object[]{dev[0], ses[0],deviceInfo.toString()});
                return false;
            }

            logger.debug("getDeviceInfo dev = {} session = {},deviceInfo{}" , new Object[]{dev[0], ses[0],deviceInfo.toString()});
            return true;
        }catch (YunhsmException e){
            logger.debug("getDeviceInfo dev = {} session = {}, error={}" , new Object[]{dev[0], ses[0],e});
            return false;
        }

    }
}
