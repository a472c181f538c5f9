/*
 * Reads a file from the app's assets into a String and returns null when opening or reading throws
 * IOException, for example when no asset has that name.
 */
package cn.com.fentara.common.android.utils;

import android.content.Context;

import java.io.IOException;

/**
 * 资源工具类：读取 assets 下的文本文件。
 */
public class ResourceUtils {

    /**
     * 按 UTF-8 读取 assets 中的文件内容，文件不存在或读取失败时返回 null
     */
    public static String geFileFromAssets(Context context, String fileName) {
        try {
            return FileUtils.readTextInputStream(context.getAssets().open(fileName));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
