/*
 * Lets a logged-in user edit one existing shipping address passed in through the launching intent,
 * then saves it to the server. The record fills the form on start. A region popup can replace its
 * province, city and district, and a separate activity started for a result can replace its two ID
 * card photo URLs. Tapping the finish text validates the fields in a fixed order, copies them back
 * into the same record and posts it as signed JSON. The HTTP callbacks turn the reply status into
 * handler messages, which show a toast or close the screen.
 */
package com.alvarex.receiveinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.framework.http.client.AsyncHttpClient;
import cn.com.fentara.android.framework.http.client.AsyncHttpResponseHandler;
import cn.com.fentara.common.android.utils.StringUtils;
import cn.com.fentara.okhttputil.PostForSafeUtil;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.widget.DialogWait;
import com.alvarex.config.JuInterface;
import com.alvarex.receiveinfo.place.ReceiveInfo;
import com.alvarex.receiveinfo.place.model.CityModel;
import com.alvarex.receiveinfo.place.model.DistrictModel;
import com.alvarex.receiveinfo.place.model.PopuWindows;
import com.alvarex.receiveinfo.place.model.ProvinceModel;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 编辑收货信息
 * 
 */
@EActivity(R.layout.receive_infoadd_activity)
public class ReceiveInfoEditActivity extends SwipeBackActivity {
	@ViewById(R.id.iv_app_back)
	ImageView mIvAppBack;
	@ViewById(R.id.tv_title)
	TextView mTvTitle;
	@ViewById(R.id.bt_receive_save)
	Button bt_receive_save;
	/**
	 * Bound to the tv_register view; with the save button hidden, this finish text is the only
	 * control here that starts a save.
	 */
	@ViewById(R.id.tv_register)
	TextView tv_finish;
	@ViewById(R.id.ed_receive_name)
	EditText ed_receive_name;// 收货人
	@ViewById(R.id.ed_receive_place)
	EditText ed_receive_place;// 所在地
	@ViewById(R.id.ed_receive_phone)
	EditText ed_receive_phone;// 手机号码
	@ViewById(R.id.ed_receive_idcardNo)
	EditText ed_receive_idcardNo;// 身份证号
	@ViewById(R.id.ed_receive_zip_code)
	EditText ed_receive_zip_code;
	@ViewById(R.id.ed_receive_address)
	EditText ed_receive_address;// 详细地址
	@ViewById(R.id.ed_receive_identity)
	TextView ed_receive_identity;// 身份证照片
	/**
	 * Copied from the logged-in account in checkInput and read by updateReceiveInfo for the Cookie
	 * header, so checkInput must run first.
	 */
	private String sessionId;
	/**
	 * Message codes for the handler. The error codes equal the server's reply status values, so
	 * onSuccess can forward a matching status unchanged, and a status of 1 means success.
	 */
	private static final int SAVE_BEGIN = 0;
	private static final int SAVE_SUCCESS = 1;
	private static final int SAVE_FAIL = 2;
	private static final int NAME_ERROR = 31;
	private static final int DETAIL_ERROR = 35;// 详细地址不符合要求
	private static final int NUMBER_RECEIVE_ERROR = 40;// 最多可创建20个收货地址
	private static final int SUMMIT_ERROR = 41;// 请勿重复提交
	private static final int IDENTITY_CODE_ERROR = 38;// 身份证号码不符合格式
	private PopuWindows popuWindows;
	/**
	 * The record being edited; it is read from the intent, receives every form value before
	 * upload, and is the object sent.
	 */
	private ReceiveInfo receiveInfo;
	public static final int ForResult = 100;
	/**
	 * These three are set only by the region popup callback, so they stay null until the user
	 * picks a region, and checkInput then keeps the record's original region.
	 */
	private ProvinceModel mProvice;// 省份
	private DistrictModel mDistrict;// 区地址
	private CityModel mCity;// 城市
	private DialogWait dialogWait;

