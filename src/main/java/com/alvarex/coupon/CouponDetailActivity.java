/*
 * Shows one coupon's detail page and runs its redeem flow. The gift id from the launching intent
 * builds a detail URL. The HTML fetched from it is shown in the WebView and also parsed into a
 * GiftArticleModel, which sets the receive button's state. A receive click checks login and the
 * locally stored balances, then shows a confirm dialog. Confirming posts an exchange request, and
 * its result code picks a toast or dialog. The login path comes back through onActivityResult,
 * which refreshes the user through br. The receive button is made unclickable while a step is
 * pending, and each dialog or response path makes it clickable again.
 */
package com.alvarex.coupon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.SettingSaveUtil;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.browser.utils.URIUtils;
import cn.com.fentara.common.android.utils.AppUtils;
import cn.com.fentara.common.android.utils.MetadataUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.PackageUtil;
import com.alvarex.common.view.niftyDialog.NiftyDialogBuilder;
import com.alvarex.config.JuInterface;
import com.alvarex.login.LoginHelper;
import com.alvarex.model.GiftArticleModel;
import com.alvarex.model.Json4Object;
import com.alvarex.model.MallAppPkg;
import com.alvarex.model.User;
import com.alvarex.personal.BusinessResponse;
import com.alvarex.personal.PersonalBiz;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the back icon, the receive button and the error view, all
 * routed through onClick.
 */
public class CouponDetailActivity extends SwipeBackActivity implements View.OnClickListener {

    //参数
    private int giftId;
    /**
     * Set only in getBunddleDate; stays null when the intent has no extras. Used as the request
     * URL, the WebView base URL and the model's article URL.
     */
    private String url;
    /**
     * Null until a detail response parses into non-empty metadata; a receive click with no model
     * shows a toast and stops.
     */
    private GiftArticleModel articleModel;
    /**
     * Both values are passed to loadDataWithBaseURL when the fetched HTML is rendered.
     */
    private final String mimeType = "text/html";
    private final String encoding = "UTF-8";
    /**
     * Filled from local storage on a receive click, or lazily on a successful exchange, so it can
     * be updated and saved back.
     */
    private User mUser;

    //兑换弹框的展示状态码
    private final int RECEIVE_SUCCESS_PROMPT_DIALOG=1;//兑换成功仅提示
    private final int RECEIVE_SURE_PROMPT_DIALOG=100;//确认兑换提示
    private final int RECEIVE_FAILURE_OVER_PROMPT_DIALOG=-5;//超出限额提示
    private final int RECEIVE_FAILURE_NOT_ENOUGH_PROMPT_DIALOG=-6;//兑换消耗条件不足提示
    private final int RECEIVE_NOT_LOGIN_PROMPT_DIALOG=-100;//未登录提示
    /**
     * Set in onBackPressed; once true, showNiftyDialog builds dialogs but no longer shows them, so
     * a late response does not pop one over a closing page.
     */
    private boolean isBack=false;
    
	ImageView mIvAppBack;
    
    TextView mTvTitle;
    
    WebView mWvCouponDetail;
    
    ProgressBar loadProgressBar;
    
    LinearLayout exceptionView;
    
    Button mBtnReceive;
    
	/**
	 * Set to null before each exchange request and rebuilt only from a successful response; the
	 * success dialog and its copy and use buttons read it.
	 */
	private CouponInfo mCouponInfo;

	/**
     * 优惠券兑换信息实体
     * 
     */
    class CouponInfo{
		/**卡号*/
        private String cardNum;
		/**密码*/
        private String cardPassword;
		/**状态**/
        private int giftStatus;
		/**商城id 链接跳转用**/
        private int mallId;
		/**链接**/
        private String mallUrl;
        
