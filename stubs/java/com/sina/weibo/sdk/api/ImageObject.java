/*
 * Stand-in for the Sina Weibo SDK (not served by any registry here): the image part of a Weibo
 * share message.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Image of a share, given either as a file path or as bitmap data.
 */
public class ImageObject {
    public String imagePath;
    public String actionUrl;
    public Bitmap imageData;

    public void setImageData(Bitmap bitmap) {
        this.imageData = bitmap;
    }
}
