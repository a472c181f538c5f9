/*
 * Keeps one file per URL in the httpCache folder, named by the hex MD5 of the URL's UTF-8 bytes.
 * Each file holds an 8-byte expiry time in epoch milliseconds, followed by the raw data. init must
 * run first: until then file() returns null, so setCache does nothing and both getters return
 * null. Every read, write and clear goes through a synchronized static method, so they do not
 * interleave.
 */
package cn.com.fentara.android.framework.cache;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import okio.ByteString;

/**
 * 网络数据缓存：按 URL 存在 缓存目录/httpCache 下的文件里（文件名为 URL 的 MD5），
 * 每条记录带过期时间。init 之前不缓存任何内容。
 */
public class CacheManager {

    /** 应用的数据库，由应用设置后保留在这里 */
    public static SQLiteOpenHelper dbHelper;

    /** 头像等图片的存放目录，init 时设为 缓存目录/userAvatar */
    public static File userAvatar;

    private static File dir;

    /**
     * Only the first call does any work; later calls return early, even when they pass another
     * Context.
     */
    public static synchronized void init(Context context) {
        if (dir != null) {
            return;
        }
        dir = new File(context.getCacheDir(), "httpCache");
        dir.mkdirs();
        if (userAvatar == null) {
            userAvatar = new File(context.getCacheDir(), "userAvatar");
            userAvatar.mkdirs();
        }
        // 新版页面（PersonalFragment 等）从 Env.userAvatar 读同一个目录
        cn.com.fentara.android.common.config.Env.userAvatar = userAvatar;
    }

    /** 未过期的缓存，没有则返回 null */
    public static byte[] getCache(String url) {
        return read(url, false);
    }

    /** 不论是否过期的缓存，没有则返回 null */
    public static byte[] getCacheIgnoreExpire(String url) {
        return read(url, true);
    }

    /** 保存缓存，expireSeconds 秒后过期 */
    public static synchronized void setCache(String url, byte[] data, long expireSeconds) {
        File f = file(url);
        if (f == null || data == null) {
            return;
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(f))) {
            // Example: expireSeconds 60 stores now + 60000 ms. A value of 0 stores the current
            // time, so getCache treats the entry as stale almost at once.
            out.writeLong(System.currentTimeMillis() + expireSeconds * 1000);
            out.write(data);
        } catch (IOException e) {
            // A failed write leaves no entry behind.
            f.delete();
        }
    }

    /** 删除全部缓存 */
    public static synchronized void clear() {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private static synchronized byte[] read(String url, boolean ignoreExpire) {
        File f = file(url);
        if (f == null || !f.isFile()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            long expireAt = in.readLong();
            if (!ignoreExpire && expireAt < System.currentTimeMillis()) {
                return null;
            }
            // The data length is the file length minus the 8-byte expiry header. A file shorter
            // than 8 bytes fails in readLong and yields null.
            byte[] data = new byte[(int) f.length() - 8];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    private static File file(String url) {
        // A URL of any length or characters maps to a 32-character hex name, which is always a
        // valid file name.
        return dir == null || url == null ? null : new File(dir, ByteString.encodeUtf8(url).md5().hex());
    }
}
