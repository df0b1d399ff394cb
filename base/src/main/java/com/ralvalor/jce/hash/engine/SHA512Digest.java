package com.ralvalor.jce.hash.engine;

/**
 * SHA512摘要，由Bouncy Castle实现
 */
public class SHA512Digest extends org.bouncycastle.crypto.digests.SHA512Digest {
}
