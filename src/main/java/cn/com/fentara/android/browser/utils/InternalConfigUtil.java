/*
 * Stores and reads UTF-8 text files in the app's private files directory by file name. Reading
 * falls back to a bundled asset with the same name. A default shipped in assets is therefore used
 * until a saved copy with content exists.
 */
package cn.com.fentara.android.browser.utils;

import android.content.Context;

import cn.com.fentara.common.android.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class InternalConfigUtil {

    public static void saveStringToLocal(Context context, String data, String filename)throws IOException {
        // A null context skips the save without any error.
        if (context != null) {
            File file = new File(context.getFilesDir().getPath().toString() + File.separator + filename);
            // 如果文件不存在就创建
            if (!file.exists()) {
                // Because the file is created first, null data still leaves an empty file, which
                // the reader treats as missing and answers from the asset.
                file.createNewFile();
            }
            if (data != null) {
                // Opened with append set to false, so each save replaces all previous content.
                FileOutputStream outputStream = new FileOutputStream(file, false);
                String str = "";
                str += data;
                byte[] buffer = str.getBytes("UTF-8");
                outputStream.write(buffer);
                outputStream.close();
            }
        }
    }

    public static String getStringByFile(Context context,String filename)throws IOException{
        String data = null;
        // A null context or filename returns null without touching storage.
        if(context != null && filename != null) {
            File file = new File(context.getFilesDir().getPath().toString() + File.separator + filename);

            if(file.isFile()){
                data = FileUtils.readTextFile(file);
            }

            // A missing or empty saved file falls back to the asset. If that asset does not exist,
            // open throws an IOException to the caller.
            if(data == null || "".equals(data)){
                data = FileUtils.readTextInputStream(context.getResources().getAssets().open(filename));
            }
        }
        return data;
    }
}
