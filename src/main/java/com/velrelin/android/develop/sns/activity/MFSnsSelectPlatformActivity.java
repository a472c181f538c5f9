/*
 * Shows a share-platform picker for a MFSnsShareContent read from the "content" intent extra, and
 * sends each button to its own sharing path. Weibo-style platforms go through MFSnsUploadActivity,
 * after an SSO login if the platform is not yet authorized. QQ and Qzone go through the Tencent
 * SDK, and WeChat goes through IWXAPI. All results are reported to the static shareListener, which
 * must be set before launch and is handed on to MFSnsUploadActivity. A remote image starts
 * downloading at creation, and WeChat sharing waits for it to finish.
 */
package com.velrelin.android.develop.sns.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velrelin.android.develop.sns.MFSnsAuthListener;
import com.velrelin.android.develop.sns.MFSnsConfig;
import com.velrelin.android.develop.sns.MFSnsSSOLogin;
import com.velrelin.android.develop.sns.MFSnsShareContent;
import com.velrelin.android.develop.sns.MFSnsShareListener;
import com.velrelin.android.develop.sns.MFSnsUser;
import com.velrelin.android.develop.sns.MFSnsUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;

@Deprecated
public class MFSnsSelectPlatformActivity extends Activity {

	private LinearLayout topLayout, bottomLayout;
	private Button QQWeiBoBtn, webChatFriendsBtn, webChatBtn, sinaBtn,
	QzoneBtn, QQBtn, copyBtn, cancleBtn;
	private Tencent mTencent;

	private MFSnsShareContent contentMessage = null;
	/**
	 * Static, so it is shared by every instance and must be set through setShareListener before
	 * the activity starts; each use is null-checked, so a null listener just means no callbacks.
	 */
	protected static MFSnsShareListener shareListener;

	/**
	 * isHttpImage is true when the image string starts with "http"; imageDownDone becomes true
	 * once that image is in the cache, and WeiXinClick refuses to share while isHttpImage is true
	 * and imageDownDone is false.
	 */
	private boolean isHttpImage = false, imageDownDone = false;
	
	private IWXAPI api = null;
	/**
	 * Created only when shareToWeibo finds the platform unauthorized; kept in a field so
	 * onActivityResult can forward the login result to it.
	 */
	private MFSnsSSOLogin	ssoLogin;
	
	public static void setShareListener(MFSnsShareListener	listener) {
		shareListener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// contentMessage must not be null here, because initView and every share method
		// dereference it without a check.
		contentMessage = (MFSnsShareContent)getIntent().getSerializableExtra("content");
		if (MFSnsConfig.NIGHTMODE) {
			setContentView(MFSnsConfig.getIdByReflection(this, 
					"layout", "velrelin_weibo_select_platform_activity_night"));
		} else  {
			setContentView(MFSnsConfig.getIdByReflection(this, 
					"layout", "velrelin_weibo_select_platform_activity"));
		}

		initView();

        // api must be created and registered before WeiXinClick uses it; a click can only arrive
        // after onCreate has returned.
        api = WXAPIFactory.createWXAPI(this, MFSnsConfig.CONSUMER_WEIXIN_APPID, true);
        api.registerApp(MFSnsConfig.CONSUMER_WEIXIN_APPID);
        
        mTencent = Tencent.createInstance(MFSnsConfig.CONSUMER_KEY_TECENT, getApplicationContext());
	}