		/**
		 * @return the cardNum
		 */
		public String getCardNum() {
			return cardNum;
		}
		/**
		 * @param cardNum the cardNum to set
		 */
		public void setCardNum(String cardNum) {
			this.cardNum = cardNum;
		}
		/**
		 * @return the cardPassword
		 */
		public String getCardPassword() {
			return cardPassword;
		}
		/**
		 * @param cardPassword the cardPassword to set
		 */
		public void setCardPassword(String cardPassword) {
			this.cardPassword = cardPassword;
		}
		/**
		 * @return the giftStatus
		 */
		public int getGiftStatus() {
			return giftStatus;
		}
		/**
		 * @param giftStatus the giftStatus to set
		 */
		public void setGiftStatus(int giftStatus) {
			this.giftStatus = giftStatus;
		}
		/**
		 * @return the mallId
		 */
		public int getMallId() {
			return mallId;
		}
		/**
		 * @param mallId the mallId to set
		 */
		public void setMallId(int mallId) {
			this.mallId = mallId;
		}
		/**
		 * @return the mallUrl
		 */
		public String getMallUrl() {
			return mallUrl;
		}
		/**
		 * @param mallUrl the mallUrl to set
		 */
		public void setMallUrl(String mallUrl) {
			this.mallUrl = mallUrl;
		}
    }
    
    
    //按钮状态：可领取1；用户信息加载失败0；已领完-1；已过期-2
	private int btnStatus = 1;
	/**
	 * Created in the instance initializer below, so it exists before onCreate and can be handed to
	 * the user-info fetch in onActivityResult.
	 */
	private BusinessResponse br;
	/**
	 * Read from the intent extra "couponTag", defaulting to 1; initCreate uses it only to choose
	 * the analytics label, and values outside 0..3 send none.
	 */
	private int mCouponTag = 1; //从哪个位置进入优惠券详情的标示   0首页精选===1终端页===2广场热门===3优惠券列表
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set before initView looks up views, and initView must run before
        // initListener and initCreate touch them.
        setContentView(R.layout.coupon_detail_activity);
        initView();
        initListener();
        initCreate();
        // Counts one page view per creation through CountUtils.
        CountUtils.incCounterAsyn(886, ""); //优惠券详情页面的pv
    }


	private void initView() {
		mIvAppBack = (ImageView) findViewById(R.id.iv_app_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mWvCouponDetail = (WebView) findViewById(R.id.wv_coupon_detail);
		loadProgressBar = (ProgressBar) findViewById(R.id.loading_progress);
		exceptionView = (LinearLayout) findViewById(R.id.exceptionView);
		mBtnReceive = (Button) findViewById(R.id.btn_receive);
	}


	private void initListener() {
		mIvAppBack.setOnClickListener(this);
		mBtnReceive.setOnClickListener(this);
		exceptionView.setOnClickListener(this);
	}
	
	private void initCreate() {
		getBunddleDate();
		switch (mCouponTag) {
		case 0:
		    Mofang.onEvent(this,"open_coupon", "首页精选优惠券");
			break;
		case 1:
			Mofang.onEvent(this,"open_coupon", "终端页优惠券特型");
			break;
		case 2:
			Mofang.onEvent(this,"open_coupon", "广场热门优惠券");
			break;
		case 3:
			Mofang.onEvent(this,"open_coupon", "优惠券列表的优惠券");
			break;
		}
		mTvTitle.setText("优惠券详情");
		// Touches on the WebView go to mGestureDetector; when it returns true the event is
		// consumed and the WebView does not handle it.
		mWvCouponDetail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
		// A forced network load makes each opening of the page fetch fresh stock and expiry data.
		loaddata(true);
	}

	private void getBunddleDate() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
		    // getInt returns 0 when "id" is absent, so the URL is still built, with giftId=0.
		    giftId = bundle.getInt("id");
		    mCouponTag = bundle.getInt("couponTag",1);
		    // The query carries the gift id, the saved text size setting, the shared EnvUtil
		    // parameters and the platform.
		    url = JuInterface.GIFT_DETAIL+"?giftId="+giftId
		    		+"&fontSize="+SettingSaveUtil.getTextSizeState(this)
		    		+EnvUtil.PARAMS+"&platform=android";
		}
	}

	private void loaddata(boolean force){
		 // Hides the error view and shows the spinner before the request; getGiftDetailHandle sets
		 // both back when it answers.
		 exceptionView.setVisibility(View.GONE);
         loadProgressBar.setVisibility(View.VISIBLE);
		 HttpManager.RequestType type;
         // CACHE_FIRST is only used when force is false; every call in this class passes true.
         if(force) type = HttpManager.RequestType.FORCE_NETWORK;
         else      type = HttpManager.RequestType.CACHE_FIRST;
         HttpManager.getInstance().asyncRequest(url, getGiftDetailHandle, type, HttpManager.RequestMode.GET, "", AsyncDownloadUtils.getDefaultHeaders(this), null);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_app_back: // 返回
			onBackPressed();
			break;
		case R.id.btn_receive: //领取
		    // Checks run in order: page not parsed, user info failed (btnStatus 0), then expired
		    // or sold out (negative status), which are ignored silently.
		    if(null == articleModel){
		        ToastUtils.show(this, "未加载成功,请重新进入！", 0);
		        return;
		    }
		    if(btnStatus==0){
                ToastUtils.show(this, "加载用户信息失败，请重新登录！", 0);
                return;
            }
		    if(btnStatus<0) return;
		    // Blocks repeat taps while a dialog is prepared; showNiftyDialog sets it clickable
		    // again on each of the paths below.
		    mBtnReceive.setClickable(false);
		    
		    if(!AccountUtils.isLogin(this)){ //未登录
		        Mofang.onEvent(this,"receive_coupon", "提示登录");
		        showNiftyDialog(RECEIVE_NOT_LOGIN_PROMPT_DIALOG);
		        return;
		    }
		    //登录状态----判断积分条件
		    mUser = PersonalBiz.getPersonalInfoFromLocal(this);
		    // Any single shortfall fails the check, for example gold 50 with needGold 100 even
		    // when score and diamonds are enough. Diamonds are compared against getPurchasingGold.
		    if(mUser.getGoldAmount() < articleModel.getNeedGold() || mUser.getScore() < articleModel.getNeedScore() || mUser.getPurchasingGold() < articleModel.getDiamond()){
		        Mofang.onEvent(this,"receive_coupon", "积分或金币不足");
		        showNiftyDialog(RECEIVE_FAILURE_NOT_ENOUGH_PROMPT_DIALOG);
		        return;
		    }
			CountUtils.incCounterAsyn(887, ""); //优惠券领取按钮点击量
			// This only asks for confirmation; the exchange request is sent from the dialog's OK
			// button.
			showNiftyDialog(RECEIVE_SURE_PROMPT_DIALOG);//显示确定兑换提示
			break;
		case R.id.exceptionView:
			// Tapping the error view retries the detail load from the network.
			loaddata(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Mofang.onResume(this, "优惠券详情");
	}

	@Override
	public void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}
	//********************************************http请求处理*************************************************
	private HttpCallBack getGiftDetailHandle = new HttpCallBack() {
		
		@Override
		public void onResponse(Object arg0, HttpManager.PCResponse response) {
			final String htmlString = response.getResponse();
			// The same HTML string is both parsed for metadata and rendered, so the button state
			// always matches the page being shown.
			articleModel = getArticleModel(CouponDetailActivity.this,htmlString);
			if(null != articleModel){
				articleModel.setArticleUrl(url);
                // url is passed as both base URL and history URL, so relative links in the HTML
                // resolve against the detail endpoint.
                mWvCouponDetail.loadDataWithBaseURL(url, htmlString, mimeType, encoding, url);
                mWvCouponDetail.setVisibility(View.VISIBLE);
		        // An expiryDate of 0 means no expiry is set. Otherwise it is compared with the
		        // current time in milliseconds: expiry 1000 and now 1500 give 500 ≥ 0, so the
		        // coupon is expired. Expiry wins over an empty stock.
		        if(0 != articleModel.getExpiryDate() && 0 <= System.currentTimeMillis() - articleModel.getExpiryDate()){ //已过期
		            mBtnReceive.setText("已过期");
		            btnStatus = -2;
		            mBtnReceive.setEnabled(false);
		        }else if(articleModel.getStockNum() == 0){ //已领完
		        	mBtnReceive.setText("已领完");
		            btnStatus = -1;
		            mBtnReceive.setEnabled(false);
		        }
			}else{
			    // Without usable metadata the page is still shown, but articleModel stays null, so
			    // receive clicks stop at the "not loaded" toast.
			    mWvCouponDetail.loadDataWithBaseURL(url, htmlString, mimeType, encoding, url);
                mWvCouponDetail.setVisibility(View.VISIBLE);
			}
			loadProgressBar.setVisibility(View.GONE);
	        exceptionView.setVisibility(View.GONE);
		}

        @Override
        public void onFailure(int arg0, Exception arg1) {
            super.onFailure(arg0, arg1);
            // On failure the WebView is hidden and the clickable error view is shown so the user
            // can retry.
            mWvCouponDetail.setVisibility(View.GONE);
            loadProgressBar.setVisibility(View.GONE);
            exceptionView.setVisibility(View.VISIBLE);
        }
	};
	
	@Override
	public void onBackPressed() {
	    // Must be set before super.onBackPressed so dialogs requested by responses that are still
	    // pending are suppressed.
	    isBack = true;
	    super.onBackPressed();
	}
	
	/**
	 * 从页面元数据解析优惠券信息实体
	 */
	public static GiftArticleModel getArticleModel(Context context,String content) {
		// Returns null when parsing gives no metadata or an empty set. Missing keys fall back to 0
		// or "".
		MetadataUtils.Metadata metadata = MetadataUtils.praseHtml(content);
		GiftArticleModel articleModel = null;
		if(metadata != null) {
			try {
				if(metadata.size() > 0) {
					articleModel = new GiftArticleModel();
					articleModel.setGiftId(metadata.getInt("giftId", 0));
	                articleModel.setGiftName(metadata.getString("giftName", ""));
	                articleModel.setStockNum(metadata.getInt("stockNum", 0));
	                articleModel.setExpiryDate(metadata.getLong("expiryDate", 0));
	                articleModel.setRemainingDay(metadata.getInt("remainingDay", 0));
	                articleModel.setNeedScore(metadata.getInt("needScore", 0));
	                articleModel.setNeedGold(metadata.getInt("needGold", 0));
	                // The metadata key "needDiamond" is stored through setDiamond, which is what
	                // the balance check and dialogs read.
	                articleModel.setDiamond(metadata.getInt("needDiamond", 0));
				}
			}catch (Exception e) {
				// An exception after the model is created leaves it partly filled, and that
				// partial model is still returned.
				ToastUtils.show(context, "数据异常，请稍后再试！", 1);
			}
		}
		return articleModel;
	}
	
	//**********************************************自定义弹框提示********************************************
	private void showNiftyDialog(final int status) {
		// A fresh dialog is built on each call from one shared layout; each status case shows only
		// the parts it needs.
		final NiftyDialogBuilder dialog = new NiftyDialogBuilder(CouponDetailActivity.this, R.style.dialog_untran, false);
		dialog.setContentView(R.layout.coupon_dialog_layout);
		TextView tv_failure_title =(TextView) dialog.findViewById(R.id.tv_failure_title);
		TextView tv_success_title =(TextView) dialog.findViewById(R.id.tv_success_title);
		TextView tv_message=(TextView) dialog.findViewById(R.id.tv_message);
		LinearLayout ll_cardnum = (LinearLayout) dialog.findViewById(R.id.ll_cardnum);
		TextView tv_cardnum=(TextView) dialog.findViewById(R.id.tv_cardnum);
		Button btn_copy_cardnum=(Button) dialog.findViewById(R.id.btn_copy_cardnum);
		LinearLayout ll_cardpwd = (LinearLayout) dialog.findViewById(R.id.ll_cardpwd);
		TextView tv_cardpwd=(TextView) dialog.findViewById(R.id.tv_cardpwd);
		Button btn_copy_cardpwd=(Button) dialog.findViewById(R.id.btn_copy_cardpwd);
		LinearLayout rr_receive_condition=(LinearLayout) dialog.findViewById(R.id.rr_receive_condition);
		TextView tv_gold=(TextView) dialog.findViewById(R.id.tv_gold);
		TextView tv_score=(TextView) dialog.findViewById(R.id.tv_score);
		TextView tv_diamond=(TextView) dialog.findViewById(R.id.tv_diamond);
		View divider=dialog.findViewById(R.id.divier);
		LinearLayout ll_button_panel = (LinearLayout) dialog.findViewById(R.id.ll_button_panel);
		Button btn_left=(Button) dialog.findViewById(R.id.btn_left);
		Button btn_right=(Button) dialog.findViewById(R.id.btn_right);
		
		switch (status) {
		case RECEIVE_SUCCESS_PROMPT_DIALOG: //兑换成功信息提示
			tv_success_title.setText(getString(R.string.receive_success));
			tv_success_title.setVisibility(View.VISIBLE);
			tv_message.setText(R.string.receive_success_prompt);
			// Relies on mCouponInfo having been filled by handleReceiveStatus just before this
			// dialog is requested.
			tv_cardnum.setText(mCouponInfo.getCardNum());
			ll_cardnum.setVisibility(View.VISIBLE);
			// The password row is shown only for a non-empty password, since some coupons have
			// only a card number.
			if(mCouponInfo.getCardPassword() != null && !"".equals(mCouponInfo.getCardPassword())){
			    tv_cardpwd.setText(mCouponInfo.getCardPassword());
			    ll_cardpwd.setVisibility(View.VISIBLE);
			}
			btn_left.setText(getString(R.string.view_coupon_btn));
			btn_right.setText(getString(R.string.use_coupon_btn));
			divider.setVisibility(View.VISIBLE);
			ll_button_panel.setVisibility(View.VISIBLE);
			//复制卡号
			btn_copy_cardnum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mCouponInfo!=null&&mCouponInfo.getCardNum() != null){
                        PackageUtil.copyString(CouponDetailActivity.this, mCouponInfo.getCardNum(), "复制券号成功");
                    }
                }
            });
			//复制密码
            btn_copy_cardpwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mCouponInfo!=null&&mCouponInfo.getCardPassword() != null){
                        PackageUtil.copyString(CouponDetailActivity.this, mCouponInfo.getCardPassword(), "复制密码成功");
                    }
                }
            });
            // 查看优惠券
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.startActivity(CouponDetailActivity.this, CouponActivity.class, null);
                    dismissNiftyDialog(dialog, false, 0);
                }
            });
            //使用优惠券
            btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the coupon's mall id maps to a known package that is installed, that app
                    // is launched; every other case opens mallUrl through URIUtils.
                    HashMap<Integer, MallAppPkg> mallAppPkgMap = MallAppPkg.getMallAppPkgMap();
                    if (mallAppPkgMap.containsKey(mCouponInfo.getMallId())) {
                        MallAppPkg appPkg = mallAppPkgMap.get(mCouponInfo.getMallId());
                        if (AppUtils.isExistApp(CouponDetailActivity.this, appPkg.getPackageName())) { //已安装商城
                            AppUtils.startApp(CouponDetailActivity.this, appPkg.getPackageName());
                        } else {
                            URIUtils.dispatchByUrl(CouponDetailActivity.this, null, mCouponInfo.getMallUrl());
                        }
                    } else {
                        URIUtils.dispatchByUrl(CouponDetailActivity.this, null, mCouponInfo.getMallUrl());
                    }
                }
            });
			break;
		case RECEIVE_SURE_PROMPT_DIALOG: //确认
			// In the message, the first four characters are gray, the last character (the question
			// mark) is gray, and everything between is red. For a name "AB" the length is 11,
			// giving spans [0,4), [4,10) and [10,11).
			SpannableString spanText=new SpannableString("确定领取 “"+articleModel.getGiftName()+"” ？");
			spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#777777")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#F22F4A")), 4, spanText.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#777777")), spanText.length()-1, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_message.setText(spanText);
			// Shows the cost as negative amounts; the condition row is made visible only in this
			// case and the not-enough case.
			tv_gold.setText(getString(R.string.gold)+":-"+articleModel.getNeedGold());
			tv_score.setText(getString(R.string.score)+":-"+articleModel.getNeedScore());
			tv_diamond.setText(getString(R.string.diamond)+":-"+articleModel.getDiamond());
			rr_receive_condition.setVisibility(View.VISIBLE);
			// 按钮部分
			btn_left.setText(getString(R.string.cancle)); // 取消
			btn_right.setText(getString(R.string.ok)); // 确定
			btn_right.setTextColor(Color.parseColor("#F22F4A"));
			divider.setVisibility(View.VISIBLE);
			ll_button_panel.setVisibility(View.VISIBLE);
			btn_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    dismissNiftyDialog(dialog, false, 0);
				}
			});
			btn_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears old card data before the request, so a later success dialog cannot
					// show a previous exchange's card.
					mCouponInfo = null;
					receiveCoupon();//调接口
					dismissNiftyDialog(dialog, false, 0);
				}
			});
			break;
		case RECEIVE_FAILURE_OVER_PROMPT_DIALOG://领取失败信息提示
			tv_failure_title.setText(getString(R.string.receive_failure));
			tv_failure_title.setVisibility(View.VISIBLE);
			tv_message.setText(getString(R.string.receive_over_prompt));
			// Failure dialogs have no action buttons and close themselves after 3000 ms; the close
			// icon can dismiss them sooner.
			dismissNiftyDialog(dialog, true, 3000);
			break;
		case RECEIVE_FAILURE_NOT_ENOUGH_PROMPT_DIALOG://领取失败信息提示
			tv_failure_title.setText(getString(R.string.receive_failure));
			tv_failure_title.setVisibility(View.VISIBLE);
			tv_message.setText(getString(R.string.receive_not_enough_prompt));
			tv_gold.setText(getString(R.string.gold)+":-"+articleModel.getNeedGold());
			tv_score.setText(getString(R.string.score)+":-"+articleModel.getNeedScore());
			tv_diamond.setText(getString(R.string.diamond)+":-"+articleModel.getDiamond());
			rr_receive_condition.setVisibility(View.VISIBLE);
			dismissNiftyDialog(dialog, true, 3000);
			break;
		case RECEIVE_NOT_LOGIN_PROMPT_DIALOG://未登录提示
			tv_message.setText(getString(R.string.receive_not_login_prompt));
			btn_left.setText(getString(R.string.cancle)); 
			btn_right.setText(getString(R.string.login));
			divider.setVisibility(View.VISIBLE);
			ll_button_panel.setVisibility(View.VISIBLE);
			btn_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    dismissNiftyDialog(dialog, false, 0);
				}
			});
			btn_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    // Starts login with request code 98; the result comes back through
				    // onActivityResult, which refreshes the user info.
				    LoginHelper.login(CouponDetailActivity.this, new Bundle(), testLogionFromCoupon);
				    dismissNiftyDialog(dialog, false, 0);
				}
			});
			break;
		default:
			break;
		}
		//关闭按钮
		final NiftyDialogBuilder mDialog = dialog;
		// The close icon is wired for every status, including ones with no buttons.
		View v =dialog.findViewById(R.id.tv_close);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDialog!=null&&mDialog.isShowing()){
					mDialog.dismiss();
				}
			}
		});
		if(!isBack){
            dialog.show();
        }
		// Restores the click blocked in onClick, even when the dialog is not shown because back
		// was pressed.
		mBtnReceive.setClickable(true);
	}
	
	/**
	 * With needDelay set, dismissal is posted on a Handler; a delay of 0 or less falls back to
	 * 3000 ms. The isShowing check skips dialogs already closed by the user.
	 */
	private void dismissNiftyDialog(final NiftyDialogBuilder mDialog, boolean needDelay, long delayTime) {
	    if(needDelay){
	        new Handler().postDelayed(new Runnable() {
	            public void run() {
	                if(mDialog != null && mDialog.isShowing())
	                    mDialog.dismiss();
	            }
	        }, delayTime > 0 ? delayTime : 3000);
        }else{
            if(mDialog != null && mDialog.isShowing())
                mDialog.dismiss();
        }
	}
	
	// 领取兑换
	private void receiveCoupon(){
	    // The exchange is a forced-network POST whose only form field is the gift id as a string.
	    final Map<String, String> params = new HashMap<String, String>();
	    params.put("giftId", ""+giftId);
        HttpManager.getInstance().asyncRequest(JuInterface.EXCHANGE_COUPON, new HttpCallBack() {
            @Override
            public void onResponse(Object arg0, HttpManager.PCResponse response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponse());
                    // The outer status must be 1 for the inner data object to be examined; any
                    // other value is a generic failure.
                    if (1 == jsonObject.optInt("status")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if(null != data){
                            handleReceiveStatus(data);
                        }else{
                            ToastUtils.show(getApplicationContext(), "数据格式错误！", 1);
                        }
                    } else {
                        ToastUtils.show(getApplicationContext(), "领取失败，请稍后再试！", 1);
                        Mofang.onEvent(getApplicationContext(), "receive_coupon", "领取失败");
                    }
                    // Every branch, including JSON errors and network failure, makes the receive
                    // button clickable again.
                    mBtnReceive.setClickable(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show(getApplicationContext(), "数据格式错误！", 1);
                    mBtnReceive.setClickable(true);
                }
            }
            @Override
            public void onFailure(int arg0, Exception arg1) {
                ToastUtils.show(CouponDetailActivity.this, "领取失败，请稍后再试！", 1);
                mBtnReceive.setClickable(true);
                Mofang.onEvent(CouponDetailActivity.this, "receive_coupon", "领取失败");
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", AsyncDownloadUtils.getDefaultHeaders(this), params);
	}
	
	/**
	 * 对兑换接口返回的数据进行处理
	 * @param jsonObj
	 */
	private void handleReceiveStatus(JSONObject jsonObj) {
	    // Reads the inner status code; a code not listed here does nothing beyond what
	    // receiveCoupon already did.
	    switch (jsonObj.optInt("status")) {
        case -8: //兑换失败
            Mofang.onEvent(this, "receive_coupon", "领取失败");
            ToastUtils.show(this, "兑换失败", 0);
            break;
        case -7: //优惠券已无效
            // A code of -7 (and -3 below) disables the button in place and also reloads the page,
            // so the refreshed metadata shows the same state.
            mBtnReceive.setText("已领完");
            btnStatus = -1;
            mBtnReceive.setEnabled(false);
            loaddata(true);
            ToastUtils.show(this, "该优惠券无效或已全部被兑换!", 0);
            break;
        case -6: //优惠券兑换积分金币不足
            Mofang.onEvent(this, "receive_coupon", "积分或金币不足");
            // These codes reuse the dialog constants with the same values, so the server's
            // insufficient-balance and over-limit results show the same dialogs as the local
            // checks.
            showNiftyDialog(RECEIVE_FAILURE_NOT_ENOUGH_PROMPT_DIALOG);
            break;
        case -5: //超出限额
            Mofang.onEvent(this, "receive_coupon", "已达限额");
            showNiftyDialog(RECEIVE_FAILURE_OVER_PROMPT_DIALOG);
            break;
        case -4: //兑换出错
            Mofang.onEvent(this, "receive_coupon", "领取失败");
            ToastUtils.show(this, "兑换出错，请稍后再试", 0);
            break;
        case -3: //优惠券已过期
            Mofang.onEvent(this, "receive_coupon", "领取失败");
            mBtnReceive.setText("已过期");
            btnStatus = -2;
            mBtnReceive.setEnabled(false);
            loaddata(true);
            ToastUtils.show(this, "该优惠券已过期", 0);
            break;
        case -2: //该优惠券无效
            Mofang.onEvent(this, "receive_coupon", "领取失败");
            ToastUtils.show(this, "该优惠券无效", 0);
            break;
        case -1: //提示刷新页面重试
            Mofang.onEvent(this, "receive_coupon", "领取失败");
            ToastUtils.show(this, "请刷新页面重试", 0);
            break;
        case 1:
            // Card data and balances are stored only when the page model exists. The reload and
            // success dialog below run either way.
            if(null != articleModel){
                mCouponInfo = new CouponInfo();
                mCouponInfo.setCardNum(jsonObj.optString("cardNum"));
                mCouponInfo.setCardPassword(jsonObj.optString("cardPassword"));
                mCouponInfo.setGiftStatus(jsonObj.optInt("giftStatus"));
                mCouponInfo.setMallId(jsonObj.optInt("mallId"));
                mCouponInfo.setMallUrl(jsonObj.optString("mallUrl"));
                articleModel.setGold(jsonObj.optInt("gold"));
                articleModel.setScore(jsonObj.optInt("score"));
                //更新用户信息积分金币
                if(null == mUser) mUser = PersonalBiz.getPersonalInfoFromLocal(this);
                // The new gold and score from the response replace the local user's values and are
                // saved, so the next balance check in onClick uses them.
                mUser.setGoldAmount(jsonObj.optInt("gold"));
                mUser.setScore(jsonObj.optInt("score"));
                PersonalBiz.saveUserInfo(this, mUser);
            }
            Mofang.onEvent(this, "receive_coupon", "领取成功");
            // Reloads from the network so stock and expiry reflect this exchange, while the
            // success dialog shows the card details.
            loaddata(true);
            showNiftyDialog(RECEIVE_SUCCESS_PROMPT_DIALOG);
            break;
        }
	}
	
    //---------------------------------------------------更新金币积分-----------------------------------------------------
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Only a successful return from the login started in the not-logged-in dialog triggers a
        // refresh of user info; the button stays blocked until br answers.
        if (testLogionFromCoupon == requestCode && resultCode == RESULT_OK) {
            loadProgressBar.setVisibility(View.VISIBLE);
            mBtnReceive.setClickable(false);
            PersonalBiz.fetchDataBySessionId(JuInterface.GET_USER_INFO, CouponDetailActivity.this, br);
        }
    }
    
    {
        // Built in an instance initializer, so the callback exists as soon as the activity is
        // constructed.
        br = new BusinessResponse() {
            @Override
            public void onSuccess(String action,JSONObject jsonObj) {
                loadProgressBar.setVisibility(View.INVISIBLE);
                if(action.equals(JuInterface.GET_USER_INFO)){
                    Json4Object json4Object = Json4Object.fromJson(jsonObj.toString(), User.class);
                    // Only a parsed response with status 1 and a non-null user is saved locally,
                    // for the balance check on the next receive click.
                    if (null != json4Object && json4Object.getStatus() == 1) {
                        User user = (User) json4Object.getData();
                        if(null != user) {
                            PersonalBiz.saveUserInfo(CouponDetailActivity.this, user); //更新详情积分金币
                        }
                    }
                }
                // Marks this activity's result as OK after a successful user fetch, whether or not
                // a user was saved.
                setResult(RESULT_OK);
                mBtnReceive.setClickable(true);
            }
            @Override
            public void onFail(String action, Throwable throwable, String content) {
                loadProgressBar.setVisibility(View.INVISIBLE);
                if (action.equals(JuInterface.GET_USER_INFO)) {
                    ToastUtils.show(CouponDetailActivity.this, "加载用户信息失败，请重新登录！", 0);
                    // Setting 0 makes later receive clicks show the "reload user info" toast
                    // instead of continuing.
                    btnStatus= 0;
                }
                mBtnReceive.setClickable(true);
            }
        };
    }
    /**
     * Request code shared by the login call in the dialog and the check in onActivityResult.
     */
    private static final int testLogionFromCoupon = 98;
    
}
