/*
 * Skins views from image files in the app's internal files/skin folder. Both setSkin overloads go
 * through applySkin, which finds the file, decodes it, sets it as the background and reports
 * whether that worked.
 */
package cn.com.fentara.common.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

/**
 * 换肤工具类：皮肤图片放在应用内部目录 files/skin/ 下，按文件名取图设为 View 的背景。
 * 找不到对应的皮肤图片时不改动 View，保留原来的样子。
 */
public class SkinUtils {

    private static final String SKIN_DIR = "skin";

    private static File getSkinFile(Context context, String fileName) {
        return new File(new File(context.getFilesDir(), SKIN_DIR), fileName);
    }

    /**
     * 用皮肤图片作为 view 的背景
     */
    public static void setSkin(Context context, View view, String fileName) {
        applySkin(context, view, fileName);
    }

    /**
     * 同 setSkin(context, view, fileName)，换肤成功后再给 view 设置布局参数 lp（lp 为 null 时不设置）
     */
    public static void setSkin(Context context, View view, String fileName, ViewGroup.LayoutParams lp) {
        // Layout params are applied only after the skin is set, so a missing or undecodable image
        // leaves both the background and the layout unchanged.
        if (applySkin(context, view, fileName) && lp != null) {
            view.setLayoutParams(lp);
        }
    }

    /**
     * 找到并设置了皮肤图片时返回 true
     */
    private static boolean applySkin(Context context, View view, String fileName) {
        if (context == null || view == null || fileName == null) {
            return false;
        }
        File file = getSkinFile(context, fileName);
        if (!file.isFile()) {
            return false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        // decodeFile returns null for a file that is not a readable image; that case is handled
        // like a missing file.
        if (bitmap == null) {
            return false;
        }
        view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        return true;
    }
}
