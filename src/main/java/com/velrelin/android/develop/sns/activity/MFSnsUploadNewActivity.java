/*
 * Shows a share editor that posts the user's text and an optional image to several platforms at
 * once, or hands a link or mini program card to WeChat. initView reads the serialized content from
 * the launching intent, sets up the character counter, loads the preview image from disk or
 * through a single download cache, and paints each platform row from checkPlatformState. Tapping a
 * row either starts an SSO login or flips a saved on/off flag, then redraws that row. Submit
 * checks its preconditions and starts sendThread, which writes one result string per platform into
 * fields; the doresult handler reads them on the UI thread, notifies the static shareListener,
 * shows a toast and finishes.
 */
package com.velrelin.android.develop.sns.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrelin.android.develop.sns.MFSnsAuthListener;
import com.velrelin.android.develop.sns.MFSnsConfig;
import com.velrelin.android.develop.sns.MFSnsHttpUtil;
import com.velrelin.android.develop.sns.MFSnsSSOLogin;
import com.velrelin.android.develop.sns.MFSnsShareContent;
import com.velrelin.android.develop.sns.MFSnsShareListener;
import com.velrelin.android.develop.sns.MFSnsUser;
import com.velrelin.android.develop.sns.MFSnsUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.File;

public class MFSnsUploadNewActivity extends Activity {
	/**
	 * Row states as returned by checkPlatformState: 0 means not authorized, 1 means authorized but
	 * not chosen, and 2 means chosen, so only STATE_SELECTED rows are sent by sendThread.
	 */
	private static final int STATE_NONE = 0;
	private static final int STATE_AUTHORIZE = 1;
	private static final int STATE_SELECTED = 2;
	/**
	 * Static, so one listener set through setShareListener serves every instance of this screen
	 * and must be set before the screen is shown to receive callbacks.
	 */
	private static MFSnsShareListener shareListener;
	private IWXAPI api = null;
	private MFSnsShareContent contentMessage = null;
	/**
	 * Character budget for the editable text; initView lowers it by lengthOfQuanJiao of the hidden
	 * suffix, so a hidden suffix measuring 20 leaves 120.
	 */
	private int contentlength = 140;
	private FrameLayout subimt = null;
	private FrameLayout back = null;
	private EditText contentEditText = null;
	private ProgressBar weiboShareProgressBar = null;
	private TextView countTextView = null;
	/**
	 * True when the image path starts with "http"; such images must be read from the cache file
	 * rather than from the path itself.
	 */
	private boolean isHttpImage = false;
	/**
	 * Gates both submit and WeChat sharing; it only becomes true once the preview image has been
	 * shown from disk, the cache or a finished download.
	 */
	private boolean imageDownDone = false;
	/**
	 * Each platform state is rewritten only by its init...State method, which re-reads
	 * checkPlatformState.
	 */
	private int qq_weibo_state = STATE_NONE;
	private int qq_qzone_state = STATE_NONE;
	private int renren_state = STATE_NONE;
	private int sina_state = STATE_NONE;
	/**
	 * Per-platform outcome strings filled in by sendThread; an empty string means the platform was
	 * not attempted, and "mf_share_success" marks success for doresult.
	 */
	private String qq_weibo_result = "";
	private String qq_qzone_result = "";
	private String renren_result = "";
	private String sina_result = "";
	private FrameLayout imageLayout = null;
	private ImageView shareImage = null;
	
	private ImageView qq_weibo_img = null;
	private ImageView qq_weibo_selected_img = null;
	private TextView qq_weibo_text = null;
	private RelativeLayout qq_weibo_layout = null;
	
	private ImageView qq_qzone_img = null;
	private ImageView qq_qzone_selected_img = null;
	private TextView qq_qzone_text = null;
	private RelativeLayout qq_qzone_layout = null;
	
	private ImageView sina_img = null;
	private ImageView sina_selected_img = null;
	private TextView sina_text = null;
	private RelativeLayout sina_layout = null;
	
	private LinearLayout weixin_layout = null;
	private LinearLayout weixin_friends_layout = null;
	private LinearLayout qq_friends_layout = null;
	private LinearLayout bottomLayout = null;
	private Tencent mTencent;
	private MFSnsSSOLogin ssoLogin ;
	
