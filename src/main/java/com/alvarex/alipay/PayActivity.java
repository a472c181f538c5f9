/*
 * Runs the order-confirmation and checkout screen for a single item. After the views are injected,
 * it reads sessionId and outerId from the launching intent, requests the item details through a
 * signed JSON POST, and loads the default shipping address through a plain GET. When the pay
 * button passes its checks, it posts an order request; a positive orderId leads to a pay-info
 * request, and the returned amount is compared with the item total before PayService.pay is
 * called. All three POSTs go through doPrepareForRequest and doPostRequest, whose single response
 * handler branches on the flag passed in. The fields goodsInfo, address, orderId, status and
 * isGetInfoSuccess are shared between these callbacks and the click handler, and mHanlder turns
 * the payment result into a PayFeedbackActivity_ launch and finishes this screen.
 */
package com.alvarex.alipay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.android.browser.module.BaseFragmentActivity;
import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.service.PayService;
import cn.com.fentara.android.common.ui.JDialog;
import cn.com.fentara.android.framework.http.client.AsyncHttpClient;
import cn.com.fentara.android.framework.http.client.AsyncHttpResponseHandler;
import cn.com.fentara.android.framework.http.client.RequestParams;
import cn.com.fentara.common.android.utils.Logs;
import cn.com.fentara.common.android.utils.NetworkUtils;
import cn.com.fentara.common.android.utils.PreferencesUtils;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;
import cn.com.fentara.okhttputil.PostForSafeUtil;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.alipay.bean.Address;
import com.alvarex.alipay.bean.GoodsInfo;
import com.alvarex.alipay.bean.PayInfo;
import com.alvarex.config.JuInterface;
import com.alvarex.order.OrderServer;
import com.alvarex.receiveinfo.ReceiveInfoAddActivity_;
import com.alvarex.receiveinfo.ReceiveInfoSelectActivity_;
import com.alvarex.receiveinfo.place.ReceiveInfo;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_confirm_order)
public class PayActivity extends SwipeBackActivity {
    /**
     * 获取地址请求码 *
     */
    private static final int GET_ADDR = 1;
    /**
     * 获取商品请求码 *
     */
    private static final int GET_GOODS_INFO = 2;
    /**
     * 订单id *
     */
    private static final int GET_ORDER_ID = 3;
    /**
     * 获取支付信息 *
     */
    private static final int GET_PAY_INFO = 4;
    /**
     * 显示用户须知 *
     */
    private static final int NOTICE = 2;
    /**
     * 显示聚超值条款 *
     */
    private static final int CLAUSE = 1;
    /**
     * 从收货地址填加页面返回之后请求码 *
     */
    private static final int GET_FROM_ADDR_MANAGER = 100;
    /**
     * 没有地址的状态 *
     */
    private static final int NO_ADDRESS = 44;

    private static final String REMAIN_TIME = "10m";

    /**
     * 商品信息 *
     */
    private GoodsInfo goodsInfo;
    /**
     * 收货地址 *
     */
    private Address address;
    /**
     * 订单id *
     */
    private long orderId;
    /**
     * 奢商品id *
     */
    private String outerId;

    @ViewById(R.id.rl_layout)
    RelativeLayout rlLayout;
    @ViewById(R.id.iv_order_help)
    ImageView notice;
    @ViewById(R.id.tv_order_username)
    TextView tvConsignee;
    @ViewById(R.id.tv_order_phone_num)
    TextView tvPhone;
    @ViewById(R.id.tv_order_address)
    TextView tvOrderAddr;
    @ViewById(R.id.tv_shop_name)
    TextView tvShopName;
    @ViewById(R.id.tv_goods_name)
    TextView tvGoodsName;
    @ViewById(R.id.tv_goods_value)
    TextView tvGoodsValue;
    @ViewById(R.id.tv_pay_now)
    TextView tvPayNow;
    @ViewById(R.id.iv_goods_image)
    ImageView ivGoodsPic;
    @ViewById(R.id.tv_freight_money)
    TextView tvFreightPrice;
    @ViewById(R.id.tv_tariff_money)
    TextView tvTariffPrice;
    @ViewById(R.id.tv_goods_price)
    TextView tvPerPrice;
    @ViewById(R.id.tv_goods_total_price)
    TextView tvTotalPrice;
    @ViewById(R.id.tv_goods_has_count)
    TextView tvGoodsCount;
    @ViewById(R.id.tv_goods_info)
    TextView tvGoodsDes;
    @ViewById(R.id.cb_agree_alipay)
    CheckBox cbAlipay;
    @ViewById(R.id.cb_has_read)
    CheckBox cbHasRead;
    @ViewById(R.id.rl_address)
    RelativeLayout rlAddress;
    @ViewById(R.id.rl_add_addr)
    RelativeLayout rlAddAddr;
    @ViewById(R.id.iv_app_back_btn)
    ImageView ivBack;
    @ViewById(R.id.tv_clause)
    TextView tvClause;
    @ViewById(R.id.progressBar)
    ProgressBar progressBar;
    @ViewById(R.id.app_exception_reload)
    ImageView ivException;
    /**
     * exceptionView covers the content while the item loads, holding either the spinner or the
     * retry image, and flProgressBar is a separate overlay used during order and pay requests; the
     * two are toggled independently.
     */
    @ViewById(R.id.exceptionView)
    MFrameLayout exceptionView;
    @ViewById(R.id.fl_progress)
    MFrameLayout flProgressBar;
    @ViewById(R.id.fl_new_commer_tip)
    FrameLayout flNewCommerTip;