	@AfterViews
	void initCreate() {
		mTvTitle.setText("编辑收货信息");
		tv_finish.setText("完成");
		tv_finish.setVisibility(View.VISIBLE);
		bt_receive_save.setVisibility(View.GONE);
		dialogWait = new DialogWait(this);
		popuWindows = new PopuWindows(this);
		// initBundle must run before initDatas, which reads receiveInfo.
		initBundle();
		initDatas();
		popuWindows.setListener(new PopuWindows.Listener() {

			@Override
			public void okGetData(ProvinceModel provice, CityModel city,
					DistrictModel distinct, String zipCode) {
				// When province and city print the same text, the province is dropped: province
				// "X", city "X", district "Y" shows "X Y"; otherwise all three are shown.
				// checkInput later splits this space-separated text.
				if (provice.toString().equals(city.toString())) {
					ed_receive_place.setText(city + " " + distinct);
				} else {
					ed_receive_place.setText(provice + " " + city + " "
							+ distinct);
				}
				mProvice = provice;
				mCity = city;
				mDistrict = distinct;

			}
		});
	}

	private void initBundle() {
		receiveInfo = (ReceiveInfo) getIntent().getSerializableExtra("receive");
	}

	private void initDatas() {
		ed_receive_name.setText(receiveInfo.getName());
		ed_receive_phone.setText(receiveInfo.getPhone());
		ed_receive_idcardNo.setText(receiveInfo.getIdcardNo());
		ed_receive_zip_code.setText(receiveInfo.getPostcode());

		String s;
		// Same rule as the popup callback: a province equal to its city shows as province plus
		// county, otherwise all three parts are shown.
		if (receiveInfo.getProvince().toString()
				.equals(receiveInfo.getCity().toString())) {
			s = receiveInfo.getProvince() + " " + receiveInfo.getCounty();
		} else {
			s = receiveInfo.getProvince() + " " + receiveInfo.getCity() + " "
					+ receiveInfo.getCounty();
		}
		// Strips every run of digits and hyphens from the shown text only, e.g. "A12 B-3 C"
		// becomes "A B C"; the record's fields keep their values.
		ed_receive_place.setText(s.replaceAll("[0-9-]+", ""));
		ed_receive_address.setText(receiveInfo.getDetail());
	}

	@Click({ R.id.iv_app_back, R.id.ed_receive_identity, R.id.tv_register })
	void click(View v) {
		switch (v.getId()) {
		case R.id.iv_app_back:
			onBackPressed();
			break;
		// Passes the current photo URLs to the photo screen; its result comes back in
		// onActivityResult under request code ForResult.
		case R.id.ed_receive_identity:
			Bundle bundle = new Bundle();
			bundle.putString("identity_card_positive_url",
					receiveInfo.getIdcardImga());
			bundle.putString("identity_card_reverse_url",
					receiveInfo.getIdcardImgb());
			IntentUtils.startActivityForResult(this,
					IdentityAuthActivity_.class, bundle, ForResult);
			break;
		case R.id.tv_register:
			checkInput();

			break;
		}
	}

	/**
	 * Returning false leaves the touch unconsumed, so the fields still take focus and normal
	 * input.
	 */
	@Touch({ R.id.ed_receive_name, R.id.ed_receive_phone,
			R.id.ed_receive_idcardNo, R.id.ed_receive_place,
			R.id.ed_receive_zip_code })
	boolean touch(View v) {
		switch (v.getId()) {
		case R.id.ed_receive_place:// 点击地址
			// 隐藏输入法键盘
			View view = getWindow().peekDecorView();
			if (view != null) {
				InputMethodManager inputmanger = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			popuWindows.showAtLocation(bt_receive_save, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.ed_receive_name:
			// Resets the red colour that checkInput sets on a name that is too short.
			ed_receive_name.setTextColor(Color.BLACK);
			break;
		case R.id.ed_receive_phone:
			ed_receive_phone.setTextColor(Color.BLACK);
			break;
		}
		return false;
	}

	/**
	 * 消息处理
	 */
	private Handler handler = new Handler() {
		// The handler is created with the no-argument constructor while the activity is
		// constructed, so messages sent from the HTTP callbacks run on the main thread, where the
		// dialog and toasts can be used.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SAVE_BEGIN:
				dialogWait.show();
				break;
			// On success the wait dialog is closed and the screen leaves with the right fade-out
			// animation.
			case SAVE_SUCCESS:
				dialogWait.dismiss();
				finish();
				overridePendingTransition(0, R.anim.right_fade_out);
				onBackPressed();
				break;

			// Every failure message goes through showMessage, which also dismisses the wait dialog
			// shown by SAVE_BEGIN.
			case SAVE_FAIL:
				showMessage("保存失败,请重新保存");
				break;
			case NAME_ERROR:
				showMessage("收货人姓名不符合要求");
				break;
			case DETAIL_ERROR:
				showMessage("详细地址不符合要求");
				break;
			case NUMBER_RECEIVE_ERROR:
				showMessage("最多可创建20个收货地址");
				break;
			case SUMMIT_ERROR:
				showMessage("请勿重复提交");
				break;
			case IDENTITY_CODE_ERROR:
				showMessage("身份证号码不符合格式");
				break;
			}
		}
	};