	/**
	 * Single click handler for every clickable view; it resolves each id by name at click time and
	 * compares in turn, so the first matching branch wins and unknown ids do nothing.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == MFSnsConfig.getIdByReflection(MFSnsUploadNewActivity.this,"id", "velrelin_qq_weibo_layout")) {
				QQWeiBoClick();
			}else if(id == MFSnsConfig.getIdByReflection(MFSnsUploadNewActivity.this,"id", "velrelin_qq_qzone_layout")){
				QQQzoneClick();
			}else if(id == MFSnsConfig.getIdByReflection(MFSnsUploadNewActivity.this,"id", "velrelin_sina_layout")){
				SinaClick();
			}else if(id == MFSnsConfig.getIdByReflection(MFSnsUploadNewActivity.this,"id", "velrelin_weixin_friends_layout")){
				// The Moments scene is used for the friends row and the chat scene for the plain
				// weixin row further down.
				WeiXinClick(SendMessageToWX.Req.WXSceneTimeline);
			}else if(id == MFSnsConfig.getIdByReflection(MFSnsUploadNewActivity.this,"id", "velrelin_weibo_share_activity_submit")){
				submit();
			}else if(id == MFSnsConfig.getIdByReflection(MFSnsUploadNewActivity.this,"id", "velrelin_weixin_layout")){
				WeiXinClick(SendMessageToWX.Req.WXSceneSession);
			}else if(id == MFSnsConfig.getIdByReflection(MFSnsUploadNewActivity.this,"id", "velrelin_qq_friends_layout")){
				qqFriendsClick();
			}else if(id == MFSnsConfig.getIdByReflection(MFSnsUploadNewActivity.this,"id", "velrelin_weibo_share_activity_back")){
				back();
			}else if(id == MFSnsConfig.getIdByReflection(MFSnsUploadNewActivity.this,"id", "velrelin_bottom_layout")){
				back();
			}
		}
	};
	
	/**
	 * Created on the thread that builds the activity, so handleMessage runs on the UI thread and
	 * may touch views after sendThread finishes.
	 */
	private Handler doresult = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			weiboShareProgressBar.setVisibility(View.GONE);
			subimt.setEnabled(true);
			// Each per-platform callback fires only for a "mf_share_success" result, but
			// onSucceeded fires whenever a listener is set, whatever the results.
			if (null != shareListener) {
				if(qq_weibo_result.equals("mf_share_success")){
					shareListener.onTencentWeiBoSucceeded(MFSnsUploadNewActivity.this);
				}
				if(qq_qzone_result.equals("mf_share_success")){
					shareListener.onTencentQzoneSucceeded(MFSnsUploadNewActivity.this);
				}
				if(sina_result.equals("mf_share_success")){
					shareListener.onSinaSucceeded(MFSnsUploadNewActivity.this);
				}
				if(renren_result.equals("mf_share_success")){
					shareListener.onRenrenSucceeded(MFSnsUploadNewActivity.this);
				}
				
				if (null != shareListener) {
					shareListener.onSucceeded(MFSnsUploadNewActivity.this);
				}
			}
			// Collects the names of attempted platforms whose result was not the success marker.
			// For example, Qzone succeeding and Sina returning any other string yields the Sina
			// name followed by the failure suffix; with no failures the success text is shown
			// instead.
			String msgToast = "";
			if (!qq_weibo_result.equals("")) {
				if(!qq_weibo_result.equals("mf_share_success")){
					msgToast = msgToast + "腾讯微博 ";
				}
			}
			
			if (!qq_qzone_result.equals("")) {
				if(!qq_qzone_result.equals("mf_share_success")){
					msgToast = msgToast + "QQ空间  ";
				}
			}
			
