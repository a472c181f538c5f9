/*
 * Builds thumbnail image URLs: getTargetImage(url, type, isHD) maps the type to a size suffix
 * through getSizeSuffix and passes it to the two-argument overload, which inserts the suffix just
 * before the file extension.
 */
package cn.com.fentara.common.android.utils;

/**
 * 图片地址工具类：在图片 URL 的扩展名前插入尺寸后缀（如 "_90x90"），取服务器的缩略图。
 */
public class ImageUtils {

    /**
     * 各类型缩略图的尺寸后缀，与调用处为该类型配的占位图尺寸一致：
     * 0 列表小图 180x180，1 发现大图 350x350，2 横幅图 600x300，4 广告/专题横幅 600x300。
     */
    private static String getSizeSuffix(int type) {
        switch (type) {
            case 0:
                return "_180x180";
            case 1:
                return "_350x350";
            case 2:
            case 4:
                return "_600x300";
            default:
                return null;
        }
    }

    /**
     * 高清模式（isHD 为 true）取原图；否则取该类型的缩略图。未知类型返回原地址。
     */
    public static String getTargetImage(String url, int type, boolean isHD) {
        if (isHD) {
            return url;
        }
        String suffix = getSizeSuffix(type);
        return suffix == null ? url : getTargetImage(url, suffix);
    }

    /**
     * 在最后一段路径的扩展名前插入后缀，没有扩展名时加在末尾。
     * 例如 "http://a.com/p/abc.jpg" 加 "_90x90" 得到 "http://a.com/p/abc_90x90.jpg"。
     */
    public static String getTargetImage(String url, String suffix) {
        if (url == null || url.length() == 0 || suffix == null) {
            return url;
        }
        int slash = url.lastIndexOf('/');
        int dot = url.lastIndexOf('.');
        if (dot > slash) {
            return url.substring(0, dot) + suffix + url.substring(dot);
        }
        return url + suffix;
    }
}
