/*
 * Base for HSM-backed engines that hold one pooled HsmConnection and check SDF return codes. A
 * subclass either takes a connection in the constructor or calls checkConnection before device
 * work. getConnection returns any held connection to the pool before borrowing another. The
 * checkRet overload with a release flag clears the field when the flag is set, so the next
 * operation must call checkConnection again.
 */
package com.ralvalor.jce.crypto.yunhsm.base;

import com.ralvalor.hsm.api.utils.HsmUtils;
import com.ralvalor.hsm.api.utils.exception.YunhsmException;
import com.ralvalor.hsm.api.utils.pool.HsmConnection;
import com.ralvalor.hsm.api.utils.pool.HsmConnectionProviderImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class YunHsmBase {

	public final static Integer INDEX_START = 0xffff;

	private Logger logger = LoggerFactory.getLogger(getClass());
	
	protected volatile HsmConnection connection;

	/**
	 * @param isGetConnection
	 * 			true，在构造方法中获取连接
	 * 			false，延迟加载
	 */
	public YunHsmBase(boolean isGetConnection){
		if(isGetConnection){
			getConnection();
		}
	}
	
	protected synchronized void getConnection(){
		if(null!=connection){
			releaseConnection();
		}
		connection = getNewConnection();
	}

	private HsmConnection getNewConnection(){
		HsmConnection hsmConnection = HsmConnectionProviderImpl.getInstance().getConnection();
		// A connection without a session is only logged and is still returned to the caller.
		if(null == hsmConnection.getSes()){
			logger.error("YUNHSM获取密码机句柄失败!");
		}else{
			logger.debug(" init session[0] " + hsmConnection.getSes()[0]);
		}
		return hsmConnection;
	}
	
	protected synchronized void checkConnection(){
		if(null==connection){
			getConnection();
		}
	}
	
	protected void releaseConnection(){
		if(null!=connection){
			HsmConnectionProviderImpl.getInstance().releaseConnection(connection);
			connection = null;
		}
	}

	protected void checkRet(String method, int ret){
		HsmUtils.checkRet(method, ret, connection.getDev()[0], connection.getSes()[0]);
	}

	/**
	 * @param release 是否release连接
     */
	protected void checkRet(String method, int ret, boolean release){
		try {
			HsmUtils.checkRet(method, ret, connection, release);
		} finally {
			// This runs in finally, so the field is cleared even when checkRet throws.
			if(release){
				connection = null;
			}
		}
	}

    protected void getPrivateKeyAccessRight(int index, byte[] password) throws YunhsmException {
        // Negative indexes are made positive, for example -3 becomes 3.
        if(index < 0){
            index = 0 - index;
        }
        int ret = connection.getSdfApi().getPrivateKeyAccessRight(connection.getSes()[0], index, password, password.length);
        // 0x01000003：重新打开连接后再试一次
        if (ret == 16777219) {
            connection.reopen();
            ret = connection.getSdfApi().getPrivateKeyAccessRight(connection.getSes()[0], index, password, password.length);
        }
        // 0x01000018：口令可能错误
        if (ret == 16777240) {
            logger.debug("getPrivateKeyAccessRight fail password may be wrong, index={}", index);
            // Returns without calling checkRet, so this return code is not passed on as an error
            // here.
            return;
        }
        checkRet("getPrivateKeyAccessRight", ret);
    }
}