    /**
     * Recomputed on every checkbox change as the AND of the payment and agreement checkboxes.
     */
    private boolean isCanPay = false;// 按钮是否可点

    /**
     * Taken from the intent extras and sent both as a request parameter and inside the Cookie
     * header, so it stays null if the intent carried no extras.
     */
    private String sessionId;
    /**
     * Set to true only after a goods response with status 1, and set to false again on any goods
     * failure; it is one of the preconditions checked when pay is tapped.
     */
    private boolean isGetInfoSuccess = false;// 是否获取商品成功
    /**
     * Holds the status of the last default-address response, and is reset to 0 on failure or after
     * an address comes back from the address screens; NO_ADDRESS here sends address taps to the
     * add screen instead of the select screen.
     */
    private int status = 0;// 地址请求的状态码
    /**
     * Loaded from preferences with a default of true and cleared once the tip is shown.
     */
    private boolean isFirstIn = true;// 是否是第一次进入此界面

    private PayService payService;

    /**
     * The order matters: getLocData must fill sessionId and outerId before getGoodInfo and
     * getDefaultAddr read them, and payService is only used later in doCompare, which is reached
     * after the responses arrive.
     */
    @AfterViews
    void initCreate() {
        // Covers the screen with the spinner until the goods response arrives or fails.
        showWhiteProgressBar();// 显示白色的progressBar
        getLocData();
        getGoodInfo();// 获取商品详细信息
        getDefaultAddr();// 获取默认地址信息
        initViewListener();
        payService = PayService.newInstance();// 获取PayService实例

    }

    /**
     * 如果是新人，显示tip
     */
    private void showNewCommerTip() {
        // The tip only appears once the loading cover is gone, meaning the goods have loaded;
        // writing false under "isPayFirstIn" makes getLocData read false on later launches.
        if (isFirstIn && exceptionView.getVisibility() == View.GONE) {// 如果是新人，显示tip
            flNewCommerTip.setVisibility(View.VISIBLE);
            PreferencesUtils.setPreferences(this, "firstIn", "isPayFirstIn", false);
            isFirstIn = false;
        } else {
            flNewCommerTip.setVisibility(View.GONE);
        }
    }

    /**
     * 获取本地数据 *
     */
    private void getLocData() {
        // With no extras, both ids stay null, so getGoodInfo sends nothing and the white spinner
        // remains on screen.
        Bundle data = getIntent().getExtras();
        if (null != data) {
            sessionId = data.getString("sessionId");
            outerId = data.getString("outerId");
        }
        isFirstIn = PreferencesUtils.getPreference(this, "firstIn", "isPayFirstIn", true);
    }

    /**
     * 获取商品详情 *
     */
    private void getGoodInfo() {
        // If either id is missing, no request is made and whatever spinner is showing stays up.
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(outerId))
            return;

