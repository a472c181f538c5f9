/*
 * Builds files and Uris for camera capture and cropping, and reads photos back as streams, bitmaps
 * and file paths. getOutputMediaFileUri and getOutputContentFileUri store the chosen directory and
 * name in the static dir and name fields, which getPhotoFileDir and getPhotoFileName later return,
 * so those getters reflect the most recent call to either method. preCrop finds a source path,
 * either the given string or one found by querying the Uri, and returns a file Uri beside it with
 * _duplicate before the extension. datasException checks avatar bytes against a 2 MB limit.
 */
package cn.com.fentara.android.common.cropphoto;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class CropPhotoUtils {
  /**
   * 裁剪图片
   */
  public static final String ACTION_CROP_IMAGE = "android.intent.action.CROP_JCZ";
  /**
   * 封装的camera
   */
  public static final int PHTOTO_REQUEST_TAKEPHOTO = 100;
  public static final int PHOTO_REQUEST_GALLERY = 200;

  public static final int PIC_REQUEST_CROP = 2;

  /**
   * 裁剪图片数据模块
   */

  public static String CROP_RECT_KEY = "crop_rect_key";

  /**
   * 裁剪图片文件路
   */

  public static final String CROP_PHOTO_DIR_PATH = "path";
  /**
   * 裁剪图片文件名
   */
  public static final String CROP_PHOTO_NAME = "name";
  /**
   * 裁剪图片拍照的Uri
   */
  public static final String IMAGE_URI = "image_uri";
  /**
   * 裁剪拍摄后的图片保存uri
   */
  public static final String CROP_IMAGE_URI = "crop_image_uri";

  /**
   * Shared mutable state without synchronization, so the last caller's directory and name win.
   */
  public static File dir;
  public static String name;
  /**
   * 获取裁剪图片文件
   */
  public static File getCropPhoto(File photoDir, String photoName) {
    // Returns null unless photoDir exists as a directory; e.g. directory /a with name "p" gives
    // /a/p.jpg, and a null or empty name gives /a/crop_photo.jpg.
    if (photoDir != null && photoDir.isDirectory()) {
      return new File(photoDir.getPath() + File.separator + getCropPhotoFileName(photoName));
    }
    return null;

  }

  public static String getPhotoFileName() {
    // A null or empty stored name falls back to photo.jpg, not the crop fallback crop_photo.jpg.
    if (name == null || "".equals(name)) {
      return "photo.jpg";
    }
    return name + ".jpg";
  }

  public static File getPhotoFileDir() {
    // Null when never set or when the stored path is not a directory at call time.
    if (dir == null || !(dir.isDirectory())) {
      return null;
    }
    return dir;
  }

  protected static String getCropPhotoFileName(String photoName) {

    if (photoName == null || "".equals(photoName)) {
      return "crop_photo.jpg";
    }
    return photoName + ".jpg";
  }

  /**
   * 获取拍照后存储图片路径
   */
  public static Uri getOutputMediaFileUri(File phtotoDir, String photoName) {
    // dir and name are recorded before the file is built, so they change even when this returns
    // null.
    dir = phtotoDir;
    name = photoName;
    File outputMediaFile = getOutputMediaFile(phtotoDir, photoName);
    return outputMediaFile == null ? null : Uri.fromFile(outputMediaFile);

  }

  /**
   * 通过FileProvider获取拍照后存储图片路径
   */
  public static Uri getOutputContentFileUri(Context context,File phtotoDir, String photoName) {
    dir = phtotoDir;
    name = photoName;
    File outputMediaFile = getOutputMediaFile(phtotoDir, photoName);
    if (outputMediaFile == null) {
      return null;
    }
    // The authority is the package name plus ".fileprovider", which must match a FileProvider
    // declared by the app; the result is a content Uri rather than a file Uri.
    return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", outputMediaFile);
  }

  /**
   * 拍照后存储图片文件
   */
  public static File getOutputMediaFile(File photoDir, String photoName) {

    // photoDir must be non-null; if the directory cannot be created, the method returns null.
    if (!photoDir.exists()) {
      if (!photoDir.mkdirs()) {
        return null;
      }
    }
    // A null photoName gives "null.jpg" through string concatenation.
    File mediaFile = new File(photoDir.getPath() + File.separator + photoName + ".jpg");

    // Any existing file at that path is deleted so the capture starts fresh; the result of delete
    // is ignored.
    if (mediaFile.isFile()) {
      mediaFile.delete();
    }
    return mediaFile;
  }

  public static void rotateImage(final String path) {
    try {
      // Reads the EXIF orientation, using normal when the tag is absent. For 90, 180 or 270 it
      // writes that same value back and saves the EXIF data; other values and IO failures leave
      // the file unchanged.
      ExifInterface exifInterface = new ExifInterface(path);
      int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
      if (orientation == ExifInterface.ORIENTATION_ROTATE_90
          || orientation == ExifInterface.ORIENTATION_ROTATE_180
          || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
        exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exifInterface.saveAttributes();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

  }

  private static Uri getDuplicateUri(final Uri uri, final String path) {
    // Only the "." of the file name extension is replaced, directories are left as they are. For
    // example, "/x/p.jpg" becomes "/x/p_duplicate.jpg".
    int dot = path.lastIndexOf('.');
    // When the last dot is missing or sits in a directory name, savePath equals path; e.g. in
    // "/x.y/p" the dot at index 2 precedes the separator at index 4, so the path stays the same.
    String savePath = dot > path.lastIndexOf(File.separatorChar)
        ? path.substring(0, dot) + "_duplicate" + path.substring(dot) : path;
    // The EXIF step acts on the source path; the returned Uri names a file that this method does
    // not create.
    rotateImage(path);
    return Uri.fromFile(new File(savePath));
  }

  private static Uri getDuplicateUri(final Context context, final Uri saveUri) {
    // Null when the Uri cannot be resolved to a file path.
    final String path = getUriString(context, saveUri);
    if (path == null) {
      return null;
    }

    return getDuplicateUri(saveUri, path);

  }

  public static Uri preCrop(final Context context, final Uri saveUri, final String uriStr) {
    // A null uriStr falls back to resolving saveUri's own path.
    if (uriStr == null) {
      return getDuplicateUri(context, saveUri);
    }
    return getDuplicateUri(saveUri, uriStr);

  }


  /**
   * 获取InputStream
   * <p/>
   * IOException
   */
  public static InputStream getInputStream(Context context, Uri uri) throws IOException {
    InputStream input = null;
    try {
      // A FileNotFoundException is printed and the caller gets null; other IOExceptions propagate.
      if (uri.getScheme().equals("file")) {
        input = new FileInputStream(uri.getPath());
      } else {
        input = context.getContentResolver().openInputStream(uri);
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    return input;
  }

  /**
   * 根据URI获取 Bitmap
   */
  public static Bitmap getBitmap(Context context, Uri uri) {
    Bitmap bitmap = null;
    InputStream in = null;

    try {
      in = getInputStream(context, uri);
      bitmap = BitmapFactory.decodeStream(in);

    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // The stream is closed in finally whether decoding succeeded or not, and close failures are
      // ignored.
      if (null != in) {
        try {
          in.close();
        } catch (IOException e) {
        }
      }
    }
    return bitmap;
  }

  public static String getUriString(final Context context, final Uri uri) {
    String imgPath = null;
    if (uri != null) {
      String filePath = uri.toString();
      if (filePath.startsWith("file")) {
        return filePath.substring(7, filePath.length());
      }
      // Other Uris are queried for the MediaStore DATA column; a null cursor, an empty result or a
      // missing column gives null.
      String[] filePathColumns = {MediaStore.Images.Media.DATA};
      android.database.Cursor c = context.getContentResolver().query(uri, filePathColumns, null, null, null);
      if (c == null) {
        return null;
      }
      try {
        if (c.moveToFirst()) {
          int columnIndex = c.getColumnIndex(filePathColumns[0]);
          if (columnIndex >= 0) {
            imgPath = c.getString(columnIndex);
          }
        }
      } finally {
        c.close();
      }
      Log.e("lcn_jcz", "imgPath=" + imgPath);
    }
    return imgPath;
  }


  private final static int ONE_K = 1024;
  private final static int ONE_M = ONE_K * ONE_K;
  /**
   * The limit is 2 * 1024 * 1024 = 2,097,152 bytes.
   */
  private final static int MAX_AVATAR_SIZE = ONE_M * 2;

  public static boolean datasException(byte[] avatar) {

    // Null or empty arrays count as exceptional, as do arrays longer than 2,097,152 bytes; an
    // array of exactly that size passes.
    return avatar == null || avatar.length <= 0 ? true : avatar.length > MAX_AVATAR_SIZE;

  }

}
