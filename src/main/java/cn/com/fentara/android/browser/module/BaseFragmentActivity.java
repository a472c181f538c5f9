/*
 * Base screen for the browser module. It applies GrayUtils before creation, adds optional
 * status-bar handling, hides the keyboard on stop and shares one back-navigation rule. On each
 * resume it reads push extras from the launching Intent, sends push feedback and marks the screen
 * that came from a notification. onBackPressed uses that mark, together with Env.appRunning, to
 * decide whether to start MainActivityClass before finishing.
 */
package cn.com.fentara.android.browser.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.NightModeUtil;
import cn.com.fentara.android.browser.utils.StatusBarUtils;
import cn.com.fentara.android.common.config.Env;

import com.igexin.sdk.PushManager;
import com.alvarex.R;
import com.alvarex.common.GrayUtils;

import org.json.JSONObject;

public class BaseFragmentActivity extends FragmentActivity {
	public Context mContext;
	/**
	 * 当前页面的Intent
	 */
	public static Intent intent;
	protected Drawable drawable;
	/**
	 * A subclass must set this before calling setContentView, because that call is the only place
	 * the status bar is handled.
	 */
	protected boolean isSupportStatus;// 是否处理状态栏
	public static Class<?> MainActivityClass;// ---主页面
	public static boolean isHomeBack = false;
	private boolean isHide = true;// 是否隐藏软键盘
	
	/**
	 * Holds this screen's simple class name after a push launch; onBackPressed compares against it
	 * and then clears it.
	 */
	private String isPushActivity;// 判断记录是否从推送过来的
	
	@Override
	public void onCreate(Bundle arg0) {
		GrayUtils.addGray(this);
		super.onCreate(arg0);
		mContext = this;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		if (isSupportStatus) {
			StatusBarUtils.open(this);
		}
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		hideSoftInput();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		intent = getIntent();
		if(intent!=null){
			// Extras are read on every resume, so the push branch depends on isPush being cleared
			// below to send feedback only once per launch.
			excuteNotiClick(this,intent.getStringExtra("taskId"),intent.getStringExtra("notification"),intent.getBooleanExtra("isPush", false));
		}
		NightModeUtil.showWaiting(this);
	}
	
	private void excuteNotiClick(Context context, String taskId, String notification, boolean isPush) {
		if(isPush){
			PushManager.getInstance().sendFeedbackMessage(this,taskId, notification, 60002);
			
			isPushActivity = this.getClass().getSimpleName();
			Bundle bundle = intent.getExtras();
			// Removing isPush keeps later resumes with the same Intent from repeating the
			// feedback; bundle was fetched before the removal.
			getIntent().removeExtra("isPush");
			String sfData = bundle.getString("sf_data");
			if(!TextUtils.isEmpty(sfData)){
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(sfData);
					if(jsonObject.has("customized")){
						JSONObject customizedObject = jsonObject.optJSONObject("customized");
						String title = customizedObject.optString("title");
						String desc = customizedObject.optString("content");
						String url = customizedObject.optString("url");
	               } else {
	                   String title = jsonObject.optString("content");
	                   String desc = jsonObject.optString("content");
	                   String url = jsonObject.optString("url");
	               }
				} catch (Exception e) {
	                e.printStackTrace();
	            }
			}
			
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (drawable != null) {
			// Detaches the drawable's callback and drops the field, so the drawable keeps no
			// callback into this screen.
			drawable.setCallback(null);
			drawable = null;
		}
	}

	@Override
	public void onBackPressed() {
		// When Env.appRunning is false and this screen came from a push, MainActivityClass is
		// started and control falls through to the finish below. Other screens finish here, and
		// they use the sham_translate enter animation only once after a pullscreen ad, because the
		// flag is reset.
		if (!Env.appRunning) {
			if(isPushActivity != null && isPushActivity.equals(this.getClass().getSimpleName())){
				isPushActivity = null;
				IntentUtils.startActivity(this,new Intent(this, MainActivityClass));
			} else {
				if (Env.isPullscreenAd) {
					Env.isPullscreenAd = false;
					finish();
					overridePendingTransition(R.anim.sham_translate,
							R.anim.right_fade_out);
				} else {
					finish();
					overridePendingTransition(0,
							R.anim.right_fade_out);
				}
				return;
			}
			
		} 
			
		
		// These lines run on the remaining paths, so back finishes the screen with the right
		// fade-out.
		finish();
		overridePendingTransition(0, R.anim.right_fade_out);

	}

	/**
	 * 隐藏键盘
	 */
	public void hideSoftInput() {
		if (!isHide) {// 是否隐藏键盘
			return;
		}
		if (getCurrentFocus() == null || getWindow() == null) {
			return;
		}
		getWindow().getDecorView().clearFocus();
		InputMethodManager imm = ((InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		if (imm != null) {
			// HIDE_NOT_ALWAYS leaves the keyboard up when the user opened it explicitly.
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void isHideSoftInput(boolean h) {
		isHide = h;
	}
}
