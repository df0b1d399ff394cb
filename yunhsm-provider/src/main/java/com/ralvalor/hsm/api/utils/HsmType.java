/*
 * The two device kinds HsmUtils can be set to, each carrying a text description.
 */
package com.ralvalor.hsm.api.utils;

/**
 * 密码机类型
 *
 */
public enum HsmType {

    /**
     * 自有密码机
     */
    XDJA_HSM("Acme密码机"),
    /**
     * 第三方密码机
     */
    HSM("适配第三方密码机");



    private String des;

    HsmType(String des) {
        this.des = des;
    }
}
