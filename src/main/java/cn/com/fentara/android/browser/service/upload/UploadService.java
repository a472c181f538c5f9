/*
 * Sends data to servers by HTTP POST, building a new Apache HttpClient for each call and shutting
 * its connection manager down when the call ends. uploadContent posts a UTF-8 form and returns the
 * response body. uploadPhotos shrinks an image file to at most 700 pixels wide, encodes it as
 * JPEG, posts it as multipart and returns the url that getImgUrl pulls from the JSON reply. Both
 * send the login session as a cookie, uploadContent only when a user is logged in.
 */
package cn.com.fentara.android.browser.service.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadService {

    //上传结果状态
    public static final int TYPE_SENDFAIL_PARAMETER_LACK = 0;
    public static final int TYPE_SENDFAIL_NETWORK_EXCEPTION = 1;
    public static final int TYPE_SENDFAIL_SERVER_EXCEPTION = 2;
    public static final int TYPE_SENDFAIL_NOT_LOGIN = 3;
    public static final int TYPE_SENDSUCCESS = 4;
    public static final int TYPE_SENDING = 5;
    public static final int TYPE_SEND_START = 6;

    /**
     * 上传内容
     */
    public static String uploadContent(Context context, String url, List<NameValuePair> list)
            throws IOException {
        HttpClient httpclient = new DefaultHttpClient();
        httpclient.getParams()
                .setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
                        HttpVersion.HTTP_1_1);
        // A null, empty or whitespace-only url is rejected before any request is built.
        if (url == null || "".equals(url.trim())) {
            throw new IllegalStateException("SERVER REQUEST ERROR!!!");
        }

        HttpPost post = new HttpPost(url);
        // Without a logged-in account the form is sent with no session cookie.
        if (AccountUtils.isLogin(context)) {
            String session = AccountUtils.getLoginAccount(context).getSessionId();
            post.addHeader("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE + session);
        }
        post.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));

        try {
            HttpResponse response = httpclient.execute(post);
            int stateCode = response.getStatusLine().getStatusCode();
            // 200 and 201 both count as success and return the body as UTF-8 text; any other
            // status still reads and logs the body, then throws IOException.
            if (stateCode == 200 || stateCode == 201) {
                String resultStr = EntityUtils.toString(response.getEntity(), "utf-8");
                Log.v("wb", "response:" + resultStr);
                post.abort();
                return resultStr;
            } else {
                String resultStrs = EntityUtils.toString(response.getEntity(), "utf-8");
                Log.v("wb", "response:" + resultStrs);
                throw new IOException("SERVER REQUEST ERROR!!!");
            }
        } finally {
            // Runs on success and failure alike, so the connections of each call are closed and
            // the client is not reused.
            httpclient.getConnectionManager().shutdown();
        }
    }

    /**
     * 上传图片
     */
    public static String uploadPhotos(Context context, String picFilePath)
            throws IOException {
        String url = "https://upload.example/upload_quick.jsp?application=yidong&command=350";
        // The session is read without a login check, so callers need a logged-in account.
        String sessionId = AccountUtils.getLoginAccount(context).getSessionId();

        HttpClient httpclient = new DefaultHttpClient();
        httpclient.getParams().setParameter(
                CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

        HttpPost post = null;
        try {
            post = new HttpPost(url);
        } catch (IllegalStateException e) {
            throw new IllegalStateException("SERVER REQUEST ERROR!!!");
        }

        MultipartEntity entity = new MultipartEntity(
                HttpMultipartMode.BROWSER_COMPATIBLE, null,
                Charset.forName("UTF-8"));
        post.addHeader("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE + sessionId);

        // A file the decoder cannot read yields null and ends the upload with IOException.
        final byte[] bytes = compressWithWidth(picFilePath, 700);
        if (bytes == null) {
            throw new IOException("IMAGE DECODE ERROR!!!");
        }
        final ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
        // The part reports the exact byte count as its length; its file name is the Date text plus
        // ".png" while its type is JPEG.
        InputStreamBody photo = new InputStreamBody(bis, "image/pjpeg", new Date() + ".png") {
            @Override
            public long getContentLength() {
                return bytes.length;
            }
        };
        entity.addPart("file", photo);

        post.setEntity(entity);

        HttpResponse response = null;

        try {
            response = httpclient.execute(post);

            int stateCode = response.getStatusLine().getStatusCode();
            // Only 200 counts as success here; other statuses throw IllegalStateException.
            if (stateCode == 200) {
                String resultStr = EntityUtils.toString(response.getEntity(),
                        "utf-8");
                String url1 = getImgUrl(resultStr);
                post.abort();
                return url1;
            } else {
                throw new IllegalStateException("SERVER REQUEST ERROR!!!");
            }
        } finally {
            httpclient.getConnectionManager().shutdown();
        }

    }

    /**
     * 得到上传图片后底返回的url
     */
    private static String getImgUrl(String json) {
        JSONObject object;
        try {
            JSONArray array = new JSONObject(json).getJSONArray("files");
            object = array.getJSONObject(0);

        } catch (JSONException e) {
            return null;
        }

        return object.optString("url");
    }

    /**
     * Reading bounds only gets the size, a whole-number sample factor cuts memory on the real
     * decode, the matrix scale then brings the width to the target, and JPEG quality 60 gives the
     * bytes. For a 1500-pixel-wide file and width 700 the factor is round(2.14) = 2, about 750
     * pixels, scaled on to 700.
     */
    public static byte[] compressWithWidth(String imgPath, int width) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, opts);
        int heightImg = opts.outHeight;
        int widthImg = opts.outWidth;
        opts.inSampleSize = calculateInSampleSize(opts, width);

        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, opts);
        if (bitmap == null) {
            return null;
        }
        Bitmap bmp = compressWithWidth(bitmap, width);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        byte[] imgBytes = baos.toByteArray();

        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
        return imgBytes;
    }


    /**
     * 求出所需要的图片的二次抽样的比例
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth) {
        // No subsampling unless the image is wider than reqWidth; otherwise the rounded width
        // ratio, as 2000 / 700 = 2.86 rounds to 3. Height is not considered.
        int inSampleSize = 1;
        final int width = options.outWidth;
        if (width > reqWidth) {
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = widthRatio;
        }
        return inSampleSize;
    }

    public static Bitmap compressWithWidth(Bitmap bitmap, int width) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = 1;
        float scaleHeight = 1;
        // Only shrinks: a bitmap at or under the target width keeps scale 1, and height takes the
        // same factor so the aspect ratio holds.
        if (w > width) {
            scaleWidth = ((float) width) / w;
            scaleHeight = scaleWidth;
        }
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix,
                false);
        // createBitmap can hand back the source itself when nothing changes, so the input is
        // recycled only when a new bitmap was made.
        if (bitmap != resizeBmp) {
            bitmap.recycle();
        }
        return resizeBmp;
    }

}
