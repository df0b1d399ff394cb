package com.ralvalor.jce.base.x509;

/**
 * [X509Store 初始化参数]
 **/
public interface X509StoreParameters {
}
