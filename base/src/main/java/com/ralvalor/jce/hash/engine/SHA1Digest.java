package com.ralvalor.jce.hash.engine;

/**
 * SHA1摘要，由Bouncy Castle实现
 */
public class SHA1Digest extends org.bouncycastle.crypto.digests.SHA1Digest {
}
