/*
 * Extracts every entry of a zip file into a target folder and creates that folder and any missing
 * parent folders as needed. Each entry's resolved path is checked against the folder before
 * anything is written, and the zip file is closed whether extraction finishes or throws.
 */
package cn.com.fentara.common.android.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压工具类：把 zip 文件中的全部条目解压到指定目录，已有的同名文件被覆盖。
 */
public class ZipUtils {

    public static void unZipFiles(File zipFile, String descDir) throws IOException {
        File destDir = new File(descDir);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        ZipFile zip = new ZipFile(zipFile);
        try {
            String destPath = destDir.getCanonicalPath();
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File outFile = new File(destDir, entry.getName());
                String outPath = outFile.getCanonicalPath();
                // Comparing canonical paths rejects entries that resolve somewhere else, such as
                // "../x". The added separator stops "/data/out2" from passing as "/data/out".
                // Entries already extracted stay on disk when this throws.
                if (!outPath.equals(destPath) && !outPath.startsWith(destPath + File.separator)) {
                    throw new IOException("Zip entry is outside the target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    outFile.mkdirs();
                    continue;
                }
                // An entry may be listed without a separate entry for its folder, so the parent
                // folder is created here.
                File parent = outFile.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                InputStream in = zip.getInputStream(entry);
                OutputStream out = new FileOutputStream(outFile);
                try {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                    out.close();
                }
            }
        } finally {
            zip.close();
        }
    }
}
