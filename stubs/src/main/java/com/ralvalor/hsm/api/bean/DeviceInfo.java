/*
 * STAND-IN: not the HSM vendor's SDF SDK. A plain-Java replacement written for this project so
 * its code can run without a device (see README, "Stand-ins"). Field sizes follow GM/T 0018.
 */
package com.ralvalor.hsm.api.bean;

public class DeviceInfo {

    private String deviceName = "";
    private long deviceVersion;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public long getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(long deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    @Override
    public String toString() {
        return "DeviceInfo{deviceName='" + deviceName
                + "', deviceVersion=" + deviceVersion + "}";
    }
}
