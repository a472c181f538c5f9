/*
 * Reads a whole text file or stream into a String by copying it through a 4 KB buffer and decoding
 * the collected bytes as UTF-8. Also sums the sizes of all files under a directory, recursively.
 */
package cn.com.fentara.common.android.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具类：按 UTF-8 读取文本文件或输入流，统计目录大小。
 */
public class FileUtils {

    /**
     * 读取整个文本文件（UTF-8）
     */
    public static String readTextFile(File file) throws IOException {
        // The stream opened here is closed by readTextInputStream.
        return readTextInputStream(new FileInputStream(file));
    }

    /**
     * 读取输入流中的全部文本（UTF-8），读完后关闭流
     */
    public static String readTextInputStream(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding happens once at the end, so a multi-byte character split across two buffer
            // reads is still decoded correctly.
            return out.toString("UTF-8");
        } finally {
            // The stream is closed even when reading fails, so the caller hands over ownership of
            // it.
            is.close();
        }
    }

    /**
     * 目录（含子目录）下所有文件的字节数之和；传入文件时返回其长度，不存在时返回 0
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        // listFiles returns null when the directory cannot be listed; that case counts as 0.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Example: a directory with a 10-byte file and a subdirectory holding a 5-byte
                // file gives 15.
                size += getDirSize(file);
            }
        }
        return size;
    }
}
