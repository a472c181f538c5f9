/*
 * Shows the signed-in user's personal center: profile header, coin, score and diamond totals,
 * content counts, badges for new items and a daily sign-in button. Startup runs initCreate after
 * the views are bound, which checks the session and always ends in initData. initData either
 * renders the logged-out layout or calls loadData, which first draws locally stored values and
 * then fires requests whose answers all come back through the shared br listener, keyed by URL.
 * The fields user, userExtend, signedDays and isLogin carry state between those callbacks. Login
 * and logout broadcasts, EventBus events and activity results re-run parts of this flow, and the
 * avatar flow runs from a choice dialog to the camera or gallery, then a crop screen, then an
 * upload.
 */
package com.alvarex.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.android.browser.model.Account;
import cn.com.fentara.android.browser.module.BaseMultiImgActivity;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.cropphoto.CameraUtils;
import cn.com.fentara.android.common.cropphoto.CircularImage;
import cn.com.fentara.android.common.cropphoto.CropPhotoUtils;
import cn.com.fentara.android.framework.cache.CacheManager;
import cn.com.fentara.android.framework.http.client.AsyncHttpClient;
import cn.com.fentara.android.framework.http.client.AsyncHttpResponseHandler;
import cn.com.fentara.android.framework.http.client.RequestParams;
import cn.com.fentara.common.android.utils.DisplayUtils;
import cn.com.fentara.common.android.utils.Logs;
import cn.com.fentara.common.android.utils.NetworkUtils;
import cn.com.fentara.common.android.utils.PreferencesUtils;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.collection.CollectionEvent;
import com.alvarex.collection.CollectionMainActivity;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.common.view.niftyDialog.NiftyDialogBuilder;
import com.alvarex.common.view.niftyDialog.NiftyDialogUtil;
import com.alvarex.common.widget.DialogWait;
import com.alvarex.config.JuInterface;
import com.alvarex.coupon.CouponActivity;
import com.alvarex.message.MessageMainActivity;
import com.alvarex.model.Json4Object;
import com.alvarex.model.NewCount;
import com.alvarex.model.User;
import com.alvarex.model.UserExtend;
import com.alvarex.push.PushSetActivity;
import com.alvarex.setting.FeedBackActivity;
import com.alvarex.setting.LoginActivity_;
import com.alvarex.tipoff.TipoffActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
@EActivity(R.layout.personal_activity)
public class PersonalActivity extends BaseMultiImgActivity {

	/**
	 * Static, so it is shared by every instance and outlives this activity; loadData sets it to
	 * false on the first logged-in load.
	 */
	public static boolean isFirstLogin = true;
	private final int TAKE_PHOTO = 0;
	private final int CHOOSE_FROME_PHOTOS = 1;

	@ViewById(R.id.iv_app_back)
	ImageView mIvAppBack;
	@ViewById(R.id.iv_app_setting)
	ImageView mIvSetting;
	@ViewById(R.id.ll_user_extend)
	LinearLayout mLlUserExtend;
	@ViewById(R.id.ll_userdata)
	LinearLayout mLlUserData;
	@ViewById(R.id.iv_avatar)
	CircularImage mIvAvatar;
	@ViewById(R.id.tv_sign)
	TextView mTvSign;
	@ViewById(R.id.tv_username)
	TextView mTvUsername;
	@ViewById(R.id.ll_login_or_sign)
	LinearLayout mLlsign;
	@ViewById(R.id.tv_gold)
	TextView mTvGold;
	@ViewById(R.id.tv_score)
	TextView mTvScore;
	@ViewById(R.id.tv_diamond)
	TextView mTvDiamond;
	@ViewById(R.id.coupon_count)
	TextView mTvCouponCount;
	@ViewById(R.id.collect_count)
	TextView mTvCollectCount;
	@ViewById(R.id.tipoff_count)
	TextView mTvTipoffCount;
	@ViewById(R.id.msg_mark)
	TextView mTvMsgMarkt;
	@ViewById(R.id.tipoff_mark)
	ImageView mIvTipoffMrak;
	@ViewById(R.id.rl_my_tipoff)
	RelativeLayout mLlTipoff;
	@ViewById(R.id.rl_favorite)
	RelativeLayout mLlFavorite;
	@ViewById(R.id.rl_coupon)
	RelativeLayout mLlCoupon;
	@ViewById(R.id.rl_tipoff)
	RelativeLayout mRlTipoff;
	@ViewById(R.id.rl_msg)
	RelativeLayout mRlMsg;
	@ViewById(R.id.rl_push)
	RelativeLayout mRlPush;
	@ViewById(R.id.rl_feedback)
	RelativeLayout mRlFeedBack;
	@ViewById(R.id.feedback_mark)
	TextView mTvFeedBackMark;

