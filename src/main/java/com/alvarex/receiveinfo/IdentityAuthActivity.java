package com.alvarex.receiveinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.common.android.utils.NetworkUtils;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;
import cn.com.fentara.multi_image_selector.MultiImageSelectorActivity;

import com.alvarex.R;
import com.alvarex.config.JuInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 身份认证
 */
@EActivity(R.layout.receive_identity_auth_activity)
public class IdentityAuthActivity extends SwipeBackActivity {

	/**
	 * Handler message codes: 1–3 track the front upload and 4–6 the back (start, success, fail).
	 * They must differ from each other and from EMP_IDENTITY_CARD and IDENTITY_CARD_SUCCESS,
	 * because the handler switches on them.
	 */
	private static final int IDENTITY_CARD_REVERSE_SUCCESS = 5;
	private static final int IDENTITY_CARD_POSITIVE_SUCCESS = 2;
	private static final int IDENTITY_CARD_REVERSE_FAIL = 6;
	private static final int IDENTITY_CARD_POSITIVE_FAIL = 3;
	/**
	 * 这套UI 身份证图片正面
	 */
	private static final int REQUEST_CARD_POSITIVE = 10;

	/**
	 * 这套UI 身份证图片反面
	 */
	private static final int REQUEST_CARD_REVERSE = 11;

	/**
	 * 身份证图片正面
	 */
	public static final String IDENTITY_CARD_POSITIVE_URL = "identity_card_positive_url";
	/**
	 * 身份证图片反面
	 */
	public static final String IDENTITY_CARD_REVERSE_URL = "identity_card_reverse_url";
	private static final int IDENTITY_CARD_POSITIVE_UP = 1;
	private static final int IDENTITY_CARD_REVERSE_UP = 4;

	/**
	 * 私有图片访问地址
	 */
	private static final String PRIVATE_PIC_URL = "http://best.example/buy/action/pic/getPrivatePic.jsp?uri=";

	@ViewById(R.id.iv_app_back)
	ImageView mIvAppBack;
	@ViewById(R.id.tv_title)
	TextView mTvTitle;
	@ViewById(R.id.iv_identity_card_positive)
	ImageView iv_identity_card_positive;
	@ViewById(R.id.iv_identity_card_reverse)
	ImageView iv_identity_card_reverse;
	@ViewById(R.id.iv_identity_card_positive_upload)
	Button iv_identity_card_positive_upload;
	@ViewById(R.id.ll_identity_card_positive_upload)
	LinearLayout ll_identity_card_positive_upload;
	@ViewById(R.id.iv_identity_card_reverse_upload)
	Button iv_identity_card_reverse_upload;
	@ViewById(R.id.ll_identity_card_reverse_upload)
	LinearLayout ll_identity_card_reverse_upload;
	@ViewById(R.id.loading_progress_info)
	TextView loading_progress_info;
	@ViewById(R.id.loading_progress)
	LinearLayout loading_progress;
	@ViewById(R.id.bt_identity_commit)
	Button bt_identity_commit;

	/**
	 * Sent with private picture requests and with uploads; read at creation and refreshed from the
	 * login account on each commit.
	 */
	private String sessionId;
	/**
	 * Holds two kinds of entry: URLs under the IDENTITY_CARD_*_URL keys, and newly picked local
	 * paths under the literal keys "REQUEST_CARD_POSITIVE" and "REQUEST_CARD_REVERSE". It is
	 * written from both the main thread and the upload thread.
	 */
	private HashMap<String, String> mSelectMap = new HashMap<String, String>();

	@AfterViews
	void initCreate() {
		mTvTitle.setText("身份认证");
		sessionId = AccountUtils.getSessionId(this);
		initData();

	}