			if (!sina_result.equals("")) {
				if(!sina_result.equals("mf_share_success")){
					msgToast = msgToast + " 新浪微博 ";
				}
			}
			if (!renren_result.equals("")) {
				if(!renren_result.equals("mf_share_success")){
					msgToast = msgToast + " 人人网 ";
				}
			}
			if (msgToast.equals("")) {
				msgToast = "分享成功";
			} else {
				msgToast = msgToast + "分享失败";
			}
			// Results are cleared before finishing so no stale outcome is reported again.
			qq_weibo_result = "";
			qq_qzone_result = "";
			sina_result = "";
			renren_result = "";
			showToast(msgToast);
			finish();
		}
	};

	/**
	 * Sends to each selected platform one after another in a fixed order (Tencent Weibo 2, Qzone
	 * 3, Sina 1, Renren 4), blocking on each network call, then posts one message so doresult can
	 * report on the UI thread.
	 */
	private Thread sendThread = new Thread(new Runnable() {
		@Override
		public void run() {
			if(qq_weibo_state == STATE_SELECTED){
				qq_weibo_result = sendToPlatform(2);
			}
			if(qq_qzone_state == STATE_SELECTED){
				qq_qzone_result = sendToPlatform(3);
			}
			if(sina_state == STATE_SELECTED){
				sina_result = sendToPlatform(1);
			}
			if(renren_state == STATE_SELECTED){
				renren_result = sendToPlatform(4);
			}
			
			Message msg = new Message();
			msg.obj = "result";
			doresult.sendMessage(msg);
		}
	});
	
	public static void setShareListener(MFSnsShareListener shareListener) {
		MFSnsUploadNewActivity.shareListener = shareListener;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Must run before setContentView, as Android only accepts window features before content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Night mode only swaps the layout; both layouts are expected to hold the same view ids
		// that initView looks up.
		if(MFSnsConfig.NIGHTMODE){
			setContentView(MFSnsConfig.getIdByReflection(this, "layout","velrelin_weibo_share_new_activity_night"));
		}else{
			setContentView(MFSnsConfig.getIdByReflection(this, "layout","velrelin_weibo_share_new_activity"));
		}
		initView();
		// The WeChat API object is created after initView, so it is only used later from click
		// handlers.
		api = WXAPIFactory.createWXAPI(this,MFSnsConfig.CONSUMER_WEIXIN_APPID, true);
		api.registerApp(MFSnsConfig.CONSUMER_WEIXIN_APPID);
		//获得Tencent类的实例
		mTencent=Tencent.createInstance(MFSnsConfig.CONSUMER_KEY_TECENT,getApplicationContext());
	}

	/**
	 * Binds every view, fills the editor and counter, wires the click and text listeners, and
	 * finally paints the three platform rows; the content extra is expected to be present.
	 */
	private void initView() {
		contentMessage = (MFSnsShareContent) getIntent().getSerializableExtra("content");
		// A platform-specific hidden suffix for Tencent Weibo takes precedence over the general
		// one when computing the budget.
		if(contentMessage != null && contentMessage.getQqWeiboHideContent()!= null) {
			contentlength = contentlength - MFSnsUtil.lengthOfQuanJiao(contentMessage.getQqWeiboHideContent());
		}else {
			contentlength = contentlength - MFSnsUtil.lengthOfQuanJiao(contentMessage.getHideContent());
		}
		back = (FrameLayout) findViewById(MFSnsConfig.getIdByReflection(this,"id", "velrelin_weibo_share_activity_back"));
		subimt = (FrameLayout) findViewById(MFSnsConfig.getIdByReflection(this,"id", "velrelin_weibo_share_activity_submit"));
		contentEditText = (EditText) findViewById(MFSnsConfig.getIdByReflection(this,"id", "velrelin_weibo_share_activity_content"));
		weiboShareProgressBar = (ProgressBar) findViewById(MFSnsConfig.getIdByReflection(this,"id", "velrelin_weibo_share_refresh_loadprogress"));
		contentEditText.setText(contentMessage.getContent());
		imageLayout = (FrameLayout) findViewById(MFSnsConfig.getIdByReflection(this,"id", "velrelin_right_img_layout"));
		shareImage = (ImageView) findViewById(MFSnsConfig.getIdByReflection(this,"id", "velrelin_share_image"));
		if (contentMessage.getImage() == null|| contentMessage.getImage().equals("")) {
			imageLayout.setVisibility(View.GONE);
		} else {
			imageLayout.setVisibility(View.VISIBLE);
			setImage(contentMessage.getImage());
		}
		countTextView = (TextView) findViewById(MFSnsConfig.getIdByReflection(this,"id", "velrelin_weibo_share_count"));
		// The counter shows budget minus the plain character count and turns red at or below zero;
		// for example, a budget of 120 and 130 typed characters shows -10 in red.
		int totalleft = contentEditText.getText().toString().length();
		if (contentlength - totalleft <= 0) {
			countTextView.setText(contentlength - totalleft + "");
			countTextView.setTextColor(Color.parseColor("#CF1111"));
		} else {
			countTextView.setText(contentlength- contentEditText.getText().toString()
							.length() + "");
			countTextView.setTextColor(Color.parseColor("#3C3C3C"));
		}
		
		qq_weibo_img = (ImageView) findViewById(MFSnsConfig.getIdByReflection(this,"id", "velrelin_qq_weibo_img"));
		qq_weibo_selected_img = (ImageView) findViewById(MFSnsConfig.getIdByReflection(this,"id", "velrelin_qq_weibo_selected_img"));
		qq_weibo_text = (TextView) findViewById(MFSnsConfig.getIdByReflection(this,"id", "velrelin_qq_weibo_text"));
		qq_weibo_layout = (RelativeLayout) findViewById(MFSnsConfig.getIdByReflection(this,"id", "velrelin_qq_weibo_layout"));
		qq_weibo_layout.setOnClickListener(listener);
		
		qq_qzone_img = (ImageView) findViewById(MFSnsConfig.getIdByReflection(this,"id", "velrelin_qq_qzone_img"));
		qq_qzone_selected_img = (ImageView) findViewById(MFSnsConfig.getIdByReflection(this,"id", "velrelin_qq_qzone_selected_img"));
		qq_qzone_text = (TextView) findViewById(MFSnsConfig.getIdByReflection(this,"id", "velrelin_qq_qzone_text"));
		qq_qzone_layout = (RelativeLayout) findViewById(MFSnsConfig.getIdByReflection(this,"id", "velrelin_qq_qzone_layout"));
		qq_qzone_layout.setOnClickListener(listener);
		
		sina_img = (ImageView) findViewById(MFSnsConfig.getIdByReflection(this,"id", "velrelin_sina_img"));
		sina_selected_img = (ImageView) findViewById(MFSnsConfig.getIdByReflection(this,"id", "velrelin_sina_selected_img"));
		sina_text = (TextView) findViewById(MFSnsConfig.getIdByReflection(this,"id", "velrelin_sina_text"));
		sina_layout = (RelativeLayout) findViewById(MFSnsConfig.getIdByReflection(this,"id", "velrelin_sina_layout"));
		sina_layout.setOnClickListener(listener);
		
		weixin_layout = (LinearLayout) findViewById(MFSnsConfig.getIdByReflection(this,"id", "velrelin_weixin_layout"));
		weixin_layout.setOnClickListener(listener);
		qq_friends_layout = (LinearLayout) findViewById(MFSnsConfig.getIdByReflection(this,"id", "velrelin_qq_friends_layout"));
		qq_friends_layout.setOnClickListener(listener);
		weixin_friends_layout = (LinearLayout) findViewById(MFSnsConfig.getIdByReflection(this,"id", "velrelin_weixin_friends_layout"));
		weixin_friends_layout.setOnClickListener(listener);
		bottomLayout = (LinearLayout) findViewById(MFSnsConfig.getIdByReflection(this,"id", "velrelin_bottom_layout"));
		bottomLayout.setOnClickListener(listener);
		
		
		contentEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			// Recomputes the counter after every edit; here red is used only when the text length
			// strictly exceeds the budget, so exactly 0 stays grey.
			@Override
			public void afterTextChanged(Editable s) {
				int totalleft = contentEditText.getText().toString().length();
				if (totalleft > contentlength) {
					countTextView.setText(contentlength - totalleft + "");
					countTextView.setTextColor(Color.parseColor("#CF1111"));
				} else {
					countTextView.setText(contentlength- contentEditText.getText().toString().length() + "");
					countTextView.setTextColor(Color.parseColor("#3C3C3C"));
				}
			}
		});
		subimt.setOnClickListener(listener);
		back.setOnClickListener(listener);
		
		// Renren has no row here, so only the three visible rows are painted.
		initQQWeiboState();
		initQQQzoneState();
		initSinaState();
	}
	
	/**
	 * Waits 300 ms before finishing and then applies the fade-out animation as the exit
	 * transition, so the system back key, the back button and the bottom area all close the screen
	 * the same way.
	 */
	private void back() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				MFSnsUploadNewActivity.this.finish();
				overridePendingTransition(0, MFSnsConfig.getIdByReflection(MFSnsUploadNewActivity.this, "anim", "velrelin_top_fade_out"));
			}
		}, 300);
	}
	
	/**
	 * Maps checkPlatformState(2) to a state and icons; both states 0 and 1 show the unauthorized
	 * logo and the unselected mark, so the user only sees the difference when selection changes.
	 */
	private void initQQWeiboState(){
		int mfweibo = checkPlatformState(2);
		if(mfweibo == 0){
			//未授权
			qq_weibo_state = STATE_NONE;
			if(MFSnsConfig.NIGHTMODE){
				qq_weibo_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_share_tencent_weibo_logo_unauth_night"));
			}else{
				qq_weibo_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_share_tencent_weibo_logo_unauth"));
			}
			qq_weibo_selected_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_item_unselected"));
		}else if(mfweibo == 1){
			//已授权，未选择
			qq_weibo_state = STATE_AUTHORIZE;
			if(MFSnsConfig.NIGHTMODE){
			qq_weibo_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_share_tencent_weibo_logo_unauth_night"));
			}else{
			qq_weibo_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_share_tencent_weibo_logo_unauth"));
			}
			qq_weibo_selected_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_item_unselected"));
		}else if(mfweibo == 2){
			//已选择
			qq_weibo_state = STATE_SELECTED;
			if(MFSnsConfig.NIGHTMODE){
				qq_weibo_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_share_tencent_weibo_logo_night"));
			}else{
				qq_weibo_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_share_tencent_weibo_logo"));
			}
			qq_weibo_selected_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_item_selected"));
		}
	}
	
	/**
	 * Same mapping as the Tencent Weibo row, for platform 3.
	 */
	private void initQQQzoneState(){
		int mfweibo = checkPlatformState(3);
		if(mfweibo == 0){
			//未授权
			qq_qzone_state = STATE_NONE;
			if(MFSnsConfig.NIGHTMODE){
				qq_qzone_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_share_qzone_logo_unauth_night"));
			}else{
				qq_qzone_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_share_qzone_logo_unauth"));
			}
			qq_qzone_selected_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_item_unselected"));
		}else if(mfweibo == 1){
			//已授权，未选择
			qq_qzone_state = STATE_AUTHORIZE;
			if(MFSnsConfig.NIGHTMODE){
				qq_qzone_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_share_qzone_logo_unauth_night"));
			}else{
				qq_qzone_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_share_qzone_logo_unauth"));
			}
			qq_qzone_selected_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_item_unselected"));
		}else if(mfweibo == 2){
			//已选择
			qq_qzone_state = STATE_SELECTED;
			if(MFSnsConfig.NIGHTMODE){
				qq_qzone_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_share_qzone_logo_night"));
			}else{
				qq_qzone_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_share_qzone_logo"));
			}
			qq_qzone_selected_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_item_selected"));
		}
	}
	
	/**
	 * Same mapping as the other rows, for platform 1.
	 */
	private void initSinaState(){
		int mfweibo = checkPlatformState(1);
		if(mfweibo == 0){
			//未授权
			sina_state = STATE_NONE;
			if(MFSnsConfig.NIGHTMODE){
				sina_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_share_sina_logo_unauth_night"));
			}else{
				sina_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_share_sina_logo_unauth"));
			}
			sina_selected_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_item_unselected"));
		}else if(mfweibo == 1){
			//已授权，未选择
			sina_state = STATE_AUTHORIZE;
			if(MFSnsConfig.NIGHTMODE){
				sina_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_share_sina_logo_unauth_night"));
			}else{
				sina_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_share_sina_logo_unauth"));
			}
			sina_selected_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_item_unselected"));
		}else if(mfweibo == 2){
			//已选择
			sina_state = STATE_SELECTED;
			if(MFSnsConfig.NIGHTMODE){
				sina_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_share_sina_logo_night"));
			}else{
				sina_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_share_sina_logo"));
			}
			sina_selected_img.setImageResource(MFSnsConfig.getIdByReflection(this, "drawable", "velrelin_item_selected"));
		}
	}
	
	/**
	 * Moves the Sina row one step: state 0 starts an SSO login that selects the platform on
	 * success, state 1 saves "on" and state 2 saves "off", each followed by a redraw from the
	 * saved state.
	 */
	private void SinaClick(){
		int mfweibo = checkPlatformState(1);
		if(mfweibo == 0){
			//未授权
			MFSnsAuthListener listener = new MFSnsAuthListener() {

				@Override
				public void onSucceeded(Context context, MFSnsUser user) {
					MFSnsUtil.savePlatformSelected(MFSnsUploadNewActivity.this, 1, "on");
					showToast("登录成功，已绑定分享到新浪微博");
					initSinaState();
				}
				
				@Override
				public void onFail(Context context, String msg) {
					showToast(msg);
				}
			};
			
			// A fresh login object is kept in ssoLogin so onActivityResult can forward the login
			// result to it.
			ssoLogin = new MFSnsSSOLogin();
			ssoLogin.SSOLogin(this, 1, listener);
		}else if(mfweibo == 1){
			//已授权，未选择
			MFSnsUtil.savePlatformSelected(this, 1, "on");
			showToast("已绑定分享到新浪微博");
			initSinaState();
		}else if(mfweibo == 2){
			//已选择
			MFSnsUtil.savePlatformSelected(this, 1, "off");
			showToast("已取消分享到新浪微博");
			initSinaState();
		}
	}
	
	/**
	 * Same cycle for platform 2. A successful login also writes the shared Tencent flag and
	 * redraws the Qzone row too, since both rows go through the same login.
	 */
	private void QQWeiBoClick(){
		int mfweibo = checkPlatformState(2);
		if(mfweibo == 0){
			//未授权
			MFSnsAuthListener listener = new MFSnsAuthListener() {

				@Override
				public void onSucceeded(Context context, MFSnsUser user) {
					MFSnsUtil.savePlatformSelected(MFSnsUploadNewActivity.this, 2, "on");
					savePlatformSelected("on");
					showToast("登录成功，已绑定分享到腾讯微博");
					initQQWeiboState();
					initQQQzoneState();
				}
				
				@Override
				public void onFail(Context context, String msg) {
					showToast(msg);
				}
			};
			
			ssoLogin = new MFSnsSSOLogin();
			ssoLogin.SSOLogin(this, 2, listener);
		}else if(mfweibo == 1){
			//已授权，未选择
			MFSnsUtil.savePlatformSelected(this, 2, "on");
			showToast("已绑定分享到腾讯微博");
			initQQWeiboState();
		}else if(mfweibo == 2){
			//已选择
			MFSnsUtil.savePlatformSelected(this, 2, "off");
			showToast("已取消分享到腾讯微博");
			initQQWeiboState();
		}
	}
	
	/**
	 * Same cycle for platform 3, with the same shared flag and the same redraw of both Tencent
	 * rows after login.
	 */
	private void QQQzoneClick(){
		int mfweibo = checkPlatformState(3);
		if(mfweibo == 0){
			//未授权
			MFSnsAuthListener listener = new MFSnsAuthListener() {

				@Override
				public void onSucceeded(Context context, MFSnsUser user) {
					MFSnsUtil.savePlatformSelected(MFSnsUploadNewActivity.this, 3, "on");
					savePlatformSelected("on");
					showToast("登录成功，已绑定分享到QQ空间");
					initQQWeiboState();
					initQQQzoneState();
				}
				
				@Override
				public void onFail(Context context, String msg) {
					showToast(msg);
				}
			};
			
			ssoLogin = new MFSnsSSOLogin();
			ssoLogin.SSOLogin(this, 3, listener);
		}else if(mfweibo == 1){
			//已授权，未选择
			MFSnsUtil.savePlatformSelected(this, 3, "on");
			showToast("已绑定分享到QQ空间");
			initQQQzoneState();
		}else if(mfweibo == 2){
			//已选择
			MFSnsUtil.savePlatformSelected(this, 3, "off");
			showToast("已取消分享到QQ空间");
			initQQQzoneState();
		}
	}
	
	/**
	 * Builds and sends a WeChat request directly from the UI thread for the given scene, without
	 * using the selection states or sendThread.
	 */
	private void WeiXinClick(int scene){
		if(isHttpImage&&!imageDownDone){
			showToast("图片尚未下载完成，请稍等");
			return;
		}
		
		String path = contentMessage.getImage();
		File file = null;
		if(path != null){
			// Downloaded images are read from the single cache file; local paths are used as they
			// are.
			if(isHttpImage){
				file = new File(getCachUrl());
			}else{
				file = new File(contentMessage.getImage());
			}
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = contentMessage.getWapUrl();
		WXMediaMessage msg = new WXMediaMessage();
		String transaction = null;
		// A mini program card is built only when both app path and app id are non-empty; otherwise
		// the message carries a plain web page pointing at the wap URL.
		if (!TextUtils.isEmpty(contentMessage.getAppPath()) && !TextUtils.isEmpty(contentMessage.getAppId())) {
			WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
			miniProgramObj.userName = contentMessage.getAppId();
			miniProgramObj.webpageUrl = contentMessage.getWapUrl();
			miniProgramObj.path = contentMessage.getAppPath();
			msg = new WXMediaMessage(miniProgramObj);
			transaction = buildTransaction("miniProgram");
		} else {
			msg.mediaObject = webpage;
		}
		
		if(file != null){
			// The image is decoded in full and then cropped and scaled to a 150 by 150 thumbnail
			// for the message.
			Bitmap thumb = BitmapFactory.decodeFile(file.getPath());
			Bitmap thumBmp = ThumbnailUtils.extractThumbnail(thumb, 150, 150);
			msg.setThumbImage(thumBmp);
		}
		msg.title = contentMessage.getTitle();
		if(contentMessage.getDescription() != null){
			msg.description = contentMessage.getDescription();
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Mini program requests use the "miniProgram" prefix followed by the millisecond clock;
		// web page requests use the bare millisecond clock.
		if (TextUtils.isEmpty(transaction)) {
			req.transaction = String.valueOf(System.currentTimeMillis());
		} else {
			req.transaction = transaction;
		}
		
		req.message = msg;
		req.scene = scene;//SendMessageToWX.Req.WXSceneSession  SendMessageToWX.Req.WXSceneTimeline
		api.sendReq(req);
		
		// The listener is told of success as soon as the request is handed to the WeChat API,
		// without waiting for any response from WeChat.
		if(scene == SendMessageToWX.Req.WXSceneTimeline){
			if(null != shareListener){
				shareListener.onWeiXinFriendsSucceeded(this);
			}
		}else if(scene == SendMessageToWX.Req.WXSceneSession){
			if(null != shareListener){
				shareListener.onWeiXinSucceeded(this);
			}
		}
	}

	protected String buildTransaction(String type) {
		// Prefixes the millisecond clock with the type, or returns the bare clock when type is
		// null.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	private void qqFriendsClick(){
	}
	
	/**
	 * Checks, in order, network, pending image download, at least one selected platform, non-blank
	 * text and the length budget; only then does it show progress, disable the submit button and
	 * start sendThread.
	 */
	private void submit() {
		if (!MFSnsHttpUtil.isNetworkAvailable(this)) {
			showToast("没有找到可用网络");
			return;
		}
		
		if(isHttpImage&&!imageDownDone){
			showToast("图片尚未下载完成，请稍等");
			return;
		}
		
		if(qq_weibo_state != STATE_SELECTED && qq_qzone_state != STATE_SELECTED && sina_state != STATE_SELECTED && renren_state != STATE_SELECTED){
			showToast("请至少选择一个分享平台");
			return;
		}

		if (contentEditText.getText().toString() == null|| "".equals(contentEditText.getText().toString().trim())) {
			showToast("内容不能为空");
			return;
		} else if (contentEditText.getText().toString() == null|| MFSnsUtil.lengthOfQuanJiao(contentEditText.getText().toString()) > contentlength) {
			showToast("字数超过限制");
			return;
		}
		weiboShareProgressBar.setVisibility(View.VISIBLE);
		subimt.setEnabled(false);
		sendThread.start();
	}
	
	/**
	 * Runs on sendThread; returns the upload helper's result string, or null for a platform number
	 * not handled below. Every nullable content field is turned into an empty string first, and
	 * the posted body is always the edited text followed by the hidden content.
	 */
	private String sendToPlatform(int platform ){
		MFSnsUser user = MFSnsUtil.getOpenUser(this, platform);
		String content = (contentEditText.getText() == null ? "" : contentEditText.getText().toString());
		String hideContent = (contentMessage.getHideContent() == null ? "" : contentMessage.getHideContent().toString());
		String imageUrl = (contentMessage.getImage() == null ? "" : contentMessage.getImage().toString());
		String title = (contentMessage.getTitle() == null ? "" : contentMessage.getTitle().toString());
		String url = (contentMessage.getUrl() == null ? "" : contentMessage.getUrl().toString());
		String result = null;
		if(platform == 3){
			result = MFSnsUtil.addShare(content + hideContent, user.getAccessToken(), user.getOpenId(),imageUrl,title,url,content);
		}else if(platform == 4){
			result = MFSnsUtil.shareToRenRen(user.getAccessToken(), content + hideContent, url);
		}else if(platform == 1){
			if("".equals(imageUrl)||imageUrl.contains("http://")){
				result = MFSnsUtil.upload(platform, content + hideContent,imageUrl, user.getAccessToken(), user.getOpenId());
			}else{
				File image = null;
				if(isHttpImage){
					image = new File(getCachUrl());
				}else{
					image = new File(contentMessage.getImage());
				}
				result = MFSnsUtil.uploadWithPic(platform, content + hideContent, user.getAccessToken(),user.getOpenId(),image);
			}
		}else if(platform == 2) {
			if("".equals(imageUrl)||imageUrl.contains("http://")){
				result = MFSnsUtil.upload(platform, content + hideContent,imageUrl, user.getAccessToken(), user.getOpenId());
			}else{
				File image = null;
				if(isHttpImage){
					image = new File(getCachUrl());
				}else{
					image = new File(contentMessage.getImage());
				}
				result = MFSnsUtil.uploadWithPic(platform, content + hideContent, user.getAccessToken(),user.getOpenId(),image);
			}
		}
		return result;
	}

	/**
	 * Chooses how the preview is filled: http(s) URLs use the cache or start a download, while
	 * anything else is treated as a local file and shown at once.
	 */
	private void setImage(String url) {
		if (url.startsWith("http")) {
			isHttpImage = true;
			boolean iscache = getCach(url);
			if (!iscache) {
				DownloadTask task = new DownloadTask();
				task.execute(url);
			} else {
				imageDownDone = true;
				viewSetImage(getCachUrl(),shareImage);
			}
		} else {
			imageDownDone = true;
			viewSetImage(url,shareImage);
		}
	}

	/**
	 * Only one URL is remembered, so this hits only when the same URL was the last one downloaded;
	 * any new URL replaces it.
	 */
	private boolean getCach(String url) {
		SharedPreferences sharedPreferences = getSharedPreferences("uploadImage", 0);
		String imageUrl = sharedPreferences.getString("imageUrl", "");
		if (url.equals(imageUrl)) {
			return true;
		}
		return false;
	}

	private void setCach(String imageUrl) {
		SharedPreferences sharedPreferences = getSharedPreferences("uploadImage", 0);
		Editor editor = sharedPreferences.edit();
		editor.putString("imageUrl", imageUrl);
		editor.commit();
	}

	/**
	 * Fixed path of the single cached image inside the app-private "cacheImg" directory; every
	 * download shares this one name.
	 */
	private String getCachUrl() {
		File fileDir = getDir("cacheImg", Context.MODE_PRIVATE);
		StringBuilder sbpath = new StringBuilder();
		sbpath.append(fileDir.getAbsolutePath().toString());
		sbpath.append("/");
		sbpath.append("shareImg.cache");
		return sbpath.toString();
	}

	/**
	 * Downloads on a background thread through MFSnsUtil.saveImage, records the URL as cached, and
	 * on the UI thread marks the image done and shows it.
	 */
	private class DownloadTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			File image = MFSnsUtil.saveImage(MFSnsUploadNewActivity.this,params[0]);
			setCach(params[0]);
			return image.getAbsolutePath();
		}

		@Override
		protected void onPostExecute(String path) {
			super.onPostExecute(path);
			// An empty or null path leaves imageDownDone false, so submit and WeChat sharing keep
			// asking the user to wait.
			if (path != null && !path.equals("")) {
				imageDownDone = true;
				viewSetImage(path,shareImage);
			}
		}
	}
	
	/**
	 * 检测用户选择状态
	 */
	private int checkPlatformState(int platform){
		// A platform counts as chosen only when it is authorized and its saved flag reads "on"; an
		// unauthorized platform returns 0 whatever the flag says.
		boolean id = MFSnsUtil.isAuthorized(this, platform);
		if(id){
			SharedPreferences sharedPreferences = getSharedPreferences("platform_state", MODE_PRIVATE);
			String state = sharedPreferences.getString("platform_state" + platform, "off");
			if(state.equals("on")){
				return 2;
			}else{
				return 1;
			}
		}else{
			return 0;
		}
	}
	
	@Override
	protected void onResume() {
		// The listener is notified before the superclass call, in both resume and pause.
		if (null != shareListener) {
			shareListener.onResume(this);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (null != shareListener) {
			shareListener.onPause(this);
		}
		super.onPause();
	}
	
	private void showToast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Stores one shared Tencent flag, written after a successful Tencent Weibo or Qzone login.
	 */
	private void savePlatformSelected(String value){
		SharedPreferences sharedPreferences = getSharedPreferences("to_tencent", Context.MODE_PRIVATE);
		Editor edit = sharedPreferences.edit();
		edit.putString("to_tencent_state", value);
		edit.commit();
	}
	
	@SuppressWarnings("deprecation")
	private void viewSetImage(String url,ImageView imageView){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDensity = 240;
		Bitmap bitmap = BitmapFactory.decodeFile(url, options);
		BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
		bitmapDrawable.setTargetDensity(getApplicationContext().getResources().getDisplayMetrics());
		imageView.setImageDrawable(bitmapDrawable);
	}
	
	@Override
	public void onBackPressed() {
		back();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(ssoLogin!= null) {
			ssoLogin.onActivityResult(requestCode, resultCode, data);
		}
	}
}