	private void showMessage(String msg) {
		ToastUtils.show(this, msg, Toast.LENGTH_SHORT);
		dialogWait.dismiss();
	}

	/**
	 * Runs only for a logged-in user. The checks stop at the first failure with a toast: a name of
	 * at least 2 characters, a mobile number, an ID number, both ID photo URLs non-empty, a
	 * postcode, a chosen place, and then a non-empty detail address.
	 */
	private void checkInput() {
		if (AccountUtils.isLogin(this)) {
			sessionId = AccountUtils.getLoginAccount(this).getSessionId();
			boolean isCheck = true;
			String name = ed_receive_name.getText().toString();
			String fillPlace = ed_receive_place.getText().toString();
			String province = "";
			String city = "";
			String county = "";
			String phone = ed_receive_phone.getText().toString();
			String detail = ed_receive_address.getText().toString();
			String idcardNo = ed_receive_idcardNo.getText().toString();
			String idcardImga = receiveInfo.getIdcardImga();
			String idcardImgb = receiveInfo.getIdcardImgb();
			String postcode = ed_receive_zip_code.getText().toString();
			if (name.length() < 2) {
				ed_receive_name.setTextColor(Color.RED);
				ToastUtils.show(this, "收货人姓名不符合要求", Toast.LENGTH_SHORT);
			} else if (!StringUtils.isMobile(phone)) {
				ToastUtils.show(this, "手机号码不符合要求", Toast.LENGTH_SHORT);
			} else if (!StringUtils.isIdCard(idcardNo)) {
				ToastUtils.show(this, "身份证号码不符合格式", Toast.LENGTH_SHORT);
			} else if (StringUtils.isEmpty(idcardImga)
					|| StringUtils.isEmpty(idcardImgb)) {
				ToastUtils.show(this, "身份证照片不能为空", Toast.LENGTH_SHORT);
			} else if (!StringUtils.isCode(postcode)) {
				ToastUtils.show(this, "邮政编码不符合要求", Toast.LENGTH_SHORT);
			} else {
				// The place text needs at least two space-separated parts. "X" alone fails, which
				// clears isCheck and prevents the upload.
				String[] place = fillPlace.split(" ");
				if (place.length < 2) {
					ToastUtils.show(this, "请选择所在地", Toast.LENGTH_SHORT);
					isCheck = false;
				} else {
					// After a popup pick where province equals city, the city goes into province
					// and the district into city, leaving county empty. Picking "X", "X", "Y"
					// sends province "X", city "Y" and county "".
					if (mProvice != null && mCity != null) {
						if (mProvice.mToSrting().equals(mCity.mToSrting())) {
							province = mCity.mToSrting();
							city = mDistrict.mToSrting();
						} else {
							province = mProvice.mToSrting();
							city = mCity.mToSrting();
							county = mDistrict.mToSrting();
						}
					} else {
						// Without a popup pick, the record's original region is kept.
						province = receiveInfo.getProvince();
						city = receiveInfo.getCity();
						county = receiveInfo.getCounty();
					}
				}
				if (detail.length() < 1) {
					ToastUtils.show(this, "详细地址不符合要求", Toast.LENGTH_SHORT);
				} else {
					// Form values are written into the record before the request is built, because
					// updateReceiveInfo reads from the record rather than from the views.
					receiveInfo.setName(name);
					if (isCheck) {
						receiveInfo.setProvince(province);
						receiveInfo.setCity(city);
						receiveInfo.setCounty(county);
					}
					receiveInfo.setPhone(phone);
					receiveInfo.setDetail(detail);
					receiveInfo.setIdcardNo(idcardNo);
					receiveInfo.setPostcode(postcode);

					if (isCheck) {
						updateReceiveInfo(receiveInfo);
					}
				}
			}
		} else {
			ToastUtils.show(this, "未登陆", Toast.LENGTH_SHORT);
		}
	}

