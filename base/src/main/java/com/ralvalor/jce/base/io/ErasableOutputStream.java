/*
 * Byte-array output stream that exposes its internal buffer and can zero that buffer before
 * emptying the stream.
 */
package com.ralvalor.jce.base.io;

import org.bouncycastle.util.Arrays;

import java.io.ByteArrayOutputStream;

public class ErasableOutputStream extends ByteArrayOutputStream {

    public byte[] getBuf() {
        return buf;
    }

    public void erase() {
        // Zeroes the whole backing array, including any capacity beyond the written count, before
        // reset sets the count back to zero.
        Arrays.fill(this.buf, (byte)0);
        this.reset();
    }
}