	private void initView() {
		topLayout = (LinearLayout)findViewById(MFSnsConfig.getIdByReflection(this, "id", "velrelin_top_layout"));
		bottomLayout = (LinearLayout)findViewById(MFSnsConfig.getIdByReflection(this, "id", "velrelin_bottom_layout"));

		QQWeiBoBtn = (Button)findViewById(MFSnsConfig.getIdByReflection(this, "id", "velrelin_share_qq_weibo"));
		webChatFriendsBtn = (Button)findViewById(MFSnsConfig.getIdByReflection(this, "id", "velrelin_share_webchat"));
		webChatBtn = (Button)findViewById(MFSnsConfig.getIdByReflection(this, "id", "velrelin_share_weixin"));
		sinaBtn = (Button)findViewById(MFSnsConfig.getIdByReflection(this, "id", "velrelin_share_sina"));
		QzoneBtn = (Button)findViewById(MFSnsConfig.getIdByReflection(this, "id", "velrelin_share_qzone"));
		QQBtn = (Button)findViewById(MFSnsConfig.getIdByReflection(this, "id", "velrelin_share_qqfriends"));
		copyBtn = (Button)findViewById(MFSnsConfig.getIdByReflection(this, "id", "velrelin_share_copy"));
		cancleBtn = (Button)findViewById(MFSnsConfig.getIdByReflection(this, "id", "velrelin_share_cancle"));
        // A non-empty image sets isHttpImage and imageDownDone, and may start the background
        // download.
        if (contentMessage.getImage() != null && !contentMessage.getImage().equals("")) {
        	setImage(contentMessage.getImage());
        }
        
        // Each view is null-checked because findViewById returns null when the chosen layout has
        // no view with that id.
        if (null != topLayout)
        	topLayout.setOnClickListener(clickListener);
        if (null != bottomLayout)
        	bottomLayout.setOnClickListener(clickListener);
        
        if (null != QQWeiBoBtn)
        	QQWeiBoBtn.setOnClickListener(clickListener);
        if (null != webChatFriendsBtn)
        	webChatFriendsBtn.setOnClickListener(clickListener);
        if (null != webChatBtn)
        	webChatBtn.setOnClickListener(clickListener);
        if (null != sinaBtn)
        	sinaBtn.setOnClickListener(clickListener);
        if (null != QzoneBtn)
        	QzoneBtn.setOnClickListener(clickListener);
        if (null != QQBtn)
        	QQBtn.setOnClickListener(clickListener);
        if (null != copyBtn)
        	copyBtn.setOnClickListener(clickListener);
        if (null != cancleBtn)
        	cancleBtn.setOnClickListener(clickListener);
	}