	/**
	 * Filled from the GET_USER_INFO response or, when still null, from local storage in
	 * setUserState; the sign-in handler in br edits it in place.
	 */
	private User user;
	private BroadcastReceiver mReceiver;
	/**
	 * Refreshed by isPastDue and initData; it decides whether the avatar can be edited, what the
	 * sign button does and which layout setAllState draws.
	 */
	private boolean isLogin;
	/**
	 * Consecutive sign-in days, taken from "days" in the CHECK_SIGNIN reply or "day" in the
	 * sign-in reply; used in the button label and the toast.
	 */
	private int signedDays;
	private UserExtend userExtend;
	/**
	 * Created in initCreate; isPastDue shows it, and setAllState and every br callback dismiss it.
	 */
	private DialogWait mProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 注册 EventBus
		EventBus.getDefault().register(this);

	}

	@AfterViews
	void initCreate() {

		// 对话框
		mProgressDialog = new DialogWait(this);
		// Both actions re-run initData, so the screen redraws for the new login state without
		// being recreated.
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_LOGIN_SUCCEED");
		filter.addAction("ACTION_LOGOUT_SUCCEED");

		mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context ctx, Intent intent) {
				if (intent != null) {
					String action = intent.getAction();
					if (action.equals("ACTION_LOGIN_SUCCEED")
							|| action.equals("ACTION_LOGOUT_SUCCEED")) {
						initData();
					}

				}
			}

		};

		// Unregistered in onDestroy.
		registerReceiver(mReceiver, filter);
		// 确认会话是否过期
		isPastDue(this);

	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mReceiver);
		EventBus.getDefault().unregister(this);
		super.onDestroy();

	}

	@Click({ R.id.iv_app_back, R.id.iv_app_setting, R.id.iv_avatar, R.id.rl_my_tipoff, R.id.rl_favorite, R.id.rl_coupon,
			R.id.ll_login_or_sign, R.id.rl_tipoff, R.id.rl_msg, R.id.rl_push, R.id.rl_feedback })
	void click(View v) {
		SingleClickHandler.handleClick(v);
		switch (v.getId()) {
		case R.id.iv_app_back:
			onBackPressed();
			break;
		case R.id.iv_app_setting:
			IntentUtils.startActivity(this, SettingActivity.class, null);
			break;
		case R.id.iv_avatar:
			// When logged out, a tap on the avatar does nothing.
			if (isLogin) {
				editAvatar();
			}

			break;
		case R.id.ll_login_or_sign:
			// The same view is the sign-in button when logged in and the login entry when logged
			// out; setSignInBtnState disables it once today's sign-in is done.
			if (isLogin) {
				CountUtils.incCounterAsyn(171, "", JuInterface.DEVIEC_ID);
				signIn();
			} else {
				IntentUtils.startActivity(this, LoginActivity_.class, null);

			}
			break;
		case R.id.rl_my_tipoff:
			// The stored count is cleared along with the badge, so setNewsCountState keeps the
			// badge hidden on later redraws until a new count is stored.
			PreferencesUtils.setPreferences(this, PersonalBiz.PERSONAL_INFO_PRE, "news_count", 0);
			mIvTipoffMrak.setVisibility(View.GONE);
			startActivityIfLogin(TipoffActivity.class);
			break;
		case R.id.rl_favorite:
			startActivityIfLogin(CollectionMainActivity.class);
			break;
		case R.id.rl_coupon:
			startActivityIfLogin(CouponActivity.class);
			break;
		case R.id.rl_tipoff:
			// Request code 96 makes onActivityResult reload the content counts after a post.
			IntentUtils.startActivityForResult(this, PostTipOffActivity.class, null, 96);
			break;
		case R.id.rl_msg:
			CountUtils.incCounterAsyn(27, "", JuInterface.DEVIEC_ID);
			// Both counters are cleared because the message badge is driven by their sum.
			PreferencesUtils.setPreferences(this, PersonalBiz.PERSONAL_INFO_PRE, "news_comment_count", 0);
			PreferencesUtils.setPreferences(this, PersonalBiz.PERSONAL_INFO_PRE, "news_system_count", 0);
			mTvMsgMarkt.setVisibility(View.GONE);
			startActivityIfLogin(MessageMainActivity.class);
			break;
		case R.id.rl_push:
			CountUtils.incCounterAsyn(26, "", JuInterface.DEVIEC_ID);
			IntentUtils.startActivity(this, PushSetActivity.class, null);
			break;
		case R.id.rl_feedback:
			CountUtils.incCounterAsyn(170, "", JuInterface.DEVIEC_ID);
			// Stored in a different preferences file from the personal counts; setFeedBackState
			// reads this same key, so the mark is hidden before the screen opens.
			PreferencesUtils.setPreferences(this, "app_info_prefenrences", "feed_back_count", 0);
			setFeedBackState();
			IntentUtils.startActivity(this, FeedBackActivity.class, null);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; a cancelled camera, gallery or crop leaves the
		// screen as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100: // 拍照返回

				// Rebuilds the captured file's Uri from the directory and file name that
				// CropPhotoUtils reports.
				if (CropPhotoUtils.getPhotoFileDir() != null) {
					Uri source = Uri.fromFile(new File(CropPhotoUtils.getPhotoFileDir().getPath() + File.separator
							+ CropPhotoUtils.getPhotoFileName()));

					String duplicate = CropPhotoUtils.getUriString(this, source);

					// Request code 2 routes the crop result to case 2 below.
					startPhotoCrop(source, duplicate, 2); // 开始裁剪

				} else {
					ToastUtils.show(this, "拍照失败，请重试！", Toast.LENGTH_SHORT);
				}
				break;
			// The gallery result goes through readLocalImage into the same crop step, without a
			// duplicate path.
			case 200: // 读取本地图片
				if (data != null) {
					readLocalImage(data);
				}

				break;

			case 2: // 裁剪图片返回

				if (data != null) {
					uploadHeadImage(data); // 上传到服务器
				}

				break;

			// The counts are reloaded only if the user is still logged in.
			case 96:// 发表丑闻后 
				if (AccountUtils.isLogin(this)) {
					
					PersonalBiz.fetchDataBySessionId(JuInterface.GET_USER_EXTEND, this, br);
				
				}

				break;
			}
		}
	}

	/**
	 * 修改头像
	 */
	private void editAvatar() {

		NiftyDialogUtil.showChoiceItemsNiftyDialog(this, R.array.avatar_operation, -1,
				"取消", new NiftyDialogUtil.OnChoiceClickListener() {
					@Override
					public void onItemClick(NiftyDialogBuilder dialog, int which) {
						switch (which) {
						case 0: // 拍照
							// The camera writes into the user avatar cache directory, and its
							// result returns under code 100.
							Uri uri = CropPhotoUtils.getOutputMediaFileUri(CacheManager.userAvatar, "original_avatar");
							CameraUtils.startCamera(PersonalActivity.this, 100, uri);
							break;
						case 1: // 本地图片
							CameraUtils.getLocalImage(PersonalActivity.this, 200);
							break;
						}
						// The dialog closes after any item, including indexes other than 0 and 1.
						dialog.dismiss();
					}

					@Override
					public void onButtonClick(NiftyDialogBuilder dialog, int which) {

					}
				});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		// Read again on every call, so the broadcast receiver and isPastDue both render the
		// current account state.
		isLogin = AccountUtils.isLogin(this);

		if (isLogin) {
			loadData();
		} else {
			// setAllState hides the user panels, resets the avatar and shows the login label.
			setAllState(false);
		}

		// 请求反馈信息
		PersonalBiz.getFeedBack(this);
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// 设置对话框 ，调用数据，
		setAllState(false);
		// setAllState(false) just above draws cached local values at once; these three replies
		// arrive independently, in no fixed order, and overwrite them through br.
		PersonalBiz.fetchDataBySessionId(JuInterface.GET_USER_INFO, this, br);// 个人信息
		PersonalBiz.fetchDataBySessionId(JuInterface.GET_USER_EXTEND, this, br);// 丑闻、优惠券、收藏
		PersonalBiz.fetchNewPersonal(this);// 消息提醒

		if (isFirstLogin) {
			isFirstLogin = false;
		}
	}

	/**
	 * 显示页面状态
	 * 
	 * @param isSetSignInState
	 *            是否加载签到状态
	 */
	private void setAllState(boolean isSetSignInState) {
		// Dismissed here for both branches.
		mProgressDialog.dismiss();
		if (isLogin) {
			mLlUserData.setVisibility(View.VISIBLE);
			mLlUserExtend.setVisibility(View.VISIBLE);
			mTvUsername.setText(AccountUtils.getUserName(this));
			// A generic label until the CHECK_SIGNIN reply sets the real sign-in state.
			mTvSign.setText(R.string.sign);

			setUserState(); // 设置用户当前金币、积分等信息
			setUserExtendState(); // 设置收藏、优惠券、丑闻、
			setNewsCountState(); // 设置消息提醒
			setFeedBackState(); // 设置反馈

			// loadData passes false, so on that path the sign-in check comes from the
			// GET_USER_INFO handler in br instead.
			if (isSetSignInState) { // 加载签到状态
				PersonalBiz.fetchDataBySessionId(JuInterface.CHECK_SIGNIN, this, br);
			}

		} else {
			mTvUsername.setText(R.string.unlogin_tips);

			mLlUserData.setVisibility(View.GONE);
			mLlUserExtend.setVisibility(View.GONE);
			// The bitmap is cleared so the default portrait background shows through.
			mIvAvatar.setBackgroundResource(R.drawable.head_portrait_100x100);
			mIvAvatar.setImageBitmap(null);
			// With isLogin false, setSignInBtnState shows the login label whatever the argument
			// is.
			setSignInBtnState(isSetSignInState); // 设置签到状态

		}

	}

	/**
	 * 显示用户的当前金币等信息
	 */
	private void setUserState() {
		// Local data is read only while no user is cached; after a network reply the in-memory
		// object is used.
		if (user == null) {
			user = PersonalBiz.getPersonalInfoFromLocal(this);
		}

		// Joining with "" turns the int into text; setText(int) would instead treat the number as
		// a resource id.
		mTvGold.setText("" + user.getGoldAmount()); // 金币
		mTvScore.setText("" + user.getScore()); // 积分
		mTvDiamond.setText("" + user.getPurchasingGold()); // 钻石
	}

	/**
	 * 个人中心丑闻、优惠券等信息
	 */
	private void setUserExtendState() {
		// Same lazy fallback as setUserState: local data only until a network reply sets
		// userExtend.
		if (userExtend == null) {
			userExtend = PersonalBiz.getUserExtendFromLocal(this);
		}

		// String joining for the same reason as in setUserState.
		mTvTipoffCount.setText("" + userExtend.getTopicNum()); // 丑闻
		mTvCollectCount.setText("" + userExtend.getFavNum()); // 收藏
		mTvCouponCount.setText("" + userExtend.getCouponNum()); // 优惠券
	}

	/**
	 * 设置消息提醒
	 */
	private void setNewsCountState() {
		NewCount newCount = PersonalBiz.getNewCountFromLocal(this);

		if (newCount.getNewTopicCount() > 0) {
			mIvTipoffMrak.setVisibility(View.VISIBLE);
		} else {
			mIvTipoffMrak.setVisibility(View.GONE);
		}

		// The message badge uses the total of comment and system notices, so 0 comments plus 2
		// notices gives 2 and shows it.
		int msg = newCount.getNewCommentCount() + newCount.getNewSystemNoticeCount();
		if (msg > 0) {
			mTvMsgMarkt.setVisibility(View.VISIBLE);
		} else {
			mTvMsgMarkt.setVisibility(View.GONE);
		}

	}

	/**
	 * 意见反馈
	 */
	private void setFeedBackState() {
		// Falls back to 0 when the key has never been written, which hides the mark.
		int newCount = PreferencesUtils.getPreference(this, "app_info_prefenrences", "feed_back_count", 0);

		if (newCount > 0 && mTvFeedBackMark != null) {
			mTvFeedBackMark.setVisibility(View.VISIBLE);
		} else {
			mTvFeedBackMark.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置签到按钮状态
	 * 
	 * @param isSignIn
	 */
	private void setSignInBtnState(boolean isSignIn) {
		if (isLogin) { // 已经登录

			// Signed today: the button is disabled, its icon removed and the label shows the
			// streak, e.g. signedDays 5 gives "已连续签到5天".
			if (isSignIn) { // 已经签到
				mLlsign.setEnabled(false);
				mTvSign.setCompoundDrawables(null, null, null, null);
				mTvSign.setText("已连续签到" + signedDays + "天");
			} else { // 未签到
				mLlsign.setEnabled(true);

				// setCompoundDrawables draws a drawable only within its own bounds, so the bounds
				// are set to its minimum size first.
				Drawable left = getResources().getDrawable(R.drawable.ic_sign_left);
				left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
				mTvSign.setCompoundDrawables(left, null, null, null);
				// 5 dp is converted to pixels for the current screen.
				mTvSign.setCompoundDrawablePadding(DisplayUtils.convertDIP2PX(this, 5.0F));

				mTvSign.setText(R.string.sign);
			}

		} else { // 未登录
			mLlsign.setEnabled(true);
			mTvSign.setCompoundDrawables(null, null, null, null);
			mTvSign.setText(R.string.login);
		}

	}

	/** 签到 */
	private void signIn() {
		// The placeholder label stays until br handles the SIGN_IN_FOR_APP success or failure.
		PersonalBiz.signInPost(this, br);// 发送请求
		mTvSign.setText("签到中...");
	}

	/**
	 * 签到结果弹出提示
	 * 
	 * @param gold
	 *            金币
	 * @param purchasingGold
	 *            钻石
	 * @param point
	 *            积分
	 */
	private String makeToastString(int gold, int purchasingGold, int point) {
		StringBuilder buffer = new StringBuilder();
		buffer.append("签到成功\n");
		// The streak line appears only for more than one day and the gold line only for a non-zero
		// amount, e.g. signedDays 3, point 10, diamonds 2, gold 0 gives "签到成功", "已连续签到3天",
		// "积分+10", "钻石+2".
		if (signedDays > 1)
			buffer.append("已连续签到" + signedDays + "天\n");
		buffer.append("积分+" + point).append("\n钻石+" + purchasingGold);
		if (gold != 0)
			buffer.append("\n金币+" + gold);
		return buffer.toString();
	}

	/**
	 * 从本地相册 中读取照片 然后裁剪处理
	 * 
	 * @param data
	 *            传递URI 数据
	 */
	private void readLocalImage(Intent data) {
		if (data != null) {
			Uri source = data.getData();

			// A gallery result without a Uri is ignored.
			if (source != null) {
				startPhotoCrop(source, null, 2);
			}

		}
	}

	/**
	 * 启动照片裁剪 转自定义 的裁剪界面
	 * 
	 * @param source
	 *            原机 Uri
	 * @param duplicate
	 *            备份路径
	 * @param request
	 *            请求码
	 */
	private void startPhotoCrop(Uri source, String duplicate, int request) {
		// Called before the crop screen starts; duplicate is null for gallery images.
		CropPhotoUtils.preCrop(this, source, duplicate);

		// The crop screen writes "crop_avatar" into the avatar cache directory, and its result is
		// read in uploadHeadImage.
		Intent intent = new Intent("android.intent.action.CROP_JCZ");
		intent.putExtra("image_uri", source);
		intent.putExtra("path", CacheManager.userAvatar.getPath());
		intent.putExtra("name", "crop_avatar");

		startActivityForResult(intent, request);
	}

	/**
	 * 上传裁剪后的图片到服务器
	 * 
	 * @param data
	 *            传递裁剪后的图片路径
	 */
	private void uploadHeadImage(Intent data) {

		if (data != null) {

			// The cropped image Uri returned by the crop screen is uploaded as a file from its
			// path.
			Uri uri = (Uri) data.getParcelableExtra("crop_image_uri");

			PersonalBiz.uploadUserAvatar(this, new File(uri.getPath()), new PersonalBiz.UploadAvatarListener() {

				@Override
				public void onSuccess(int statusCode) {
					// Within onSuccess only status 0 counts as uploaded; the avatar view is
					// reloaded only then, and any other code is reported and logged.
					if (statusCode == 0) {
						ToastUtils.show(PersonalActivity.this, "上传成功", Toast.LENGTH_SHORT);

						PersonalBiz.setAvatar(PersonalActivity.this, mIvAvatar, true, true);
					} else {
						ToastUtils.show(PersonalActivity.this, "上传失败", Toast.LENGTH_SHORT);
						Logs.i("msg", "头像上传失败，错误码" + statusCode);
					}
				}

				@Override
				public void onFailure(int statusCode) {
					// A 404 gets its own message; other failures share the generic one.
					if (404 == statusCode) {
						ToastUtils.show(PersonalActivity.this, "头像不存在，请重试", Toast.LENGTH_SHORT);
					} else {
						ToastUtils.show(PersonalActivity.this, "上传失败", Toast.LENGTH_SHORT);
						Logs.i("msg", "头像上传失败，错误码" + statusCode);
					}

				}
			}, mIvAvatar);

		}
	}

	/**
	 * 判断会话是否过期，过期则清除本地帐户信息
	 * 
	 */
	private void isPastDue(Context ctx) {
		final Account account = AccountUtils.getLoginAccount(ctx);
		isLogin = AccountUtils.isLogin(this);
		mProgressDialog.show();

		// Without an account or with an empty session id, no server check is made and initData
		// runs directly.
		if (account != null && !account.getSessionId().equals("")) {
			// If the user is not logged in or there is no network, the local login state is used
			// without checking.
			if (isLogin && NetworkUtils.isNetworkAvailable(ctx)) {
				RequestParams params = new RequestParams();
				params.put(EnvUtil.COMMON_SESSION_ID_IN_PARAMS, account.getSessionId());
				AsyncHttpClient httpClient = AsyncHttpClient.getHttpClientInstance();
				httpClient.post(JuInterface.CONFIRM_SESSION + "?resp_enc=UTF-8&req_enc=UTF-8", params,
						new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(int statusCode, String responseBody) {

								try {
									JSONObject jObj = new JSONObject(responseBody.trim());
									// optLong returns 0 when "expiryAt" is absent, so a reply
									// without it counts as expired: 0 is always below the current
									// time and the account is cleared.
									long expire = jObj.optLong("expiryAt");

									if (System.currentTimeMillis() > expire) { // 过期

										PreferencesUtils.setPreferences(PersonalActivity.this, "account_pre",
												"account_key", ""); // 清除本地帐户信息
									}
								} catch (JSONException e) {
									e.printStackTrace();
								} finally {
									// The finally block runs initData even when the reply cannot
									// be parsed.
									initData();
								}

							}

							@Override
							public void onFailure(Throwable error, String response) {
								// Any failure of the check request also clears the stored account
								// before initData re-reads login state.
								PreferencesUtils.setPreferences(PersonalActivity.this, "account_pre",
										"account_key", "");// 清除本地帐户信息
								initData();
							}
						});

			} else {
				initData();
			}
		} else {
			initData();
		}
	}

	private void startActivityIfLogin(Class<?> cls) {
		// Reads login state fresh instead of the isLogin field.
		boolean isLogin = AccountUtils.isLogin(this);
		if (!isLogin) {
			IntentUtils.startActivity(this, LoginActivity_.class, null);
		} else {
			IntentUtils.startActivity(this, cls, null);
		}

	}

	/** 自定义行为监听 */
	private BusinessResponse br = new BusinessResponse() {

		@Override
		public void onSuccess(String url, JSONObject response) {
			// Every reply dismisses the wait dialog, whatever its URL.
			mProgressDialog.dismiss();
			if (url.equals(JuInterface.GET_USER_INFO)) {
				Json4Object<User> json4Obj = Json4Object.fromJson(response.toString(), User.class);
				// Only status 1 updates the screen; any other status leaves the shown values
				// unchanged.
				if (json4Obj.getStatus() == 1) {
					user = json4Obj.getData();

					PersonalBiz.saveUserInfo(PersonalActivity.this, user); // 本地化当前用户信息

					PersonalBiz.setAvatar(PersonalActivity.this, mIvAvatar, true, true); // 加载头像
					setUserState();// 设置用户当前金币、积分等信息
					// Passing this listener sends the CHECK_SIGNIN reply back into this same
					// handler, so the sign-in state is fetched only after user info succeeds.
					PersonalBiz.fetchDataBySessionId(JuInterface.CHECK_SIGNIN, PersonalActivity.this, this); // 签到
					// 状态
				}

			} else if (url.equals(JuInterface.GET_USER_EXTEND)) {

				Json4Object<UserExtend> json4Obj = Json4Object.fromJson(response.toString(),
						UserExtend.class);

				if (json4Obj.getStatus() == 1) {
					userExtend = json4Obj.getData();

					setUserExtendState(); // 加载数据

					PersonalBiz.saveUserExtend(PersonalActivity.this, userExtend);
				}

			} else if (url.equals(JuInterface.CHECK_SIGNIN)) {
				try {
					// "data" is a JSON string parsed again; a signInStatus of 1 means today's
					// sign-in is done.
					if (response.optInt("status") == 1) {
						JSONObject jObj = new JSONObject(response.optString("data"));
						int days = jObj.optInt("days"); // 已经签到天数

						int state = jObj.optInt("signInStatus"); // 当天签到状态
						signedDays = days;
						setSignInBtnState(state == 1); // 显示签到状态
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if (url.equals(JuInterface.CHECK_NEWS_PERSONAL)) {
				// Reads the locally stored counts rather than the response, and only turns badges
				// on; hiding is left to the click handlers and setNewsCountState.
				NewCount newCount = PersonalBiz.getNewCountFromLocal(PersonalActivity.this); // 获取消息

				if (newCount.getNewTopicCount() > 0) {
					mIvTipoffMrak.setVisibility(View.VISIBLE);
				}

				if (newCount.getNewCommentCount() + newCount.getNewSystemNoticeCount() > 0) {
					mTvMsgMarkt.setVisibility(View.VISIBLE);
				}

			} else if (url.equals(JuInterface.SIGN_IN_FOR_APP)) { // 签到
				try {
					if (response.optInt("status") == 1) {

						JSONObject jObj = new JSONObject(response.optString("data")); // data
																						// 签到信息
						user.setGoldAmount(jObj.optInt("gold")); // 金币
						user.setScore(jObj.optInt("point")); // 积分
						user.setPurchasingGold(user.getPurchasingGold() + jObj.optInt("addPurchasingGold")); // 钻石
						signedDays = jObj.optInt("day"); // 天数

						// A custom view, centred on screen, carries the sign-in text.
						Toast toast = Toast.makeText(PersonalActivity.this, "", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						View v = LayoutInflater.from(PersonalActivity.this).inflate(R.layout.personal_signin_toast,
								null);

						TextView tvSign = (TextView) v.findViewById(R.id.tv_sign_info); // 签到信息

						toast.setView(v);

						// Status 1 shows the reward summary and refreshes the totals, 2 shows the
						// server's message for a repeat sign-in, and other values show no toast.
						switch (jObj.optInt("signInStatus")) {
						case 1: // 签到 成功
							tvSign.setText(makeToastString(jObj.optInt("addCoin"), jObj.getInt("addPurchasingGold"),
									jObj.optInt("addInt")));
							toast.show();
							setUserState();
							break;

						case 2: // 重复签到
							tvSign.setText(response.optString("msg"));
							toast.show();
							break;
						default:
							break;
						}

						// Any reply with status 1 leaves the button in the signed state.
						setSignInBtnState(true); // 设置签到按钮状态

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}

		@Override
		public void onFail(String url, Throwable throwable, String response) {
			mProgressDialog.dismiss();
			if (url.equals(JuInterface.GET_USER_INFO)) {
				// The avatar is still loaded when user info fails.
				PersonalBiz.setAvatar(PersonalActivity.this, mIvAvatar, true, true); // 加载头像
			} else if (url.equals(JuInterface.SIGN_IN_FOR_APP)) { // 签到
				ToastUtils.showNetworkException(PersonalActivity.this);
				// The button returns to the unsigned state so the user can try again.
				setSignInBtnState(false); // 重置签到状态
			}

		}
	};

	// EventBus
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Object object) {
		// Subscribing to Object delivers every event posted on the default bus; only
		// CollectionEvent and FeedBackEvent are acted on.
		if (object != null) {

			if (object instanceof CollectionEvent) {
				// A collection change reloads the counts through br.
				PersonalBiz.fetchDataBySessionId(JuInterface.GET_USER_EXTEND, this, br);// 丑闻、优惠券、收藏
			} else if (object instanceof FeedBackEvent) {// 意见反馈
				setFeedBackState();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause, with 个人中心 as the page label.
		Mofang.onResume(this, "个人中心");
	}
}