	private void updateReceiveInfo(ReceiveInfo receiveInfo) {
		AsyncHttpClient httpClicent = AsyncHttpClient.getHttpClientInstance();
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("addrId", receiveInfo.getAddrId());// 收货地址id
		maps.put("name", receiveInfo.getName());
		maps.put("province", receiveInfo.getProvince());
		maps.put("city", receiveInfo.getCity());
		maps.put("county", receiveInfo.getCounty());
		maps.put("phone", receiveInfo.getPhone());
		maps.put("detail", receiveInfo.getDetail());
		maps.put("idcardNo", receiveInfo.getIdcardNo());
		maps.put("idcardImga", receiveInfo.getIdcardImga());
		maps.put("idcardImgb", receiveInfo.getIdcardImgb());
		maps.put("postcode", receiveInfo.getPostcode());
		// The Sign header is the MD5 of the exact JSON string that becomes the request body, so
		// the body and the signature come from the same text.
		String params_str = PostForSafeUtil.paramsToJsonByGson(maps);
		String sign = PostForSafeUtil.Md5Sign(params_str);
		// The session travels in a Cookie header, made of the EnvUtil prefix followed by
		// sessionId.
		Header[] headers = {
				new BasicHeader("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE
						+ sessionId), new BasicHeader("Sign", sign) };
		HttpEntity entity = null;
		try {
			entity = new StringEntity(params_str, "UTF-8");
		} catch (Exception e) {
		}
		// The wait dialog is shown before posting. Each message the response callbacks send later
		// either dismisses it or finishes the screen.
		handler.sendEmptyMessage(SAVE_BEGIN);
		httpClicent.setTimeout(20000);
		httpClicent.post(this, JuInterface.RECEIVE_UPDATE_USERADDRESS,
				headers, entity, null, responseHandler);

	}

	/**
	 * Reports results only by sending handler messages; it never touches views directly.
	 */
	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onStart() {
			super.onStart();

		}

		@Override
		public void onFinish() {
			super.onFinish();

		}

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			try {
				// A body that is not JSON, or that lacks an integer "status", throws JSONException
				// and is reported as SAVE_FAIL. Any status not listed, including 0, also becomes
				// SAVE_FAIL.
				JSONObject responseJson = new JSONObject(content);
				int status = responseJson.getInt("status");
				if (NAME_ERROR == status) {
					handler.sendEmptyMessage(NAME_ERROR);
				} else if (DETAIL_ERROR == status) {
					handler.sendEmptyMessage(DETAIL_ERROR);
				} else if (NUMBER_RECEIVE_ERROR == status) {
					handler.sendEmptyMessage(NUMBER_RECEIVE_ERROR);
				} else if (SUMMIT_ERROR == status) {
					handler.sendEmptyMessage(SUMMIT_ERROR);
				} else if (IDENTITY_CODE_ERROR == status) {
					handler.sendEmptyMessage(IDENTITY_CODE_ERROR);
				} else if (SAVE_SUCCESS == status) {
					handler.sendEmptyMessage(SAVE_SUCCESS);
				} else {
					handler.sendEmptyMessage(SAVE_FAIL);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(SAVE_FAIL);
			}

		}

		@Override
		public void onFailure(Throwable error, String content) {
			// Network and HTTP errors also end as SAVE_FAIL, which closes the wait dialog with a
			// toast.
			super.onFailure(error, content);
			error.printStackTrace();
			handler.sendEmptyMessage(SAVE_FAIL);
		}

	};

	@Override
	public void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Passes the page title with the resume call, which pairs with the onPause call above.
		Mofang.onResume(this, "编辑收货信息");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case ForResult:
			// Replaces both photo URLs from the returned intent. With null data, such as when the
			// photo screen returns no intent, the old URLs stay, and checkInput still requires
			// both of them.
			if(data!=null){
			receiveInfo.setIdcardImga(data
					.getStringExtra("identity_card_positive_url"));
			receiveInfo.setIdcardImgb(data
					.getStringExtra("identity_card_reverse_url"));
			}
			break;

		default:
			break;
		}
	}
}