	/**
	 * Dispatches on view id. A tap on topLayout acts like cancel. The two WeChat buttons pass
	 * scene 1 and scene 0, and the two Weibo-style buttons pass platform 2 and platform 1.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();

			if (null != topLayout && id == topLayout.getId()) {
				back();
			} else if(null != QQWeiBoBtn && id == QQWeiBoBtn.getId()) {
				shareToWeibo(2);
			} else if(null != webChatFriendsBtn && id == webChatFriendsBtn.getId()) {
				WeiXinClick(1);
			} else if(null != webChatBtn && id == webChatBtn.getId()) {
				WeiXinClick(0);
			} else if(null != sinaBtn && id == sinaBtn.getId()) {
				shareToWeibo(1);
			} else if(null != QzoneBtn && id == QzoneBtn.getId()) {
				shareToQzone();
			} else if(null != QQBtn && id == QQBtn.getId()) {
				qqFriendsClick();
			} else if(null != copyBtn && id == copyBtn.getId()) {
				if (null != shareListener)
					shareListener.onTextSharedCopy(MFSnsSelectPlatformActivity.this);
			}  else if(null != cancleBtn && id == cancleBtn.getId()) {
				back();
			} 
		}
	};

	/**
	 * If the platform is authorized, the upload screen opens and this picker finishes. If not, an
	 * SSO login runs first, and its success callback finishes the context activity before opening
	 * the upload screen. A failed login does nothing.
	 */
	protected void shareToWeibo(final int platf) {
		if (MFSnsUtil.isAuthorized(this, platf)) {
			Intent intent = new Intent(this, MFSnsUploadActivity.class);
			intent.putExtra("content", contentMessage);
			intent.putExtra("platform", platf);
			MFSnsUploadActivity.setShareListener(shareListener);
			startActivity(intent);
			overridePendingTransition(MFSnsConfig.getIdByReflection(this, "anim", "bottom_fade_in"), 
			MFSnsConfig.getIdByReflection(this, "anim", "velrelin_current_out"));

			// Finishing is delayed 500 ms, presumably so the new activity and its transition are
			// in place before this one closes.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 500);
		} else {
			// The content and listener are copied into final locals so the auth callback uses the
			// values current at click time.
			final MFSnsShareContent cont = contentMessage;
			final MFSnsShareListener currentShareListener = shareListener;
			MFSnsAuthListener listener = new MFSnsAuthListener() {
				@Override
				public void onSucceeded(Context context, MFSnsUser user) {
					((Activity)context).finish();
					Intent intent = new Intent(context, MFSnsUploadActivity.class);
					intent.putExtra("platform", platf);
					intent.putExtra("content", cont);
					MFSnsUploadActivity.setShareListener(currentShareListener);
					context.startActivity(intent);
					overridePendingTransition(MFSnsConfig.getIdByReflection(MFSnsSelectPlatformActivity.this, "anim", 
							"bottom_fade_in"), MFSnsConfig.getIdByReflection(MFSnsSelectPlatformActivity.this, "anim", "velrelin_current_out"));
				}

				@Override
				public void onFail(Context context, String message) {
				}
			};
			ssoLogin = new MFSnsSSOLogin();
			ssoLogin.SSOLogin(this, platf, listener);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The dim background is applied 500 ms after resuming; back() resets it to a fully
		// transparent colour before closing.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				topLayout.setBackgroundColor(Color.parseColor("#b0222222"));
			}
		}, 500);

		if (shareListener != null)
			shareListener.onSelectedResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (shareListener != null)
			shareListener.onSelectedPause(this);
	}

	/**
	 * 不支持纯文本分享，也不支持本地图片分享
	 */
	protected void shareToQzone() {
		// Rejects content that has neither an image nor a wapUrl, and rejects local (non-"http")
		// images. For example, an empty image with a wapUrl passes both checks and is sent with
		// req_type 0 and no imageUrl list.
		final String image = contentMessage.getImage();
		final String wapUrl = contentMessage.getWapUrl();

		if ((image == null || image.length() <= 0)
			&& (wapUrl == null || wapUrl.length() <= 0)) {
			showToast("qq空间暂不支持纯文本格式");
			return ;
		}

		if (image != null && image.length() > 0 && !image.startsWith("http")) {
			showToast("qq空间暂不支持本地图片分享");
			return ;
		}

		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", contentMessage.getTitle()); 

		// The summary is set only when the description is non-empty.
		if (null != contentMessage.getDescription() && !contentMessage.getDescription().equals("")) {
			params.putString("summary", contentMessage.getDescription());
		}

		params.putString("targetUrl",contentMessage.getUrl());
		if (contentMessage.getImage() != null && !contentMessage.getImage().equals("")) {
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(contentMessage.getImage());

			params.putStringArrayList("imageUrl", imageUrls);
		} else {
			params.putInt("req_type", 0);
		}

		// Cancel maps to "mf_share_cancel". An error maps to "mf_share_failed" and also passes the
		// UiError to onTencentFailed. On completion the Qzone-specific callback runs before the
		// generic onSucceeded.
		mTencent.shareToQzone(this, params, new IUiListener() {
			@Override
			public void onCancel() {
				if (shareListener != null) {
					shareListener.onFailed(MFSnsSelectPlatformActivity.this, "mf_share_cancel");
				}
			}
			@Override
			public void onError(UiError error) {
				if (shareListener != null) {
					shareListener.onFailed(MFSnsSelectPlatformActivity.this, "mf_share_failed");
					shareListener.onTencentFailed(MFSnsSelectPlatformActivity.this, error);
				}
			}
			@Override
			public void onComplete(Object values) {
				if (shareListener != null) {
					shareListener.onTencentQzoneSucceeded(MFSnsSelectPlatformActivity.this);
					shareListener.onSucceeded(MFSnsSelectPlatformActivity.this);
				}
			}
		});
	}

	/**
	 * After the same empty-content check as Qzone, a non-"http" image goes to the local-image
	 * branch. An "http" image, or no image with a wapUrl, goes to the http branch.
	 */
	protected void qqFriendsClick() {
		String image = contentMessage.getImage();
		String wapUrl = contentMessage.getWapUrl();
		if ((image == null || image.length() <= 0)
				&& (wapUrl == null || wapUrl.length() <= 0 ) ) {
			showToast("qq分享好友暂不支持纯文本格式");
			return ;
		}

		if (image != null && image.length() > 0 && !image.startsWith("http")) {
			qqFriendsClickWhenSentLocalImg();
		} else {
			qqFriendsClickWhenSentHttpImg();
		}
	}

	/**
	 * Sends title, target URL, optional summary and, when an image exists, the image URL, using
	 * req_type 1. Without an image it uses req_type 0.
	 */
	protected void qqFriendsClickWhenSentHttpImg() {
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", contentMessage.getTitle());
		if (contentMessage.getImage() != null && !contentMessage.getImage().equals("")) {
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(contentMessage.getImage());
			params.putStringArrayList("imageUrl", imageUrls);
			params.putString("imageUrl", contentMessage.getImage());
		} else {
			params.putInt("req_type", 0);
		}

		params.putString("targetUrl", contentMessage.getUrl());

		if (contentMessage.getDescription() != null && !contentMessage.getDescription().equals("")) {
			params.putString("summary", contentMessage.getDescription());
		}

		// Unlike the Qzone path, an error here reports only the generic "mf_share_failed", not the
		// UiError.
		mTencent.shareToQQ(this,params, new IUiListener() {
			@Override
			public void onCancel() {
				if (shareListener != null) {
					shareListener.onFailed(MFSnsSelectPlatformActivity.this, "mf_share_cancel");
				}
			}
			@Override
			public void onError(UiError error) {
				if (shareListener != null) {
					shareListener.onFailed(MFSnsSelectPlatformActivity.this, "mf_share_failed");
				}
			}
			@Override
			public void onComplete(Object response) {
				if (shareListener != null) {
					shareListener.onTencentQQSucceeded(MFSnsSelectPlatformActivity.this, response);
					shareListener.onSucceeded(MFSnsSelectPlatformActivity.this);
				}
			}
		});
	}

	/**
	 * The local-image branch sends only the local path and the flag values; title, summary and
	 * target URL are not included.
	 */
	protected void qqFriendsClickWhenSentLocalImg() {
		Bundle params = new Bundle();
		params.putString("imageLocalUrl", contentMessage.getImage());
		params.putString("appName", "");
		params.putInt("req_type", 5);
		params.putInt("cflag", 2);

		mTencent.shareToQQ(this, params, new IUiListener() {
			@Override
			public void onCancel() {
				if (shareListener != null) {
					shareListener.onFailed(MFSnsSelectPlatformActivity.this, "mf_share_cancel");
				}
			}
			@Override
			public void onError(UiError error) {
				if (shareListener != null) {
					shareListener.onFailed(MFSnsSelectPlatformActivity.this, "mf_share_failed");
				}
			}
			@Override
			public void onComplete(Object response) {
				if (shareListener != null) {
					shareListener.onTencentQQSucceeded(MFSnsSelectPlatformActivity.this, response);
					shareListener.onSucceeded(MFSnsSelectPlatformActivity.this);
				}
			}
		});
	}

	/**
	 * If WeChat is not installed, the listener's onWeiXinNoSupported is called with false and
	 * nothing is sent. The share is also blocked while a remote image is still downloading.
	 */
	protected void WeiXinClick(int Scene) {
        boolean result = api.isWXAppInstalled();
        if (!result) {
        	if (null != shareListener)
        		shareListener.onWeiXinNoSupported(MFSnsSelectPlatformActivity.this, result);
        	return ;
        }
        
        if(isHttpImage && !imageDownDone) {
    		showToast("图片尚未下载完成，请稍等");
    		return ;
    	}

        WXMediaMessage msg = null;
		File file = null;
		WXMediaMessage.IMediaObject mediaObject = null;
		String transaction = "";
	    // The media object is chosen in order. A remote image becomes a webpage object using
	    // wapUrl, with the cached download as thumbnail. A local image becomes an image object,
	    // with the file itself as thumbnail. Otherwise wapUrl gives a webpage, and if there is no
	    // wapUrl the content is sent as text.
	    if (contentMessage.getImage() != null) {
	    	if(isHttpImage) {
	    		file = new File(MFSnsUtil.getCachUrl(this));
    			mediaObject = new WXWebpageObject();
    			((WXWebpageObject)mediaObject).webpageUrl = contentMessage.getWapUrl();
    			transaction = buildTransaction("webpage");

    		} else {
    			file = new File(contentMessage.getImage());
    			mediaObject = new WXImageObject();
    			((WXImageObject) mediaObject).imagePath = contentMessage.getImage();
    			transaction = buildTransaction("imgshareappdata");
    		}
	    } else if(contentMessage.getWapUrl() != null) {
        	mediaObject = new WXWebpageObject();
            ((WXWebpageObject) mediaObject).webpageUrl = contentMessage.getWapUrl();
			transaction = buildTransaction("webpage");
        } else {
            mediaObject = new WXTextObject();
            ((WXTextObject) mediaObject).text = contentMessage.getContent();
			transaction = buildTransaction("textshare");
        }
	    // When both appPath and appId are non-empty, a mini-program message replaces the media
	    // object chosen above, and the transaction prefix changes to "miniProgram".
	    if (! TextUtils.isEmpty(contentMessage.getAppPath())
		    		&& ! TextUtils.isEmpty(contentMessage.getAppId())) {
	    	WXMiniProgramObject miniProgram = new WXMiniProgramObject();
			miniProgram.userName = contentMessage.getAppId();     	// 小程序原始id
			miniProgram.webpageUrl = contentMessage.getWapUrl();	// 兼容低版本的网页链接
			miniProgram.path = contentMessage.getAppPath();         // 小程序页面路径
			msg = new WXMediaMessage(miniProgram);
			transaction = buildTransaction("miniProgram");
	    } else {
	    	msg = new WXMediaMessage();
	    	msg.mediaObject = mediaObject;
	    }
	    // A thumbnail is built only when a file was picked above. The decoded bitmap is cropped to
	    // 150 by 150 pixels.
	    if (file != null) {
	    	Bitmap bmp = BitmapFactory.decodeFile(file.getPath()); 
	    	Bitmap thumbBmp = ThumbnailUtils.extractThumbnail(bmp, 150, 150);
	    	msg.setThumbImage(thumbBmp);
	    }

        msg.title = contentMessage.getTitle();
        if (contentMessage.getDescription() != null){
        	msg.description = contentMessage.getDescription();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = msg;
        req.scene = Scene;
        // sendReq returning false is reported as a failure at once. The outcome of an accepted
        // request arrives later through wxShareCallback.
        boolean sent = api.sendReq(req);
        if(!sent && null != shareListener)
        	shareListener.onFailed(this, "mf_share_failed");
	}
	
	/**
	 * Takes a WeChat response from outside this class and casts it to SendMessageToWX.Resp.
	 * errCode 0 is success, -2 is cancel, and any other code is failure. On success, type 1 or 0
	 * also triggers the matching friends or chat callback before onSucceeded.
	 */
	public void wxShareCallback(BaseResp resp) {
        SendMessageToWX.Resp wxresp = (SendMessageToWX.Resp) resp;
        if(wxresp.errCode == 0) {
        	if (null != shareListener) {
        		if(wxresp.getType() == 1) {
        			shareListener.onWeiXinFriendsSucceeded(this);
        		} else if(wxresp.getType() == 0) {
        			shareListener.onWeiXinSucceeded(this);
        		}
        		shareListener.onSucceeded(this);
        	}

		} else if(wxresp.errCode == -2) {
			if (null != shareListener)
				shareListener.onFailed(this, "mf_share_cancel");
		} else {
			if (null != shareListener)
				shareListener.onFailed(this, "mf_share_failed");
		}
    }

	/**
	 * The background is cleared before finish so the dim overlay is gone during the exit
	 * animation. Calling overridePendingTransition after finish sets that closing animation.
	 */
	private void back() {
		topLayout.setBackgroundColor(Color.parseColor("#00222222"));

		finish();
		overridePendingTransition(0, MFSnsConfig.getIdByReflection(this, "anim", "velrelin_center_out"));
	}

	/**
	 * The system back key takes the same path as the cancel button and the top-area tap.
	 */
	@Override
	public void onBackPressed() {
		back();
	}

	/********************************下载图片*******************************/
	private void setImage(String url) {
		if(url.startsWith("http")) {
			isHttpImage = true;
			if(!getCach(url)) {
				new DownloadTask().execute(url);
			} else {
				imageDownDone = true;
			}
		} else {
			isHttpImage = false;
			imageDownDone = true;
		}	
	}

	/**
	 * Returns true only when the URL exactly equals the one stored under "imageUrl" in the
	 * "uploadImage" preferences.
	 */
	private boolean getCach(String imageUrl) {
		SharedPreferences sp = getSharedPreferences("uploadImage", Context.MODE_PRIVATE);
		String URL = sp.getString("imageUrl", ""); 
		if(imageUrl.equals(URL)) {
			return true;
		}
		return false;
	}

	/**
	 * doInBackground runs on a worker thread: it saves the image, then reports whether the cache
	 * now holds that URL. onPostExecute runs on the UI thread and stores that result in
	 * imageDownDone. A false result leaves WeiXinClick blocked for the life of this instance.
	 */
	private class DownloadTask extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			if (params == null || params[0] == null || params[0].isEmpty()) 
				return false;
			MFSnsUtil.saveImage(MFSnsSelectPlatformActivity.this, params[0]);
			return MFSnsUtil.getCach(MFSnsSelectPlatformActivity.this, params[0]);
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			imageDownDone = result;
		}
	}
	/********************************下载图片*******************************/
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(ssoLogin != null)
			ssoLogin.onActivityResult(requestCode, resultCode, data);
	}

	private void showToast(String text) {
		Toast.makeText(MFSnsSelectPlatformActivity.this, text, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Adds the current millisecond time to the type as a suffix, e.g. "webpage" with time 123456
	 * gives "webpage123456". A null type yields the time alone.
	 */
	private String buildTransaction(final String type) {  
        return (type == null) ? String.valueOf(System.currentTimeMillis())  
                : type + System.currentTimeMillis();  
    } 
}
