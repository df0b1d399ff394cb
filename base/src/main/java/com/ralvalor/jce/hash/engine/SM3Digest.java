package com.ralvalor.jce.hash.engine;

/**
 * SM3摘要，由Bouncy Castle实现
 */
public class SM3Digest extends org.bouncycastle.crypto.digests.SM3Digest {
}
