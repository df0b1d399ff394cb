package com.ralvalor.hsm.api.utils.pool;

/**
 * 密码机连接提供者
 *
 */
public interface HsmConnectionProvider {


    /**
     * 获取连接
     *
     * @return
     */
    HsmConnection getConnection();

    /**
     * 释放连接
     *
     * @param connection
     */
    void releaseConnection(HsmConnection connection);

}
