/*
 * Reads a whole file into memory as a byte array.
 */
package com.ralvalor.jce.base.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具
 */
public class FileUtils {

    public static byte[] readFileToByte(String path) throws IOException {
        // The stream is opened outside the try, so a missing file throws FileNotFoundException
        // before the finally block; once the file is open, the stream is closed whether reading
        // succeeds or fails.
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads in 4096-byte chunks until -1; an empty file yields an empty array.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
