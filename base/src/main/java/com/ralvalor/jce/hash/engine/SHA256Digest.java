package com.ralvalor.jce.hash.engine;

/**
 * SHA256摘要，由Bouncy Castle实现
 */
public class SHA256Digest extends org.bouncycastle.crypto.digests.SHA256Digest {
}
