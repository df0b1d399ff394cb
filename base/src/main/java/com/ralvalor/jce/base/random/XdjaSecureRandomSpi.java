/*
 * Public counterpart of SecureRandomSpi's protected engine methods, letting callers drive a random
 * engine directly.
 */
package com.ralvalor.jce.base.random;

/**
 * 随机数引擎接口，与java.security.SecureRandomSpi的方法一一对应，但为public
 */
public interface XdjaSecureRandomSpi {

    void engineSetSeed(byte[] seed);

    void engineNextBytes(byte[] bytes);

    byte[] engineGenerateSeed(int numBytes);
}