	/**
	 * 初始化数据，用做修改时回显
	 */
	private void initData() {
		// Only when launched with extras does each side get its URL shown, stored as the view tag
		// so that commit counts it as present, and its button relabelled. A missing extra stores
		// null and leaves that tag null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mSelectMap.put(IDENTITY_CARD_POSITIVE_URL,
					bundle.getString(IDENTITY_CARD_POSITIVE_URL));
			mSelectMap.put(IDENTITY_CARD_REVERSE_URL,
					bundle.getString(IDENTITY_CARD_REVERSE_URL));

			// 显示图片
			iv_identity_card_positive
					.setImageResource(R.drawable.app_thumb_default_600x300);
			loadImage(mSelectMap.get(IDENTITY_CARD_POSITIVE_URL),
					iv_identity_card_positive);
			iv_identity_card_positive.setTag(mSelectMap
					.get(IDENTITY_CARD_POSITIVE_URL));
			changeButton(iv_identity_card_positive_upload);

			iv_identity_card_reverse
					.setImageResource(R.drawable.app_thumb_default_600x300);
			loadImage(mSelectMap.get(IDENTITY_CARD_REVERSE_URL),
					iv_identity_card_reverse);
			iv_identity_card_reverse.setTag(mSelectMap
					.get(IDENTITY_CARD_REVERSE_URL));
			changeButton(iv_identity_card_reverse_upload);

