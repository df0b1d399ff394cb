/*
 * Declares the public class SM2KeyFactory, which has no fields or methods.
 */
package com.ralvalor.jce.crypto.engine.key;

public class SM2KeyFactory {
}
