/*
 * Supplies Apache Commons Pool with HsmConnection objects that all share one device handle held in
 * a one-element array. The constructor opens the device once. makeObject reopens it lazily when
 * the handle reads zero, and closeDevice closes it. These three paths and the open check
 * synchronize on the factory, so opening and closing cannot interleave. Each connection receives
 * the current sdfApi and dev array, and validation and teardown are left to HsmConnection.
 */
package com.ralvalor.hsm.api.utils.pool;

import com.ralvalor.hsm.api.SdfApi;
import com.ralvalor.hsm.api.utils.HsmUtils;
import com.ralvalor.hsm.api.utils.exception.YunhsmException;
import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.PooledObjectFactory;
import org.apache.commons.pool2.impl.DefaultPooledObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 密码机连接池对象工厂
 * <p>
 * 打开、关闭设备的方法均加锁，多个连接共享同一个dev。
 *
 */
public class HsmPooledObjectFactory implements PooledObjectFactory<HsmConnection>{
	private Logger logger = LoggerFactory.getLogger(this.getClass());
	private volatile SdfApi sdfApi = new SdfApi();
	/**
	 * Zero means no device is open. closeDevice replaces the array instead of zeroing it, so
	 * connections built earlier keep the old array, while later makeObject calls see zero and
	 * reopen.
	 */
	private volatile long[] dev = {0};

	HsmPooledObjectFactory() {
		openDevice();
	}

	synchronized boolean isDeviceOpen() {
		return dev[0] != 0;
	}

	/**
	 * 打开设备
	 */
	synchronized void openDevice() {
		if(!isDeviceOpen()) {
			String configPath = HsmUtils.getConfigPath();
			if (configPath != null) {
				try {
					// Initialization below runs even if this open step threw. Failures in either
					// step are logged, not thrown.
					switch (HsmUtils.getHsmType()) {
						case XDJA_HSM:
							HsmUtils.openDevice(this.sdfApi, this.dev);
							break;
						case HSM:
							HsmUtils.openDeviceWithPath(this.sdfApi, HsmUtils.getConfigPath(), this.dev);
							break;
						default:
							logger.error("unsupport hsm type " + HsmUtils.getHsmType());
					}
				} catch (YunhsmException e) {
					logger.error("hsm pool init openDevice error", e);
				}

				try {
					HsmUtils.initialize(sdfApi, dev, configPath);
				} catch (YunhsmException e) {
					logger.error("hsm pool init initialize error", e);
				}
				logger.debug("openDevice dev = {} session = {}", dev[0]);
			}
		}else{
			// Calling openDevice while a handle is held changes nothing and only logs.
			logger.error("hsm pool open device but dev={}", dev[0]);
		}
	}

	/**
	 * 关闭设备
	 */
	synchronized void closeDevice() {
		if (this.dev[0] != 0) {
			try {
				HsmUtils.closeDevice(this.sdfApi, this.dev);
				logger.debug("closeDevice dev = {} session = {}", dev[0]);
			} catch (YunhsmException e) {
				logger.error("hsm pool init closeDevice error", e);
			}
		}
		this.dev = new long[]{0};
	}

	@Override
	public PooledObject<HsmConnection> makeObject() throws Exception {
		// This read is not synchronized, but openDevice rechecks under the lock, so a second
		// racing caller finds the device open and only logs.
		if(dev[0] == 0){
			logger.error("make hsm connection device is not open! now open it!");
			openDevice();
		}
		HsmConnection connection = new HsmConnection(sdfApi, dev);
		return new DefaultPooledObject<HsmConnection>(connection);
	}

	@Override
	public void destroyObject(PooledObject<HsmConnection> p) throws Exception {
		HsmConnection connection = p.getObject();
		if(connection.isConnection()){
			connection.close();
		}
	}

	@Override
	public boolean validateObject(PooledObject<HsmConnection> p) {
		HsmConnection connection = p.getObject();
		return connection.isConnection();
	}

	@Override
	public void activateObject(PooledObject<HsmConnection> p) throws Exception {
	}

	@Override
	public void passivateObject(PooledObject<HsmConnection> p) throws Exception {
	}

}
