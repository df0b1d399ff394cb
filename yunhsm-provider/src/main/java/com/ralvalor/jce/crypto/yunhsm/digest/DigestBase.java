/*
 * Buffers every update in memory and sends the whole input to the HSM only in doFinal. There it
 * runs hash init, chunked update and final on a connection obtained through checkConnection. The
 * subclass constructor supplies the algorithm id, and the subclass also gives the name and digest
 * size. Because nothing reaches the device before doFinal, copy and reset(Memoable) only duplicate
 * the byte buffer and algorithm id. After doFinal the connection is handed back through checkRet
 * with release set and the buffer is cleared, so the object can be reused.
 */
package com.ralvalor.jce.crypto.yunhsm.digest;

import com.ralvalor.jce.base.util.ArraysUtils;
import org.bouncycastle.util.Memoable;
import com.ralvalor.jce.crypto.yunhsm.base.YunHsmBase;
import org.bouncycastle.crypto.Digest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DigestBase extends YunHsmBase implements Digest, Memoable {
	
	private Logger logger = LoggerFactory.getLogger(getClass());

    private static final int DIGEST_LENGTH = 32;
    /**
     * 待插入的数据
     */
    private byte[] in = new byte[0];
    private int alg;

    public DigestBase(int alg){
		super(false);
        this.alg = alg;
    }

    public DigestBase(DigestBase t){
		super(false);
        copyIn(t);
    }

    @Override
    public abstract String getAlgorithmName();

    @Override
    public abstract int getDigestSize();

    @Override
    public void update(byte in){
        byte[] bytes = {in};
        update(bytes, 0, bytes.length);
    }

    @Override
    public void update(byte[] in, int inOff, int len){
        addIn(in, inOff, len);
    }

    private void addIn(byte[] in, int inOff, int len) {
        // Each call allocates a new array of the old length plus len, so 3 buffered bytes plus 2
        // new ones give 5, and cost grows with total input.
        byte[] out = new byte[this.in.length + len];
        System.arraycopy(this.in, 0, out, 0, this.in.length);
        System.arraycopy(in, inOff, out, this.in.length, len);
        this.in = out;
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
		// This is needed because the previous doFinal cleared the connection field.
		super.checkConnection();
        init();
        updateHsm();
        byte[] pucHash = new byte[getDigestSize()];
        int[] pucHashLen = {pucHash.length};
        int ret = connection.getSdfApi().hashFinal(connection.getSes()[0], pucHash, pucHashLen);
		// Passing true hands the connection back and clears the field whatever the return code is.
		checkRet(getAlgorithmName() + "  doFinal", ret, true);
        //赋值
		ArraysUtils.printHexBinary(logger, "in all ", in);
        // out must have getDigestSize bytes free from outOff, for example 20 for SHA-1.
        System.arraycopy(pucHash, 0, out, outOff, getDigestSize());
        reset();
        return getDigestSize();
    }

    private void init(){
        int ret = connection.getSdfApi().hashInit(connection.getSes()[0], alg, null, null, 0);
        // Release is requested only when ret is nonzero, so on success the connection is kept for
        // the updates.
        checkRet(getAlgorithmName() + " init ", ret, ret != 0);
    }

    /**
     * 更新缓存中的待插入数据到密码机，每次最多1024字节
     */
    private void updateHsm() {
		if(null == this.in || 0 == this.in.length){
			return;
		}

		int len = in.length;
		byte[] result = new byte[len];
		System.arraycopy(in, 0, result, 0, len);

		// Sends full 1024-byte chunks while more than 1024 bytes remain, then the rest in one
		// call. 2500 bytes go as 1024, 1024 and 452, and exactly 1024 bytes go as a single call.
		while(len > 1024){
			byte[] m = new byte[1024];
			System.arraycopy(result, 0, m, 0, m.length);
			int ret = connection.getSdfApi().hashUpdate(connection.getSes()[0], m, m.length);
			checkRet(getAlgorithmName() + " Update", ret, ret != 0);

			len -= 1024;
			byte[] dataNow = new byte[result.length-m.length];
			System.arraycopy(result, m.length, dataNow, 0, result.length-m.length);
			result = dataNow;
		}
		ArraysUtils.printHexBinary(logger, "result", result);
		int ret = connection.getSdfApi().hashUpdate(connection.getSes()[0], result, result.length);
		checkRet(getAlgorithmName() + " Update", ret, ret != 0);
    }


    @Override
    public void reset(){
		this.in = new byte[0];
    }

	@Override
	public abstract Memoable copy();

	@Override
    public void reset(Memoable other){
        // Replaces this buffer with a copy of other's buffered bytes; other keeps its own.
        DigestBase d = (DigestBase) other;
        reset();
        copyIn(d);
    }

    protected void copyIn(DigestBase t) {
        this.alg = t.alg;
        if(t.in == null || t.in.length <= 0){
            return;
        }
		//copy正在计算中的数据
		if(logger.isDebugEnabled()){
			ArraysUtils.printHexBinary(logger, "data in ", t.in);
		}
		update(t.in, 0, t.in.length);
    }
}
