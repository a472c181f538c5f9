/*
 * Fills a circular avatar view with the logged-in account's photo, which is downloaded
 * asynchronously through AsynLoadImageUtils and decoded in the success callback.
 */
package com.alvarex.setting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import cn.com.fentara.android.browser.model.Account;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.common.cropphoto.CircularImage;
import cn.com.fentara.android.framework.http.client.AsynLoadImageUtils;

import java.io.InputStream;

public class SettingUtil {

	public static void setUserAvatar(Activity context, final CircularImage avatarImageView) {

		Account account = AccountUtils.getLoginAccount(context);
		// Without an account or a photo URL, the view is left as it is, neither shown nor hidden.
		if (account != null && account.getPhotoUrl() != null) {
			String str = account.getPhotoUrl();
			avatarImageView.setVisibility(View.VISIBLE);
			avatarImageView.setTag(str);
			AsynLoadImageUtils.getInstance().loadAndFillBigImg(context, avatarImageView, str, new AsynLoadImageUtils.DownloadImgListener() {
				@Override
				public void success(ImageView imageView, String url, InputStream in) {
					if (in != null) {
						if (avatarImageView != null) {
							// If the stream cannot be decoded, decodeStream returns null, and
							// setting a null bitmap clears the image.
							Bitmap b = BitmapFactory.decodeStream(in);
							avatarImageView.setImageBitmap(b);
						}
					}
				}

				// Failures are ignored, so the view keeps whatever image it had before the load.
				@Override
				public void failure(Throwable t, String strMsg) {
				}
			});
		}
	}
}