			if (!NetworkUtils.isNetworkAvailable(this)) {
				Toast.makeText(getApplicationContext(), "网络异常",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 加载网络图片
	 */
	private void loadImage(final String url, final ImageView avatarImageView) {
		// Runs on a new thread because the request blocks, and posts the result back through the
		// view. Each call creates its own client and shuts it down in finally.
		new Thread(new Runnable() {
			public void run() {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				try {
					HttpGet getRequest = new HttpGet(url);

					// Only URLs on the private picture host and port get the session cookie and
					// header; requests to other hosts go without them.
					if (isPrivatePicUrl(url)) {
						getRequest.addHeader("Cookie",
								EnvUtil.COMMON_SESSION_ID_IN_COOKIE + sessionId);
						getRequest.addHeader(
								EnvUtil.COMMON_SESSION_ID_IN_PARAMS, sessionId);
					}

					HttpResponse response = httpClient.execute(getRequest);
					final StatusLine status = response.getStatusLine();
					// Any status other than 200 shows the default thumbnail. An IOException leaves
					// whatever image is already set.
					if (status.getStatusCode() == HttpStatus.SC_OK) {
						InputStream istr = response.getEntity().getContent();
						final Bitmap bitmap = BitmapFactory.decodeStream(istr);
						istr.close();
						avatarImageView.post(new Runnable() {
							public void run() {
								avatarImageView.setImageBitmap(bitmap);
							}
						});
					} else {
						avatarImageView.post(new Runnable() {
							public void run() {
								avatarImageView
										.setImageResource(R.drawable.app_thumb_default_600x300);
							}
						});
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					httpClient.getConnectionManager().shutdown();
				}

			}
		}).start();

	}

	/**
	 * 判断地址是否为私有图片地址
	 */
	private static boolean isPrivatePicUrl(String url) {
		if (url == null) {
			return false;
		}
		Uri target = Uri.parse(url);
		Uri privatePic = Uri.parse(PRIVATE_PIC_URL);
		return target.getHost() != null
				&& target.getHost().equalsIgnoreCase(privatePic.getHost())
				&& target.getPort() == privatePic.getPort();
	}

	/**
	 * 控件点击事件
	 * 
	 * @param view
	 */
	@Click({ R.id.iv_app_back, R.id.bt_identity_commit,
			R.id.iv_identity_card_positive_upload,/* 身份证上传 */
			R.id.ll_identity_card_positive_upload,/* 身份证上传 */
			R.id.iv_identity_card_positive, /* 身份证图片 */
			R.id.iv_identity_card_reverse_upload,/* 身份证上传 */
			R.id.ll_identity_card_reverse_upload,/* 身份证上传 */
			R.id.iv_identity_card_reverse /* 身份证图片 */
	})
	void click(View view) {
		switch (view.getId()) {
		/* 返回 */
		case R.id.iv_app_back:
			// Leaves with result code 500 and no data instead of RESULT_OK.
			setResult(500, null);
			finish();
			overridePendingTransition(0, R.anim.right_fade_out);
			break;
		/* 提交 */
		case R.id.bt_identity_commit:
			if (!NetworkUtils.isNetworkAvailable(this)) {
				Toast.makeText(getApplicationContext(), "网络异常",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (AccountUtils.isLogin(this)) {
				// Takes the session id from the logged-in account before the uploads use it.
				sessionId = AccountUtils.getLoginAccount(this).getSessionId();

				// A side counts as present when its view has a tag, either a passed-in URL or a
				// picked local path.
				if (iv_identity_card_positive.getTag() == null
						|| iv_identity_card_reverse.getTag() == null) {
					// 没有上传图片
					handler.sendEmptyMessage(EMP_IDENTITY_CARD);
					return;
				}

				// Stays disabled until the upload-error branch of the final message re-enables it
				// or a new pick runs changCommiteButton.
				bt_identity_commit.setEnabled(false);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Only sides with a newly picked local path are uploaded; a side still
						// showing a passed-in URL keeps that URL. The old URL is removed first, so
						// a failed upload leaves the key empty and the final check reports an
						// error.
						String cardPath1 = mSelectMap
								.get("REQUEST_CARD_POSITIVE");
						String cardPath2 = mSelectMap
								.get("REQUEST_CARD_REVERSE");
						// 关联数据后，上传图片
						if (cardPath1 != null) {
							mSelectMap.remove(IDENTITY_CARD_POSITIVE_URL);
							uploadImage(
									mSelectMap.get("REQUEST_CARD_POSITIVE"),
									REQUEST_CARD_POSITIVE);
						}
						if (cardPath2 != null) {
							mSelectMap.remove(IDENTITY_CARD_REVERSE_URL);
							uploadImage(
									mSelectMap.get("REQUEST_CARD_REVERSE"),
									REQUEST_CARD_REVERSE);
						}

						// uploadImage runs synchronously on this thread, so this message follows
						// both uploads and their map writes.
						handler.sendEmptyMessage(IDENTITY_CARD_SUCCESS);
					}
				}).start();

			} else {
				ToastUtils.show(this, "未登陆", Toast.LENGTH_SHORT);
			}
			break;

		/* 上传身份证图片 */
		case R.id.ll_identity_card_positive_upload:
		// The button and its surrounding layout both open the picker for the front side.
		case R.id.iv_identity_card_positive_upload:
			selectImage(REQUEST_CARD_POSITIVE);
			break;
		/* 选择身份证图片 */
		case R.id.iv_identity_card_positive:
			// Reached only while the image is still clickable; changeImageState turns clicks off
			// once the side has a tag.
			selectImage(REQUEST_CARD_POSITIVE);
			break;

		/* 上传身份证图片 */
		case R.id.ll_identity_card_reverse_upload:
		case R.id.iv_identity_card_reverse_upload:
			selectImage(REQUEST_CARD_REVERSE);
			break;
		/* 选择身份证图片 */
		case R.id.iv_identity_card_reverse:
			selectImage(REQUEST_CARD_REVERSE);
			break;
		}
	}

	private static final int IDENTITY_CARD_SUCCESS = 200;
	private static final int EMP_IDENTITY_CARD = 0;

	/**
	 * Created as a field of the activity on the main thread, so messages sent from the upload
	 * thread are handled there and can touch views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case EMP_IDENTITY_CARD:
				Toast.makeText(getApplicationContext(), "你需要同时上传身份证的正反面",
						Toast.LENGTH_SHORT).show();
				break;

			case IDENTITY_CARD_POSITIVE_UP:
				loading_progress_info.setText("照片上传中，请稍后");
				loading_progress.setVisibility(View.VISIBLE);
				break;
			case IDENTITY_CARD_POSITIVE_SUCCESS:
				loading_progress.setVisibility(View.GONE);
				break;
			case IDENTITY_CARD_POSITIVE_FAIL:
				loading_progress.setVisibility(View.GONE);
				break;
			case IDENTITY_CARD_REVERSE_UP:
				loading_progress_info.setText("照片上传中，请稍后");
				loading_progress.setVisibility(View.VISIBLE);
				break;
			case IDENTITY_CARD_REVERSE_SUCCESS:
				loading_progress.setVisibility(View.GONE);
				break;
			case IDENTITY_CARD_REVERSE_FAIL:
				loading_progress.setVisibility(View.GONE);
				break;
			case IDENTITY_CARD_SUCCESS:
				String cardPath1;
				String cardPath2;
				// 获取图片信息
				cardPath1 = mSelectMap.get(IDENTITY_CARD_POSITIVE_URL);
				cardPath2 = mSelectMap.get(IDENTITY_CARD_REVERSE_URL);
				// A null or empty URL on either side, for example after a failed upload or a
				// response without files, counts as an upload error.
				if ("".equals(cardPath1) || "".equals(cardPath2)
						|| cardPath1 == null || cardPath2 == null) {
					Toast.makeText(getApplicationContext(), "上传出错！",
							Toast.LENGTH_SHORT).show();
					loading_progress.setVisibility(View.GONE);
					bt_identity_commit.setEnabled(true);
				} else {
					Toast.makeText(getApplicationContext(), "上传完成",
							Toast.LENGTH_SHORT).show();

					// 关联数据
					Intent intent = new Intent();
					intent
							.putExtra(
									IDENTITY_CARD_POSITIVE_URL,
									cardPath1
											.replace(
													"http://img.example",
													PRIVATE_PIC_URL));
					intent
							.putExtra(
									IDENTITY_CARD_REVERSE_URL,
									cardPath2
											.replace(
													"http://img.example",
													PRIVATE_PIC_URL));
					setResult(Activity.RESULT_OK, intent);
					finish();
					overridePendingTransition(0, R.anim.right_fade_out);
					onBackPressed();
				}
				break;
			}
		}
	};

	/**
	 * 上传图片到服务器
	 * 
	 * @param cardPath
	 * @param card
	 */
	private void uploadImage(String cardPath, int card) {
		
			// Runs on the commit worker thread and blocks it until the response arrives. If comp
			// throws, it returns without a message; the removed URL key then makes the final check
			// report the error.
			if (!NetworkUtils.isNetworkAvailable(this)) {
				if (card == REQUEST_CARD_POSITIVE) {
					handler.sendEmptyMessage(IDENTITY_CARD_POSITIVE_FAIL);
				} else {
					handler.sendEmptyMessage(IDENTITY_CARD_REVERSE_FAIL);
				}
				
				return;
			} else {
				if (card == REQUEST_CARD_POSITIVE) {
					handler.sendEmptyMessage(IDENTITY_CARD_POSITIVE_UP); // 开始上传
																			// 显示提示
				} else {
					handler.sendEmptyMessage(IDENTITY_CARD_REVERSE_UP);
				}

				ByteArrayOutputStream out = new ByteArrayOutputStream();
				Bitmap image = BitmapFactory.decodeFile(cardPath);

				Bitmap upbitmap = null;
				try {
					upbitmap = comp(image);
				} catch (Exception e1) {
					return;
				}

				// 压缩比
				upbitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

				// 转换成字节流
				final byte[] bytes = out.toByteArray();

				HttpClient client = new DefaultHttpClient();
				client.getParams().setParameter(
						CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

				HttpPost post = new HttpPost(JuInterface.RECEIVE_UPLOAD_PIC);

				try {
					post.addHeader("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE
							+ sessionId);
					post.addHeader(EnvUtil.COMMON_SESSION_ID_IN_PARAMS, sessionId);
					post.addHeader("Referer", "dev.example:9192/upchead");

					HttpParams params = new BasicHttpParams();
					post.setParams(params);

					MultipartEntity entity = new MultipartEntity(
							HttpMultipartMode.BROWSER_COMPATIBLE, null,
							Charset.forName(HTTP.UTF_8));

					ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
					// The part is labelled "image/pjpeg" and named with the current date plus
					// ".png". getContentLength returns the array length, so the entity can report
					// a fixed size instead of the stream body's unknown length.
					InputStreamBody isBody = new InputStreamBody(stream,
							"image/pjpeg", (new Date()) + ".png") {
						@Override
						public long getContentLength() {
							return bytes.length;
						}
					};
					entity.addPart("file", isBody);
					post.setEntity(entity);
					HttpResponse response = client.execute(post);
					String result = EntityUtils.toString(response.getEntity());
					// Success needs both HTTP 200 and retCode "0"; the URL is then taken from
					// files[0].url in the same body.
					if (HttpStatus.SC_OK == response.getStatusLine()
							.getStatusCode()) {
						String resultnew = result;
						JSONObject json = new JSONObject(resultnew);
						if (json.getString("retCode").equals("0")) {
							if (card == REQUEST_CARD_POSITIVE) {
								handler
										.sendEmptyMessage(IDENTITY_CARD_POSITIVE_SUCCESS);
								// Stored before the worker sends IDENTITY_CARD_SUCCESS, so the
								// final check sees it.
								mSelectMap.put(IDENTITY_CARD_POSITIVE_URL,
										getIdentityCardUrl(resultnew));
							} else {
								handler
										.sendEmptyMessage(IDENTITY_CARD_REVERSE_SUCCESS);
								mSelectMap.put(IDENTITY_CARD_REVERSE_URL,
										getIdentityCardUrl(resultnew));
							}

						} else {
							if (card == REQUEST_CARD_POSITIVE) {
								handler
										.sendEmptyMessage(IDENTITY_CARD_POSITIVE_FAIL);
							} else {
								handler
										.sendEmptyMessage(IDENTITY_CARD_REVERSE_FAIL);
							}
						}

					} else {
						if (card == REQUEST_CARD_POSITIVE) {
							handler
									.sendEmptyMessage(IDENTITY_CARD_POSITIVE_FAIL);
						} else {
							handler
									.sendEmptyMessage(IDENTITY_CARD_REVERSE_FAIL);
						}
					}
					// Releases the request once its body has been read into result.
					post.abort();
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, including a body that is not JSON or lacks retCode, reports
					// failure for this side.
					handler.sendEmptyMessage(card == REQUEST_CARD_POSITIVE ? IDENTITY_CARD_POSITIVE_FAIL
							: IDENTITY_CARD_REVERSE_FAIL);
				} finally {
					client.getConnectionManager().shutdown();
				}
			}
		
	}

	/**
	 * Returns a smaller copy of the picked photo: it encodes the photo as JPEG, reads only the
	 * bounds of that encoding, then decodes it again with a sample size chosen from those bounds.
	 */
	private Bitmap comp(Bitmap image) throws Exception {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 80;
		while (baos.toByteArray().length / 1024 > 200 * 1024) { // 循环判断压缩后图片是否大于200*1024kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(
				baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this decode returns no bitmap and only fills outWidth and
		// outHeight.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;
		// Example: a 3264x2448 landscape photo gives be = (int)(3264/480) = 6, so inSampleSize is
		// 7. A square photo, or one within 480x800, keeps be at 1. Because of the +1, every image
		// is sampled by at least 2.
		if (w > h && w > ww) {
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0) {
			be = 1;
		}
		newOpts.inSampleSize = be + 1;
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		isBm = new ByteArrayInputStream(baos.toByteArray());
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		return bitmap;
	}

	@Override
	public void onPause() {
		super.onPause(); // 暂停
	}

	@Override
	public void onResume() {
		super.onResume();
		/**
		 * 判断图片是否存在
		 */
		changeImageState();
	}

	/**
	 * 更改提交按纽的状态
	 */
	private void changCommiteButton() {
		// Commit is coloured and enabled only when both sides have a tag.
		if (iv_identity_card_positive.getTag() != null
				&& iv_identity_card_reverse.getTag() != null) {
			bt_identity_commit.setBackgroundColor(getResources().getColor(
					R.color.app_main_color));
			bt_identity_commit.setEnabled(true);
		} else {
			bt_identity_commit.setBackgroundColor(getResources().getColor(
					R.color.app_deep_gray_bg));
			bt_identity_commit.setEnabled(false);
		}
		changeImageState();
	}

	/**
	 * 更改图片的状态
	 */
	private void changeImageState() {
		// Tagged images stop opening the picker while the upload buttons still do; nothing in this
		// class turns clicks back on.
		if (iv_identity_card_positive.getTag() != null) {
			iv_identity_card_positive.setClickable(false);
		}
		if (iv_identity_card_reverse.getTag() != null) {
			iv_identity_card_reverse.setClickable(false);
		}
	}

	/**
	 * 截取图片路径
	 * 
	 * @param resultnew
	 */
	private String getIdentityCardUrl(String resultnew) {
		// Returns "" when the body has no files array, the array is empty, or its first entry has
		// no url; the final check treats "" as an upload error.
		String url = "";
		try {
			JSONObject json = new JSONObject(resultnew);
			url = json.getJSONArray("files").getJSONObject(0).getString("url");
		} catch (JSONException e) {
			e.printStackTrace();
			url = "";
		}

		return url;
	}

	/**
	 * 选择图片
	 * 
	 * @param requestCode
	 */
	private void selectImage(int requestCode) {
		try {
			// Asks the picker for one image, with the camera offered.
			Intent intent = new Intent(this, MultiImageSelectorActivity.class);
			// 是否显示调用相机拍照
			intent.putExtra("show_camera", true);
			intent.putExtra("max_select_count", 1);
			// 默认选择模式
			intent
					.putExtra(
							"select_count_mode",
							0);
			// 默认选择列表
			if (mSelectPath != null && mSelectPath.size() > 0) {
				intent.putExtra("default_list",
						mSelectPath);
			}
			// The request code tells onActivityResult which side the picked image belongs to.
			startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Last list returned by the picker for either side; null until a pick succeeds.
	 */
	private ArrayList<String> mSelectPath;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty result changes nothing.
		if (resultCode == Activity.RESULT_OK && data != null) {
			// 获取选中图片
			mSelectPath = data
					.getStringArrayListExtra("select_result");

			if (mSelectPath != null && mSelectPath.size() > 0) {
				String path = mSelectPath.get(0);

				if (requestCode == REQUEST_CARD_POSITIVE) {
					// 保存图片地址
					mSelectMap
							.put("REQUEST_CARD_POSITIVE", path);
					changeButton(iv_identity_card_positive_upload);
					UniversalImageLoadTool.disPlay("file:///" + path,
							iv_identity_card_positive,
							R.drawable.app_thumb_default_600x300);
					iv_identity_card_positive.setTag(path);
				} else if (requestCode == REQUEST_CARD_REVERSE) {
					mSelectMap
							.put("REQUEST_CARD_REVERSE", path);
					changeButton(iv_identity_card_reverse_upload);
					UniversalImageLoadTool.disPlay("file:///" + path,
							iv_identity_card_reverse,
							R.drawable.app_thumb_default_600x300);
					iv_identity_card_reverse.setTag(path);
				}
				// Rechecks both tags to enable commit, and stops a picked image from opening the
				// picker on click.
				changCommiteButton();
			}

		}
	}

	/**
	 * 修改button样式，上传图片时候使用
	 * 
	 * @param btn
	 */
	private void changeButton(Button btn) {
		// Relabels the side's button for a re-upload in a red text colour; used both for passed-in
		// images and for new picks.
		btn.setText("重新上传");
		btn.setTextColor(Color.parseColor("#F22F4A"));
	}
}
