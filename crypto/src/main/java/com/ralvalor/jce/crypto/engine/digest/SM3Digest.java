/*
 * Adapts the XdjaCryptoEx engine's SM3 init, update and final calls to the Bouncy Castle Digest
 * interface. The constructor and reset get an engine context into hd, each update feeds bytes into
 * that context, and doFinal copies out the 32-byte result and then opens a fresh context. Every
 * engine failure is logged with the engine's error code and thrown as IllegalStateException.
 */
package com.ralvalor.jce.crypto.engine.digest;

import com.ralvalor.alg.XdjaCryptoEx;
import org.bouncycastle.crypto.Digest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 摘要算法sm3，直接调用引擎生成
 */
public class SM3Digest implements Digest {
    Logger logger = LoggerFactory.getLogger(this.getClass());
    private static final int DIGEST_LENGTH = 32; // bytes摘要算法长度为32字节
    /**
     * Engine context handle from sm3Init(), passed to every update and final call.
     */
    private long[] hd;
    public SM3Digest() {
        this.hd = XdjaCryptoEx.getInstance().sm3Init();
        // Failure is logged and thrown.
        if (null == hd) {
            logger.error("SM3算法初始化失败!错误码:"+XdjaCryptoEx.getInstance().getErrorCode());
            throw new IllegalStateException("SM3算法初始化失败");
        }
    }

    @Override
    public String getAlgorithmName() {
        return "SM3";
    }

    /**
     * 获取产生的摘要的长度
     * @return 字节数组长度
     */
    @Override
    public int getDigestSize() {
        return DIGEST_LENGTH;
    }

    /**
     * 获取一个字节数据,使用sm3进行摘要产生操作
     * @param in 待摘要字节
     */
    @Override
    public void update(byte in) {
        // The engine call takes an array, so the single byte is wrapped in a one-element array.
        byte[] bytes = new byte[1];
        bytes[0] = in;
        boolean ret = XdjaCryptoEx.getInstance().sm3Update(hd, bytes, 1);
        if (!ret) {
            logger.error("SM3算法运算失败！错误码:"+XdjaCryptoEx.getInstance().getErrorCode());
            throw new IllegalStateException("SM3算法运算失败");
        }
    }

    @Override
    public void update(byte[] in, int inOff, int len) {
        byte[] result;
        // A nonzero offset is copied into a len-sized array so the engine gets data starting at
        // index 0; for example, inOff 4 and len 10 copies in[4..13]. With offset 0 the caller's
        // array is passed as is, with len alongside.
        if (inOff != 0){
            result = new byte[len];
            System.arraycopy(in,inOff,result,0,len);
        }else{
            result = in;
        }
        boolean ret = XdjaCryptoEx.getInstance().sm3Update(hd, result, len);
        if (!ret) {
            logger.error("SM3算法运算失败！错误码:"+XdjaCryptoEx.getInstance().getErrorCode());
            throw new IllegalStateException("SM3算法运算失败");
        }
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
        byte[] src = XdjaCryptoEx.getInstance().sm3Final(hd);
        if (null == src) {
            logger.error("SM3运算结束失败!错误码："+XdjaCryptoEx.getInstance().getErrorCode());
            throw new IllegalStateException("SM3运算结束失败");
        }
        // out needs at least outOff + 32 bytes, or arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(src,0,out,outOff,DIGEST_LENGTH);
        // A new context, so the object can hash again.
        reset();
        return DIGEST_LENGTH;
    }

    @Override
    public void reset() {
        // The old context is dropped, so bytes fed since the last doFinal no longer count toward
        // any result.
        this.hd = XdjaCryptoEx.getInstance().sm3Init();
        if (null == hd) {
            logger.error("SM3算法初始化失败!错误码:"+XdjaCryptoEx.getInstance().getErrorCode());
            throw new IllegalStateException("SM3算法初始化失败");
        }
    }
}
