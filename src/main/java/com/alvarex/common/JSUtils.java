/*
 * Manages a local HTML/JS template package kept as a zip under the app's files directory.
 * init(context, fileName) must run first, because it sets the folder and file name that every
 * later step uses. init(context, version) then copies the bundled asset of that name over the
 * local zip, unpacks it, and records the version and the resource path in SharedPreferences.
 * downLoadTemplet asks a server for template metadata. When the server's version differs from the
 * stored one, it downloads the new zip, checks that no entry leaves the folder, unpacks it and
 * updates the stored version and path. If the download comes back empty, it restores the bundled
 * asset instead.
 */
package com.alvarex.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.common.android.utils.ZipUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.alvarex.model.Templet;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class JSUtils {

    /**
     * Subfolder of the app's internal files directory that holds the zip and its unpacked content.
     */
    private static final String folder = "/html/";
    /**
     * Absolute path of the template folder, ending in a separator. It stays empty until
     * init(context, fileName) runs.
     */
    public static String mDir = "";
    private static String mFileName = "";

    /**
     * Version of the bundled asset. An empty download falls back to it.
     */
    private static int version;
    /**
     * Keeps a second downLoadTemplet call from starting while a check or download is still in
     * flight. Every ending path of the request chain sets it back to false.
     */
    private static boolean isLoading;

    private static final String SP_NAME = "js";
    private static final String JS_VERSION_KEY = "version";
    private static final String JS_PATH_KEY = "path";
    public static String PATH = "";

    /**
     * 初始化相应的文件及文件夹
     * @param context
     * @param fileName 本地模版文件的名称
     */
    @SuppressLint("SdCardPath")
    public static void init(@NonNull Context context, @NonNull String fileName) {
        // Internal storage needs no storage permission and is private to the app.
        mDir = context.getFilesDir().getPath() + folder;

        mFileName = fileName;
        File dir = new File(mDir);
        // The empty placeholder file is created only in the same call that creates the folder. If
        // the folder already exists, nothing is created here.
        if (!dir.exists()) {
            if (!dir.mkdir()) throw new RuntimeException("创建文件夹" + mDir + "失败！");
            File file = new File(mDir, mFileName);
            if (!file.exists()) {
                try {
                    if (!file.createNewFile()) {
                        throw new RuntimeException("创建文件" + mFileName + "失败！");
                    }
                } catch (IOException e) {
                    // A failure to create the file is only logged, so init returns normally.
                    e.printStackTrace();
                }
            }
        }
    }

    public static void init(Context context, int version) {
        // The unpacked bundled package is assumed to contain an "articleRes" folder, and PATH
        // points at it.
        PATH = "file://" + mDir + "articleRes" + File.separator;
        savePath(context, PATH);
        JSUtils.version = version;
        // Every call copies and unpacks the asset again, overwriting whatever a previous download
        // left in the folder.
        initTemplet(context, version);
    }

    private static void initTemplet(@NonNull Context context, int version) {
        File file = new File(mDir, mFileName);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(mFileName);
            // Append is false, so the local zip is truncated and fully replaced.
            out = new FileOutputStream(file, false);
            copy(in, out);
            ZipUtils.unZipFiles(file, mDir);
            // The version is stored only after copy and unzip have finished without an
            // IOException.
            saveVerstion(context, version);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将输入流的内容写入输出流
     *
     * @param in  文件的inputStream
     * @param out 文件的outputStream
     * @return 返回写入的长度
     */
    private static int copy(InputStream in, OutputStream out) {
        // Copies in 8 KiB chunks and returns the total number of bytes written. An IOException
        // stops the copy and returns the count reached so far. Both streams are closed here,
        // including the caller's underlying ones, so callers must not use them afterwards.
        byte[] b = new byte[1024 * 8];
        int intSum = 0;
        int c;
        in = new BufferedInputStream(in);
        out = new BufferedOutputStream(out);
        try {
            while ((c = in.read(b)) != -1) {
                out.write(b, 0, c);
                intSum += c;
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return intSum;
    }

    /**
     * 下载目标模版包并替换本地模板包
     * @param targetUrl 目标模版包的url
     */
    public static void downLoadTemplet(final Context ctx, String targetUrl) {
        if (!isLoading) {
            isLoading = true;
            HttpCallBack callBack = new HttpCallBack() {
                @Override
                public void onFailure(int errorCode, Exception e) {
                    super.onFailure(errorCode, e);
                    isLoading = false;
                }

                @Override
                public Object doInBackground(HttpManager.PCResponse response) {
                    // Set once the file download has been handed off. From then on, that
                    // download's callbacks clear isLoading, so this method must not.
                    boolean started = false;
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponse());
                        Templet templet = Templet.parse(jsonObject);
                        int nowVersion = getVerstion(ctx);
                        // getVerstion gives -1 when nothing is stored, so the first check always
                        // downloads. Any difference triggers a download, including a lower server
                        // version. For example, stored 3 and server "5" downloads, while server
                        // "3" does nothing.
                        if (nowVersion != Integer.valueOf(templet.getResVer())) {
                            downLoadFile(templet, ctx);
                            started = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // This runs in finally, so isLoading is also cleared when the JSON or the
                        // version number fails to parse.
                        if (!started) isLoading = false;
                    }
                    return super.doInBackground(response);
                }
            };
            HttpManager.getInstance().asyncRequest(targetUrl,
                    callBack, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET,
                    "", AsyncDownloadUtils.getDefaultHeaders(ctx), null);
        }
    }

    /**
     * Downloads the zip named in the template and installs it over the local copy. This call chain
     * ends by clearing isLoading in both the success and the failure callbacks.
     */
    private static void downLoadFile(final Templet templet, final Context ctx) {
        String targetUrl = templet.getUrl();
        HttpManager.getInstance().asyncRequestForInputStream(EnvUtil.getTargetUrl(targetUrl), new HttpCallBack() {

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                InputStream in = response.getInputStream();
                FileOutputStream out = null;
                try {
                    File oldFile = new File(mDir, mFileName);
                    out = new FileOutputStream(oldFile);
                    // The old zip is already truncated at this point. A positive byte count
                    // installs the download, and zero bytes falls through to restoring the bundled
                    // asset.
                    if (copy(in, out) > 0) {
                        // If an entry would land outside mDir, an IOException is thrown here. That
                        // skips the unzip and the version save, so the next check sees the old
                        // version and tries again.
                        checkZipEntries(oldFile, mDir);
                        ZipUtils.unZipFiles(oldFile, mDir);
                        saveVerstion(ctx, Integer.parseInt(templet.getResVer()));
                        File mFile = new File(mDir);
                        // PATH is set to the first directory listed in mDir that doesn't end with
                        // "MACOSX". This skips the "__MACOSX" metadata folder that some zip tools
                        // add.
                        for (File file : mFile.listFiles()) {
                            if (file.isDirectory() && !file.getName().endsWith("MACOSX")) {
                                PATH = "file://" + ctx.getFilesDir().getPath() + folder + file.getName() + File.separator;
                                savePath(ctx, PATH);
                                break;
                            }
                        }
                    } else {
                        // A new stream is needed because copy closed the previous one.
                        out = new FileOutputStream(oldFile);
                        copy(ctx.getAssets().open(mFileName), out);
                        ZipUtils.unZipFiles(oldFile, mDir);
                        // The version restored is the one from init(context, version), which
                        // matches the bundled asset just unpacked.
                        saveVerstion(ctx, version);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    isLoading = false;
                    try {
                        if (in != null) in.close();
                        if (out != null) out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return super.doInBackground(response);
            }

            @Override
            public void onFailure(int errorCode, Exception e) {
                super.onFailure(errorCode, e);
                isLoading = false;
            }
        }, HttpManager.RequestMode.GET, "", null, null);
    }

    /**
     * Checks every entry before anything is extracted. Each name is resolved against destDir with
     * canonical paths, so ".." parts and symlinks are taken into account. For example, "a/b.js"
     * resolves inside the folder, while "a/../../x" resolves above it and throws. An entry that
     * resolves to the folder itself is allowed.
     */
    private static void checkZipEntries(File zip, String destDir) throws IOException {
        String base = new File(destDir).getCanonicalPath();
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                String path = new File(destDir, name).getCanonicalPath();
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new IOException("Zip entry outside target folder: " + name);
                }
            }
        } finally {
            zipFile.close();
        }
    }

    public static int getVerstion(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // -1 means that no package version has been recorded yet.
        return sharedPreferences.getInt(JS_VERSION_KEY, -1);
    }

    private static void saveVerstion(@NonNull Context context, int version) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(JS_VERSION_KEY, version);
        // commit writes synchronously, so a following getVerstion sees the new value.
        editor.commit();
    }

    public static String getPath(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Returns an empty string until init(context, version) or a download has saved a path.
        return sharedPreferences.getString(JS_PATH_KEY, "");
    }

    private static void savePath(@NonNull Context context, String path) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(JS_PATH_KEY, path);
        editor.commit();
    }

}