        // Names and values are paired by index; the flag GET_GOODS_INFO selects the goods branch
        // in doPostRequest's response handler.
        String[] paramName = new String[]{"outerId", EnvUtil.COMMON_SESSION_ID_IN_PARAMS};
        Object[] paramValue = new Object[]{outerId, sessionId};
        doPrepareForRequest(paramName, paramValue, JuInterface.GET_GOODS_INFO, GET_GOODS_INFO);

    }

    /**
     * 获取默认地址 *
     */
    private void getDefaultAddr() {
        // Unlike the other requests, this one is an unsigned GET with query parameters and a fixed
        // "v" value, and it is sent even when sessionId is null.
        RequestParams params = new RequestParams();
        params.put(EnvUtil.COMMON_SESSION_ID_IN_PARAMS, sessionId);
        params.put("v", "2.2.0");
        AsyncHttpClient.getHttpClientInstance().get(this, EnvUtil.getTargetUrl(JuInterface.GET_DEFAULT_ADDR), params, null,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            JSONObject js = new JSONObject(content);
                            // Written into the field rather than a local, because click later
                            // reads it to choose between the add and select address screens.
                            status = js.optInt("status");
                            // Only status 1 parses the "data" object and fills the address views;
                            // the other statuses change no views here.
                            if (1 == status) {
                                address = Address.parser(js.optJSONObject("data"));
                                initAddr(address);
                            } else if (43 == status) {// 审核状态 也显示原来的界面
                            } else if (NO_ADDRESS == status) {// 返回没有走向添加地址界面

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // After a failed request, status becomes 0, so address taps open the
                        // select screen.
                        status = 0;
                    }
                });

    }

    /**
     * 初始化收获地址 *
     */
    private void initAddr(Address address) {
        // A null address or one with an empty detail shows the add-address row instead of the
        // filled address row, which also greys the pay button through initPayButton.
        if (null == address || (null != address && TextUtils.isEmpty(address.getDetail()))) {
            rlAddAddr.setVisibility(View.VISIBLE);
            rlAddress.setVisibility(View.GONE);
            ToastUtils.show(this, "请选择收货地址", Toast.LENGTH_SHORT);
        } else {
            rlAddAddr.setVisibility(View.GONE);
            rlAddress.setVisibility(View.VISIBLE);

            tvConsignee.setText(address.getName());
            String addr;
            // When province and city are equal, the province is left out to avoid repeating it.
            // The regex removes runs of digits and hyphens from the region part only, so for
            // example "Zhejiang330000 Hangzhou330100 Xihu330106" becomes "Zhejiang Hangzhou Xihu",
            // while digits in the detail string are kept.
            if (address.getProvince().equals(address.getCity())) {
                addr = address.getCity() + " " + address.getCounty();
                addr = addr.replaceAll("[0-9-]+", "");// 替换数字
            } else {
                addr = address.getProvince() + " " + address.getCity() + " " + address.getCounty();
                addr = addr.replaceAll("[0-9-]+", "");// 替换数字
            }
            tvOrderAddr.setText(addr + " " + address.getDetail());
            tvPhone.setText(address.getPhone());
        }

        // The row visibility has just changed, and initPayButton reads it to pick the button
        // colour.
        initPayButton();
    }

    /**
     * 点击控件 *
     */
    @Click({R.id.iv_app_back_btn, R.id.app_exception_reload, R.id.iv_order_help, R.id.tv_pay_now, R.id.rl_address, R.id
            .rl_add_addr,
            R.id.tv_clause, R.id.fl_new_commer_tip})
    void click(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_app_back_btn:// 返回按钮点击
                onBackPressed();
                break;
            // Reload only repeats the goods request; the address is not requested again.
            case R.id.app_exception_reload:// 重新加载数据
                showWhiteProgressBar();
                getGoodInfo();
                break;
            case R.id.iv_order_help:// 进入帮助
                Bundle data = new Bundle();
                // The help icon and the clause text both open ClauseOrNoticeActivity and differ
                // only in the "flag" extra: NOTICE (2) here, CLAUSE (1) for tv_clause.
                data.putInt("flag", NOTICE);
                Intent intent = new Intent(this, ClauseOrNoticeActivity.class);
                intent.putExtras(data);
                startActivity(intent);
                break;
            case R.id.tv_pay_now:// 立即支付
                // The checks run in order: item loaded, payment box ticked, then the full order
                // state, then the agreement box, then the network; each failing check shows its
                // own message and stops.
                if (goodsInfo == null) {// 请重新选择商品
                    ToastUtils.show(this, "请重新选择商品", Toast.LENGTH_SHORT);
                    break;
                }
                if (!cbAlipay.isChecked()) {
                    ToastUtils.show(this, "请选择支付方式", Toast.LENGTH_SHORT);
                    break;
                }
                String totalPriceStr = tvTotalPrice.getText().toString().trim();
                // This repeats initPayButton's colour condition and adds isGetInfoSuccess and a
                // non-empty total text, which setView fills, so a red button alone does not
                // guarantee an order is sent.
                if ((cbAlipay.isChecked() && rlAddress.getVisibility() == View.VISIBLE && rlAddAddr.getVisibility() ==
                        View.GONE && null != address && isGetInfoSuccess &&
                        !TextUtils.isEmpty(totalPriceStr))) {
                    // 如果没有阅读并勾选协议
                    if (!cbHasRead.isChecked()) {// 请阅读并勾选协议
                        final JDialog dialog = new JDialog(this, "请阅读并勾选协议\n否则无法进行支付", "确定");
                        dialog.setClickListener(new JDialog.ClickListener() {

                            @Override
                            public void onComfirmClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                        break;
                    }
                    // 网络不给力，请检测网络
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        showProgressBar();
                        mHanlder.postDelayed(new MRunnable(this), 3000);
                        break;
                    }
                    doOrderRequest();
                } else {// 请完善订单信息
                    ToastUtils.show(this, "请完善订单信息", Toast.LENGTH_SHORT);
                }

                break;
            case R.id.rl_address:// 添加或修改地址
            case R.id.rl_add_addr:
                // Both branches start the address screen with the request code
                // GET_FROM_ADDR_MANAGER, so onActivityResult handles whatever comes back; only a
                // status of 44 from the default-address request leads to the add screen.
                if (NO_ADDRESS == status) {// 没有地址走添加地址界面
                    Intent intent2 = new Intent(this, ReceiveInfoAddActivity_.class);
                    intent2.putExtra("PayNeedAdd", true);
                    startActivityForResult(intent2, GET_FROM_ADDR_MANAGER);
                    overridePendingTransition(R.anim.right_fade_in, R.anim.right_fade_out);
                } else {// 否则走选择地址界面
                    Intent intent2 = new Intent(this, ReceiveInfoSelectActivity_.class);
                    // The current address is only passed along when one exists.
                    if (null != address) {
                        ReceiveInfo receiveInfo = address.toReceiveInfo();
                        intent2.putExtra("receiveInfo", receiveInfo);
                    }
                    startActivityForResult(intent2, GET_FROM_ADDR_MANAGER);
                    overridePendingTransition(R.anim.right_fade_in, R.anim.right_fade_out);
                }
                break;
            case R.id.tv_clause://跳转聚超值条款
                Bundle data1 = new Bundle();
                data1.putInt("flag", CLAUSE);
                Intent intent1 = new Intent(this, ClauseOrNoticeActivity.class);
                intent1.putExtras(data1);
                startActivity(intent1);
                break;
            case R.id.fl_new_commer_tip:// 移除新手引导层
                flNewCommerTip.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 订单请求 *
     */
    private void doOrderRequest() {
        // Returns silently, with no overlay and no message, if the address has no positive id, the
        // item is missing or outerId is empty.
        if (null == address || address.getAddrId() <= 0 || goodsInfo == null || TextUtils.isEmpty(outerId))
            return;
        // The body carries only outerId and addrId; the session reaches the server through the
        // Cookie header that doPrepareForRequest adds.
        String[] paramName = new String[]{"outerId", "addrId"};
        Object[] paramValue = new Object[]{outerId, address.getAddrId()};
        showProgressBar();
        // The counter and event calls are made before the request is sent, so they fire even if
        // the order later fails.
        CountUtils.incCounterAsyn(1767, JuInterface.GET_ORDER_ID);
        Mofang.onEvent(this, "pay_immediately", "立即支付");
        doPrepareForRequest(paramName, paramValue, JuInterface.GET_ORDER_ID, GET_ORDER_ID);
    }

    /**
     * 从收货地址管理界面返回 *
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the address screens is handled; the existing Address object
        // is reused, or a new one is created, and every ReceiveInfo field is copied into it.
        if (GET_FROM_ADDR_MANAGER == requestCode) {
            if (resultCode == RESULT_OK) {// 添加或修改收货地址
                ReceiveInfo receiveInfo = (ReceiveInfo) data.getSerializableExtra("receiveInfo");
                if (null != receiveInfo) {
                    if (null == address)
                        address = new Address();
                    address.setPhone(receiveInfo.getPhone());
                    address.setName(receiveInfo.getName());
                    address.setDetail(receiveInfo.getDetail());
                    address.setAddrId(Integer.valueOf(receiveInfo.getAddrId()));
                    address.setProvince(receiveInfo.getProvince());
                    address.setPostcode(receiveInfo.getPostcode());
                    address.setIdcardNo(receiveInfo.getIdcardNo());
                    address.setIdcardImgb(receiveInfo.getIdcardImgb());
                    address.setIdcardImga(receiveInfo.getIdcardImga());
                    address.setCity(receiveInfo.getCity());
                    address.setCounty(receiveInfo.getCounty());
                    initAddr(address);
                    // Reset after initAddr so that the next address tap goes to the select screen,
                    // since an address now exists.
                    status = 0;
                } else {
                    // An OK result without a receiveInfo extra clears the address, so the pay
                    // checks in click fail until a new address is chosen.
                    address = null;
                    rlAddress.setVisibility(View.GONE);
                    rlAddAddr.setVisibility(View.VISIBLE);
                }
                initPayButton();
            }
        }
    }

    /**
     * 初始化监听器 *
     */
    private void initViewListener() {
        // One listener serves both checkboxes, so ticking either one re-evaluates the pay button.
        cbAlipay.setOnCheckedChangeListener(checkedChangeListener);
        cbHasRead.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * checkBox的监听器 *
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        // The switch changes nothing; every change, whichever box it comes from, falls through to
        // recomputing isCanPay and the button colour.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = buttonView.getId();
            switch (id) {
                case R.id.cb_agree_alipay:// 支付宝选择框
                    break;
                case R.id.cb_has_read:// 是否阅读函选择框
                    break;
                default:
                    break;
            }
            isCanPay = cbAlipay.isChecked() && cbHasRead.isChecked();
            initPayButton();
        }
    };

    /**
     * 初始化立即支付按钮 *
     */
    private void initPayButton() {
        // Only the colour changes here, and the agreement checkbox plays no part in it; click
        // performs its own checks regardless of the colour.
        if (cbAlipay.isChecked() && rlAddress.getVisibility() == View.VISIBLE && rlAddAddr.getVisibility() ==
                View.GONE && null != address) {
            tvPayNow.setBackgroundColor(Color.parseColor("#F22F4A"));
        } else {
            tvPayNow.setBackgroundColor(Color.parseColor("#DFDFDF"));
        }
    }

    /**
     * 设置视图 *
     */
    private void setView(GoodsInfo goodsInfo) {
        // On a null item only a message is shown, and the spinner is left in place.
        if (goodsInfo == null) {
            ToastUtils.show(this, "获取商品信息失败", Toast.LENGTH_SHORT);

        } else {
            tvShopName.setText(goodsInfo.getMallName());
            UniversalImageLoadTool.disPlay(goodsInfo.getImgUrl(), ivGoodsPic);
            tvGoodsName.setText(goodsInfo.getEnName());
            // The "|" separators are replaced with spaces in goodsInfo itself, so for example
            // "Red|M" becomes "Red M", and the payment call later receives the spaced text.
            if (goodsInfo.getProperty().contains("|")) {
                goodsInfo.setProperty((goodsInfo.getProperty().replace('|', ' ')));
            }
            tvGoodsDes.setText(goodsInfo.getProperty());// 规格
            tvGoodsValue.setText("");
            // setText("") clears the view first so that the two appends build the value from
            // scratch: a red ￥ price followed by the $ price in brackets.
            tvGoodsValue.append(string2Spannable("￥" + goodsInfo.getCnPrice(), Color.parseColor("#F22F4A")));
            tvGoodsValue.append("($" + goodsInfo.getFrPrice() + ")");
            tvGoodsCount.setText("x" + goodsInfo.getQuantity());
            // The discounted app freight is shown only when it is non-zero, not negative and not
            // above the normal freight. For example, with expCharge 30.0 and appExpCharge 10.0 the
            // text is "￥30.0  ￥10.0": the first 5 characters are struck through and characters 5
            // to 12 are red. With appExpCharge 0 or 40, the plain "￥30.0" is shown instead.
            if (0.0 != goodsInfo.getAppExpCharge() && !(goodsInfo.getAppExpCharge() < 0f) && !(goodsInfo
                    .getAppExpCharge() > goodsInfo.getExpCharge())) {// APP专享运费非0、不小于0且不大于运费
                SpannableString spanStr = new SpannableString("￥" + goodsInfo.getExpCharge() + "  ￥" + goodsInfo
                        .getAppExpCharge());
                spanStr.setSpan(new StrikethroughSpan(), 0, ("￥" + goodsInfo.getExpCharge()).length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#f22f4a")),
                        ("￥" + goodsInfo.getExpCharge()).length(), spanStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvFreightPrice.setText("");
                tvFreightPrice.append(spanStr);
            } else
                tvFreightPrice.setText("￥" + goodsInfo.getExpCharge());// 运费

            tvTariffPrice.setText("￥" + goodsInfo.getTariffCharge());// 关税
            tvPerPrice.setText("(商品金额：￥" + goodsInfo.getCnPrice() + ")");// 每件商品的价格
            // The total text is checked for emptiness in click, while doCompare compares
            // getTotalPrice itself with the server amount.
            tvTotalPrice.setText("￥" + goodsInfo.getTotalPrice());// 总的价格

            // Hides only the order overlay; the caller in doPostRequest removes the loading cover
            // separately through hideExceptionLayout.
            hideProgressBar();// 隐藏progressBar
        }
    }

    /**
     * 把String转化成SpannableString *
     */
    private SpannableString string2Spannable(String text, int color) {
        // The colour span covers the whole text, from 0 to its length.
        SpannableString result = new SpannableString(text);
        result.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * 封装一下PARAMS *
     */
    private void doPrepareForRequest(String[] ParamName, Object[] paramValue, String requestUrlPath, final int flag) {

        // Names and values are paired by index, so the arrays must have the same length; because
        // they go into a HashMap, a repeated name keeps its last value.
        if (ParamName.length != paramValue.length) {
            throw new IllegalArgumentException();
        }
        Header[] headers = null;
        HttpEntity entity = null;
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < ParamName.length; i++) {
            map.put(ParamName[i], paramValue[i]);
        }
        // If the JSON or the signature comes out empty, the method returns without sending a
        // request, so no response callback runs for that flag.
        String jsonString = PostForSafeUtil.paramsToJsonByGson(map);
        if (TextUtils.isEmpty(jsonString))
            return;
        String sign = PostForSafeUtil.Md5Sign(jsonString);
        if (TextUtils.isEmpty(sign))
            return;
        // The Sign header is computed over exactly the JSON string that becomes the body, so the
        // body must not be rebuilt after signing; the Cookie value is the session prefix with
        // sessionId appended.
        headers = new Header[]{new BasicHeader("Sign", sign),
                new BasicHeader("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE + sessionId)};
        try {
            // UTF-8 is a charset every JVM must support, so the encoding exception is not expected
            // in practice.
            entity = new StringEntity(jsonString, "UTF-8");
        } catch (Exception e) {
        }
        String targetUrl = EnvUtil.getTargetUrl(requestUrlPath);
        doPostRequest(targetUrl, headers, entity, flag);
    }

    /**
     * do a Post Request *
     */
    private void doPostRequest(String targetUrl, Header[] headers, HttpEntity entity, final int flag) {
        // One handler serves all three POSTs; the final flag captured here decides which branch
        // each response takes.
        AsyncHttpClient.getHttpClientInstance().post(this, targetUrl, headers, entity, null,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            Log.i("alvarex", "success=" + content);
                            JSONObject jsonObject = new JSONObject(content);
                            // This local status shadows the field of the same name, so these
                            // responses never change the address status.
                            int status = jsonObject.optInt("status");
                            if (1 == status) {
                                if (GET_GOODS_INFO == flag) {// 获取商品信息成功
                                    goodsInfo = GoodsInfo.parser(jsonObject.optJSONObject("data"));
                                    setView(goodsInfo);
                                    isGetInfoSuccess = true;
                                    hideExceptionLayout();
                                    hideProgressBar();
                                    // At this point the loading cover has just been hidden, which
                                    // is the condition showNewCommerTip needs before it can show
                                    // the tip.
                                    if (isFirstIn) {
                                        showNewCommerTip();
                                    }
                                } else if (GET_ORDER_ID == flag) {// 提交订单成功
                                    JSONObject obj = jsonObject.optJSONObject("data");
                                    // orderId is stored in the field because the pay-info request
                                    // and every feedback screen read it; a value of zero or less
                                    // is treated as a failed order.
                                    orderId = obj.optLong("orderId");
                                    if (orderId <= 0) {
                                        ToastUtils.show(PayActivity.this, "提交订单失败", Toast.LENGTH_SHORT);
                                        hideProgressBar();
                                    } else {
                                        doPayInfoRequest(orderId);
                                    }

                                } else if (GET_PAY_INFO == flag) {

                                    PayInfo payInfo = PayInfo.parser(jsonObject.optJSONObject("data"));
                                    // An empty property is replaced with the English name, because
                                    // the property is passed to pay as the item description.
                                    if (TextUtils.isEmpty(goodsInfo.getProperty())) {
                                        goodsInfo.setProperty(goodsInfo.getEnName());
                                    }
                                    // The raw response text, not the parsed object, decides the
                                    // outcome: a match continues to doCompare, while no match
                                    // opens the shared BaseFragmentActivity.intent with isSuccess
                                    // false.
                                    boolean b = PostForSafeUtil.isMatchCondition(content);
                                    if (b)// 验证成功，比较金额是否正确
                                        doCompare(payInfo);
                                    else {
                                        Bundle data = new Bundle();
                                        ToastUtils.show(PayActivity.this, "支付失败", Toast.LENGTH_SHORT);
                                        data.putBoolean("isSuccess", false);
                                        data.putString("orderId", orderId + "");
                                        data.putString("sessionId", sessionId);
                                        BaseFragmentActivity.intent.putExtras(data);
                                        startActivity(BaseFragmentActivity.intent);
                                    }
                                    hideProgressBar();
                                }
                            } else if (GET_GOODS_INFO == flag) {
                                isGetInfoSuccess = false;
                                ToastUtils.show(PayActivity.this, "获取商品信息失败", Toast.LENGTH_SHORT);
                                showIvException();
                            } else if (-1 == status) {
                                if (GET_ORDER_ID == flag) {
                                    ToastUtils.show(PayActivity.this, "提交订单失败", Toast.LENGTH_SHORT);
                                    hideProgressBar();
                                } else if (GET_PAY_INFO == flag) {
                                    ToastUtils.show(PayActivity.this, "提交订单失败", Toast.LENGTH_SHORT);
                                    hideProgressBar();
                                }
                            } else if (-2 == status) {
                                ToastUtils.show(PayActivity.this, "您需要先登录才能进行支付", Toast.LENGTH_SHORT);
                                hideProgressBar();
                            } else if (-3 == status) {
                                ToastUtils.show(PayActivity.this, "非法请求，请重试", Toast.LENGTH_SHORT);
                                hideProgressBar();
                            } else if (-4 == status) {
                                ToastUtils.show(PayActivity.this, "验证出错，请重试", Toast.LENGTH_SHORT);
                                hideProgressBar();
                            } else if (10 == status) {// 10 商品无效
                                ToastUtils.show(PayActivity.this, "对不起,该商品无效!", Toast.LENGTH_SHORT);
                                hideProgressBar();
                            } else if (11 == status) {// 11 库存不足
                                ToastUtils.show(PayActivity.this, "对不起,该商品已无货!", Toast.LENGTH_SHORT);
                                hideProgressBar();
                            } else if (12 == status) {// 12 价格有浮动,请重新核对价格
                                // For an order request, the dialog shows the server's msg followed
                                // by ￥ and curPrice. The two offsets, msg.length() and the full
                                // length, bracket that price part; for example, an 8-character msg
                                // with curPrice 99.0 gives offsets 8 and 13. Confirming the dialog
                                // reloads the item so that the new price is shown.
                                if (GET_ORDER_ID == flag) {
                                    String msg = jsonObject.optString("msg");
                                    double curPrice = jsonObject.optDouble("curPrice");
                                    final JDialog dialog = new JDialog(PayActivity.this, msg + "￥" + curPrice, msg
                                            .length(), (msg +
                                            "￥" + curPrice).length(), Color.parseColor("#F1334D"), "确定");
                                    dialog.setClickListener(new JDialog.ClickListener() {
                                        @Override
                                        public void onComfirmClick() {
                                            dialog.dismiss();
                                            showProgressBar();
                                            // show normal progressBar
                                            getGoodInfo();
                                        }
                                    });
                                    // The dialog cannot be cancelled by touching outside it, so
                                    // the reload only starts through the confirm button; show is
                                    // wrapped because Android throws BadTokenException when the
                                    // activity's window is already gone.
                                    dialog.setCanceledOnTouchOutside(false);
                                    try {
                                        dialog.show();
                                    } catch (WindowManager.BadTokenException e) {
                                    }
                                } else {
                                    ToastUtils.show(PayActivity.this, "商品价格有变化，请重新核对！", Toast.LENGTH_SHORT);
                                }
                                // The overlay is hidden once the dialog is up; confirming shows it
                                // again, and the goods response hides it.
                                hideProgressBar();
                            } else if (13 == status) {
                                ToastUtils.show(PayActivity.this, "对不起,该商品无效!", Toast.LENGTH_SHORT);
                                hideProgressBar();
                            } else if (14 == status) {
                                ToastUtils.show(PayActivity.this, "请勿重复提交!", Toast.LENGTH_SHORT);
                                hideProgressBar();
                            } else if (15 == status) {
                                ToastUtils.show(PayActivity.this, "对不起,收货地址不存在!", Toast.LENGTH_SHORT);
                                hideProgressBar();
                            } else if (16 == status) {
                                ToastUtils.show(PayActivity.this, "对不起,折扣码不正确!", Toast.LENGTH_SHORT);
                                hideProgressBar();
                            } else if (17 == status) {
                                ToastUtils.show(PayActivity.this,
                                        "您提交的订单不存在，请重新提交", Toast.LENGTH_SHORT);
                                hideProgressBar();
                            } else if (20 == status) {// 当前订单不能付款
                                ToastUtils.show(PayActivity.this, "当前订单不能付款,订单已经取消", Toast.LENGTH_SHORT);
                                hideProgressBar();
                            } else if (21 == status) {
                                ToastUtils.show(PayActivity.this, "订单已过有效支付时间", Toast.LENGTH_SHORT);
                                hideProgressBar();
                            } else if (22 == status) {
                                ToastUtils.show(PayActivity.this, "订单已经付款", Toast.LENGTH_SHORT);
                                hideProgressBar();
                            } else {
                                ToastUtils.show(PayActivity.this, "提交订单失败", Toast.LENGTH_SHORT);
                                hideProgressBar();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (GET_GOODS_INFO == flag) {// 获取商品信息异常
                                isGetInfoSuccess = false;
                                ToastUtils.show(PayActivity.this, "获取商品信息失败", Toast.LENGTH_SHORT);
                                showIvException();
                            } else {
                                hideProgressBar();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        Log.i("alvarex", "failed===" + content + error);
                        // A transport failure on the goods request shows the retry image, an order
                        // failure only shows a message, and a pay-info failure opens the feedback
                        // screen with isSuccess false and closes this activity.
                        if (GET_GOODS_INFO == flag) {// 获取商品信息失败
                            isGetInfoSuccess = false;
                            ToastUtils.show(PayActivity.this, "获取商品信息失败", Toast.LENGTH_SHORT);
                            showIvException();
                        } else if (GET_ORDER_ID == flag) {// 订单请求失败
                            ToastUtils.show(PayActivity.this, "提交订单失败，请重试", Toast.LENGTH_SHORT);
                        } else if (GET_PAY_INFO == flag) {// 支付失败
                            ToastUtils.show(PayActivity.this, "支付失败", Toast.LENGTH_SHORT);
                            Bundle data = new Bundle();
                            data.putBoolean("isSuccess", false);
                            data.putString("orderId", orderId + "");
                            data.putString("sessionId", sessionId);
                            IntentUtils.startActivity(PayActivity.this, PayFeedbackActivity_.class, data);
                            PayActivity.this.finish();
                        }
                        hideProgressBar();
                    }
                });
    }

    /**
     * 和原来的金额进行对比 *
     */
    private void doCompare(PayInfo payInfo) {
        // 提交订单失败
        if (null == payInfo) {
            ToastUtils.show(PayActivity.this, "提交订单失败", Toast.LENGTH_SHORT);
            hideProgressBar();

        } else if (goodsInfo.getTotalPrice() != payInfo.getAmountPrice() && payInfo.getAmountPrice() > 0) {
            String price = "￥" + payInfo.getAmountPrice();
            String des = "";
            if (goodsInfo.getTotalPrice() > payInfo.getAmountPrice())
                des = "所购商品当前价格已下降至";
            else
                des = "所购商品当前价格已上升至";
            final JDialog dialog = new JDialog(PayActivity.this, des + price, des.length(), (des +
                    price).length(), Color.parseColor("#F1334D"), "确定");
            dialog.setClickListener(new JDialog.ClickListener() {
                @Override
                public void onComfirmClick() {
                    dialog.dismiss();
                    showProgressBar();
                    getGoodInfo();
                }
            });
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
            }

        } else {//开始支付宝支付
            // mHanlder is handed to pay and receives the result message; the amount is passed as
            // its string form, and the expiry date is formatted as "yyyy-MM-dd HH:mm:ss".
            payService.pay(this, goodsInfo.getEnName(), goodsInfo.getProperty(), payInfo.getAmountPrice() + "", mHanlder, payInfo.getOrderNo(), payInfo.payCallbackUrl,
                    OrderServer.formatDate(payInfo.getPastDate(), "yyyy-MM-dd HH:mm:ss"));//支付宝支付
            // The overlay is hidden right after pay is called; the outcome is handled later in
            // mHanlder.
            hideProgressBar();
        }
    }

    /**
     * 获取支付信息 *
     */
    private void doPayInfoRequest(long orderId) {
        // Without a session, no pay-info request is made.
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        // Sends the order id together with the session, and the flag GET_PAY_INFO routes the
        // response to the pay-info branch.
        String[] paramName = new String[]{"orderId", EnvUtil.COMMON_SESSION_ID_IN_PARAMS};
        Object[] paramValue = new Object[]{orderId, sessionId};
        showProgressBar();
        doPrepareForRequest(paramName, paramValue, JuInterface.GET_PAY_INFO, GET_PAY_INFO);

    }

    /**
     * 支付宝 *
     */
    private Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // msg.obj must hold the result string that PayResult parses.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                Intent intent = new Intent(PayActivity.this, PayFeedbackActivity_.class);
                Bundle data = new Bundle();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.show(PayActivity.this, "支付成功", Toast.LENGTH_SHORT);
                    data.putBoolean("isSuccess", true);
                    data.putString("orderId", orderId + "");
                    data.putString("sessionId", sessionId);
                    intent.putExtras(data);
                    startActivity(intent);
                } else {
                    // 判断resultStatus 为非"9000"则按支付失败处理
                    ToastUtils.show(PayActivity.this, "支付失败", Toast.LENGTH_SHORT);
                    data.putBoolean("isSuccess", false);
                    data.putString("orderId", orderId + "");
                    data.putString("sessionId", sessionId);
                    intent.putExtras(data);
                    startActivity(intent);

                }
            } finally {
                // Placed in finally so this screen closes after any payment result, even if
                // parsing the result throws.
                finish();
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Both calls report the same page title each time the screen comes to the foreground.
        Mofang.onResume(this, "核对订单信息");
        Logs.i("AlvaRexPath", "核对订单信息");
    }

    /**
     * Posted with a 3000 ms delay when pay is tapped without a network; when it runs it shows a
     * large message and removes the overlay shown at that moment.
     */
    private class MRunnable implements Runnable {

        private Context context;

        public MRunnable(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            ToastUtils.showBig(context, "网络不给力", R.drawable.toast_progressbar, Toast.LENGTH_SHORT);
            hideProgressBar();
        }

    }

    /**
     * Swaps the spinner for the retry image inside the loading cover; tapping the image triggers
     * the reload case in click.
     */
    private void showIvException() {
        if (exceptionView.getVisibility() != View.VISIBLE) {
            exceptionView.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.GONE);
        ivException.setVisibility(View.VISIBLE);
    }

    private void hideExceptionLayout() {
        if (exceptionView.getVisibility() == View.VISIBLE) {
            exceptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes showIvException, showing the spinner in place of the retry image while the cover
     * stays visible.
     */
    private void showWhiteProgressBar() {
        if (exceptionView.getVisibility() != View.VISIBLE) {
            exceptionView.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.VISIBLE);
        ivException.setVisibility(View.GONE);
    }

    /**
     * Shows the overlay used during order, pay-info and reload requests; it is separate from the
     * loading cover controlled by the methods above.
     */
    private void showProgressBar() {
        if (flProgressBar.getVisibility() == View.GONE) {
            flProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        if (flProgressBar.getVisibility() == View.VISIBLE) {
            flProgressBar.setVisibility(View.GONE);
        }
    }


}
