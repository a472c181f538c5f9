/*
 * Collects a new shipping address with the receiver's name, phone, ID card number, card photos and
 * postcode, validates it, and posts it to the server as signed JSON. The region popup fills the
 * place field and the province, city and district models. The identity screen returns the two
 * photo URLs into the shared receiveInfo. checkInput copies the form into receiveInfo and calls
 * updateReceiveInfo, whose response callback maps the server status to a handler message that
 * updates the UI, and on success the activity finishes.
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
import android.widget.ProgressBar;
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

@EActivity(R.layout.receive_infoadd_activity)
public class ReceiveInfoAddActivity extends SwipeBackActivity {

    @ViewById(R.id.iv_app_back)
    ImageView mIvAppBack;
    @ViewById(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Request code for the identity screen; onActivityResult acts only on this value.
     */
    public static final int ForResult = 100;
    @ViewById(R.id.ed_receive_place)
    EditText ed_receive_place;
    @ViewById(R.id.ed_receive_address)
    EditText ed_receive_address;
    @ViewById(R.id.ed_receive_name)
    EditText ed_receive_name;
    @ViewById(R.id.ed_receive_phone)
    EditText ed_receive_phone;
    @ViewById(R.id.ed_receive_identity)
    TextView ed_receive_identity;
    @ViewById(R.id.ed_receive_zip_code)
    EditText ed_receive_zip_code;
    @ViewById(R.id.ed_receive_idcardNo)
    EditText ed_receive_idcardNo;
    @ViewById(R.id.loadprogress)
    ProgressBar loadprogress;
    @ViewById(R.id.bt_receive_save)
    Button bt_receive_save;
    @ViewById(R.id.tv_register)
    TextView tv_finish;

    private DialogWait dialogWait;
    private String sessionId;
    //地址
    private PopuWindows popuWindows;
    //省
    private ProvinceModel mProvice;
    //市
    private CityModel mCity;
    //县
    private DistrictModel mDistrict;
    /**
     * Shared across the whole screen: onActivityResult stores the photo URLs, checkInput fills the
     * text fields, onSuccess adds addrId, and the success path can return it to the caller.
     */
    private ReceiveInfo receiveInfo = new ReceiveInfo();
    /**
     * Read once from the PayNeedAdd extra, default false; when true, a successful save returns
     * receiveInfo with RESULT_OK instead of just closing.
     */
    private boolean payNeedAdd=false;

    /**
     * The error ids from 31 upward must stay equal to the server's status codes, because onSuccess
     * compares status against them; the ids 0 to 2 only drive local UI states.
     */
    private final static int SAVE_BEGIN = 0;
    private final static int SAVE_SUCCESS = 1;
    private final static int SAVE_FAIL = 2;
    private final static int NAME_ERROR = 31;
    private final static int DETAIL_ERROR = 35;
    private final static int NUMBER_RECEIVE_ERROR = 40;
    private final static int SUMMIT_ERROR = 41;
    private final static int IDENTITY_CODE_ERROR = 38;

    @AfterViews
    void initCreate() {
        mTvTitle.setText("添加收货信息");
        // Created once and reused on every touch of the place field.
        popuWindows = new PopuWindows(this);
        popuWindows.setListener(new PopuWindows.Listener() {
            @Override
            public void okGetData(ProvinceModel provice, CityModel city, DistrictModel district, String zipCode) {
                // When province and city have the same name, the province is left out of the
                // display: province "A", city "A", district "B" gives "A B", while province "P",
                // city "C", district "D" gives "P C D".
                if (provice.toString().equals(city.toString())) {
                    ed_receive_place.setText(city + " " + district);
                } else {
                    ed_receive_place.setText(provice + " " + city + " " + district);
                }

                // Kept because checkInput reads the names from these models, not from the
                // displayed text.
                mProvice = provice;
                mCity = city;
                mDistrict = district;
            }
        });
        dialogWait = new DialogWait(this);
        initBundle();
    }

    private void initBundle() {
        Intent intent=getIntent();
        if (intent!=null){
            payNeedAdd=intent.getBooleanExtra("PayNeedAdd",false);
        }
    }

    /**
     * Touching the name or phone field clears the red color set by validation, and touching the
     * place field opens the region picker instead of typing. The zip code id is listed but has no
     * case, so it does nothing here.
     */
    @Touch({R.id.ed_receive_name, R.id.ed_receive_place, R.id.ed_receive_address, R.id.ed_receive_phone, R.id.ed_receive_zip_code})
    boolean touch(View v) {
        switch (v.getId()) {
            case R.id.ed_receive_name:
                ed_receive_name.setTextColor(Color.BLACK);
                break;

            case R.id.ed_receive_phone:
                ed_receive_phone.setTextColor(Color.BLACK);
                break;

            case R.id.ed_receive_place:
                // peekDecorView can return null before the window has a decor; the keyboard is
                // hidden so it does not cover the popup anchored at the bottom.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                popuWindows.showAtLocation(bt_receive_save, Gravity.BOTTOM, 0, 0);
                break;

        }
        // Returning false leaves the event unconsumed, so each field still gets its normal touch
        // handling.
        return false;
    }


    @Click({R.id.iv_app_back, R.id.ed_receive_identity, R.id.bt_receive_save})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_app_back:
                onBackPressed();
                break;
            case R.id.ed_receive_identity:
                // If either photo URL is missing, the identity screen starts with no extras;
                // otherwise both URLs are passed under the same keys that onActivityResult reads
                // back.
                if (receiveInfo.getIdcardImga()==null||receiveInfo.getIdcardImgb()==null) {
                    IntentUtils.startActivityForResult(this, IdentityAuthActivity_.class, null, ForResult);
                }else {
                    Bundle bundle=new Bundle();
                    bundle.putString("identity_card_positive_url",receiveInfo.getIdcardImga());
                    bundle.putString("identity_card_reverse_url",receiveInfo.getIdcardImgb());
                    IntentUtils.startActivityForResult(this,IdentityAuthActivity_.class,bundle,ForResult);
                }
                break;
            case R.id.bt_receive_save:
                checkInput();
                break;
        }
    }

    /**
     * Created on the main thread, so messages sent from the HTTP callback are handled there. Each
     * error case re-enables the save button that SAVE_BEGIN disabled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case SAVE_BEGIN:
                    bt_receive_save.setEnabled(false);
                    dialogWait.show();
                    break;
                case SAVE_FAIL:
                    bt_receive_save.setEnabled(true);
                    showMessage("保存失败,请重新保存");
                    break;
                // The save button stays disabled here because the activity finishes in both
                // branches.
                case SAVE_SUCCESS:
                    showMessage("添加地址成功");
                    if (payNeedAdd){
                        Intent intent=new Intent();
                        // Carries the addrId set in onSuccess, so the caller receives the server
                        // id of the new address.
                        intent.putExtra("receiveInfo",receiveInfo);
                        setResult(RESULT_OK,intent);
                        finish();
                        ReceiveInfoAddActivity.this.overridePendingTransition(0, R.anim.right_fade_out);
                    }else {
                        finish();
                        ReceiveInfoAddActivity.this.overridePendingTransition(0, R.anim.right_fade_out);
                        onBackPressed();
                    }

                    break;
                case NAME_ERROR:
                    bt_receive_save.setEnabled(true);
                    showMessage("收货人姓名不符合要求");
                    break;
                case DETAIL_ERROR:
                    bt_receive_save.setEnabled(true);
                    showMessage("详细地址不符合要求");
                    break;
                case NUMBER_RECEIVE_ERROR:
                    bt_receive_save.setEnabled(true);
                    showMessage("最多可创建20个收货地址");
                    break;
                case SUMMIT_ERROR:
                    bt_receive_save.setEnabled(true);
                    showMessage("请勿重复提交");
                    break;
                case IDENTITY_CODE_ERROR:
                    bt_receive_save.setEnabled(true);
                    showMessage("身份证号码不符合格式");
                    break;
                default:

                    break;
            }
        }
    };

    /**
     * Every handler message except SAVE_BEGIN ends up here, so the wait dialog opened by
     * SAVE_BEGIN is dismissed on success and on each failure.
     */
    private void showMessage(String msg) {
        ToastUtils.show(this, msg, Toast.LENGTH_SHORT);
        dialogWait.dismiss();
    }

    /**
     * The checks run in a fixed order: login, a name of at least 2 characters, mobile number, ID
     * card number, both photos, postcode, place, then detail. The first check that fails shows a
     * toast and returns without sending. sessionId is set here and later read by updateReceiveInfo
     * for the cookie.
     */
    private void checkInput() {
        if (AccountUtils.isLogin(this)) {
            sessionId = AccountUtils.getLoginAccount(this).getSessionId();
        } else {
            ToastUtils.show(this, "未登陆", Toast.LENGTH_SHORT);
            return;
        }

        boolean isCheck = true;
        String name = ed_receive_name.getText().toString();
        String fillPlace = ed_receive_place.getText().toString();
        String phone = ed_receive_phone.getText().toString();
        String detail = ed_receive_address.getText().toString();
        String idcardNo=ed_receive_idcardNo.getText().toString();
        String idcardImga=receiveInfo.getIdcardImga();
        String idcardImgb=receiveInfo.getIdcardImgb();
        String postcode=ed_receive_zip_code.getText().toString();
        int isdefault=1;

        // Only this check also marks its field red; touch() turns it black again.
        if (name.length() < 2) {
            ed_receive_name.setTextColor(Color.RED);
            ToastUtils.show(this, "收货人姓名不符合要求", Toast.LENGTH_SHORT);
            return;
        }

        if(!StringUtils.isMobile(phone)){
            ToastUtils.show(this,"手机号码不符合要求",Toast.LENGTH_SHORT);
            return;
        }

        if (!StringUtils.isIdCard(idcardNo)){
            ToastUtils.show(this,"身份证号码不符合格式",Toast.LENGTH_SHORT);
            return;
        }

        if (StringUtils.isEmpty(idcardImga)||StringUtils.isEmpty(idcardImgb)){
            ToastUtils.show(this,"身份证照片不能为空",Toast.LENGTH_SHORT);
            return;
        }

        if (!StringUtils.isCode(postcode)){
            ToastUtils.show(this,"邮政编码不符合要求",Toast.LENGTH_SHORT);
            return;
        }



        // Splits on runs of spaces, so "P C D" gives three parts and "C D" gives two. Fewer than
        // two parts means no region was picked.
        String[] place = fillPlace.split("[ ]+");

        if (place.length < 2) {
            ToastUtils.show(this, "请选择所在地", Toast.LENGTH_SHORT);
            return;
        }
        String province;
        String city;
        String county;

        // Uses the same rule as okGetData. For province "A", city "A" and district "B", province
        // becomes "A", city becomes "B" and county is empty.
        if ((mProvice.mToSrting()).equals(mCity.mToSrting())) {
            province = mCity.mToSrting();
            city = mDistrict.mToSrting();
            county = "";
        } else {
            province = mProvice.mToSrting();
            city = mCity.mToSrting();
            county = mDistrict.mToSrting();
        }

        if (detail.length() < 1) {
            ToastUtils.show(this, "详细地址不符合要求", Toast.LENGTH_SHORT);
            return;
        }


        // The photo URLs are already on receiveInfo from onActivityResult, so only the typed
        // fields are copied here.
        receiveInfo.setName(name);
        receiveInfo.setProvince(province);
        receiveInfo.setCity(city);
        receiveInfo.setCounty(county);
        receiveInfo.setPhone(phone);
        receiveInfo.setDetail(detail);
        receiveInfo.setIdcardNo(idcardNo);
        receiveInfo.setPostcode(postcode);
        receiveInfo.setIsdefault(isdefault);

        if (isCheck) {
            updateReceiveInfo(receiveInfo);
        }
    }

    private void updateReceiveInfo(ReceiveInfo receiveInfo) {
        AsyncHttpClient httpClicent = AsyncHttpClient.getHttpClientInstance();
        HashMap<String, Object> maps = new HashMap<>();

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


        // The body and the Sign header are both built from this one JSON string, so they describe
        // the same content.
        String params_str = PostForSafeUtil.paramsToJsonByGson(maps);
        String sign = PostForSafeUtil.Md5Sign(params_str);

        // The session cookie uses the sessionId from the last checkInput call, so this method must
        // run only after that call has set it.
        Header[] headers = new Header[]{
                new BasicHeader("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE + sessionId),
                new BasicHeader("Sign", sign)};

        HttpEntity entity = null;
        try {
            entity = new StringEntity(params_str, "UTF-8");
        } catch (Exception e) {
        }
        // Queued before the request starts, so the button is disabled and the wait dialog is shown
        // for the whole call. The timeout of 20000 ms is 20 seconds.
        handler.sendEmptyMessage(SAVE_BEGIN);
        httpClicent.setTimeout(20000);
        httpClicent.post(this, JuInterface.RECEIVE_ADD_USERADDRESS, headers, entity, null, responseHandler);
    }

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
                // A body that is not JSON or has no status throws JSONException, as does status 1
                // without data.addrId. All of these are reported as SAVE_FAIL.
                JSONObject jo = new JSONObject(content);
                int status = jo.getInt("status");
                // Status 1 is success and must carry data.addrId. The listed error statuses reuse
                // their own value as the message id. Any other status is shown as a failed
                // save.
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
                } else if (1 == status) {
                    JSONObject data=jo.getJSONObject("data");
                    String addrId=data.getString("addrId");
                    receiveInfo.setAddrId(addrId);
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
            // Network and HTTP errors also end as SAVE_FAIL, which re-enables the save button so
            // the user can retry.
            super.onFailure(error, content);
            error.printStackTrace();
            handler.sendEmptyMessage(SAVE_FAIL);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the Mofang.onResume call below, which also passes a label for this screen.
        Mofang.onPause(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        Mofang.onResume(this, "新建收货地址");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // resultCode is not checked, so any returned intent replaces both URLs. getStringExtra
        // stores null for an extra that is absent.
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case ForResult:
                if (intent!=null){
                    receiveInfo.setIdcardImga(intent.getStringExtra("identity_card_positive_url"));
                    receiveInfo.setIdcardImgb(intent.getStringExtra("identity_card_reverse_url"));
                }
                break;
            default:
                break;
        }

    }
}
