/*
 * Shows a full-screen overlay listing the coupons and gifts for a topic, and runs the
 * gift-redemption flow with its confirmation and result dialogs. showCouponInfo inflates the
 * overlay, starts getCouponInfo to fill its CouponAdapter, and adds the view straight to the
 * WindowManager. The overlay is removed either by a tap on its background or when its host
 * activity is destroyed; both paths share one callback reference. Redemption starts from
 * showNiftyDialog with the public RECEIVE_SURE_PROMPT_DIALOG type. Its confirm button calls
 * receiveCoupon, which POSTs the gift id, and handleReceiveStatus turns the result into a toast or
 * a further dialog.
 */
package com.alvarex.discount;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.browser.utils.URIUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.common.android.utils.AppUtils;
import cn.com.fentara.common.android.utils.JsonUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.view.niftyDialog.NiftyDialogBuilder;
import com.alvarex.config.JuInterface;
import com.alvarex.coupon.CouponActivity;
import com.alvarex.discount.adapter.CouponAdapter;
import com.alvarex.discount.bean.CouponInfo;
import com.alvarex.model.MallAppPkg;
import com.alvarex.model.User;
import com.alvarex.personal.PersonalBiz;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleCouponHelper {

    //    显示优惠券
    public static void showCouponInfo(final Context context, int topicID) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); // 获取的是WindowManager

        // The window type keeps its default, an application window, which depends on the token
        // that an Activity's WindowManager supplies.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.windowAnimations = R.style.PopupAnimation; // 设置窗口打开关闭动画效果
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置窗口为全屏宽度
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT; // 设置窗口为全屏高度
        layoutParams.format = PixelFormat.TRANSLUCENT; // 使用半透明背景，背景也可以是颜色、图片等
        layoutParams.x = 0;
        layoutParams.y = 0;

        final View rightView = View.inflate(context, R.layout.popupwindow_coupon_in_article, null); // 获取的为窗口视图
        View bg = rightView.findViewById(R.id.v_bg);
        // Tapping the dimmed background removes the overlay. The view is added straight to the
        // WindowManager, so it is also removed when its activity is destroyed.
        final Application.ActivityLifecycleCallbacks[] lifecycle = new Application.ActivityLifecycleCallbacks[1];
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unregistering first stops onActivityDestroyed from removing the view a second
                // time later. The Activity cast is reached only when a callback exists, and a
                // callback exists only for Activity contexts.
                if (lifecycle[0] != null) {
                    ((Activity) context).getApplication().unregisterActivityLifecycleCallbacks(lifecycle[0]);
                    lifecycle[0] = null;
                }
                windowManager.removeView(rightView);
            }
        });
        // The holder groups the three views whose visibility the request callbacks switch.
        final WindowHolder holder = new WindowHolder();
        holder.loading = (ProgressBar) rightView.findViewById(R.id.pb_coupon_loading);
        holder.listView = (ListView) rightView.findViewById(R.id.lv_coupon_list);
        holder.relativeLayout = (RelativeLayout) rightView.findViewById(R.id.rl_nothing);
        // The adapter starts empty, and getCouponInfo later reads it back with getAdapter and
        // casts it, so it must stay a CouponAdapter.
        holder.listView.setAdapter(new CouponAdapter(context));
        // The spinner stays visible until one of the request callbacks hides it.
        holder.loading.setVisibility(View.VISIBLE);
        // The request is started before the view is attached; its callbacks only change the
        // adapter data and the visibility of the views in the holder.
        getCouponInfo(context, topicID, holder);
        windowManager.addView(rightView, layoutParams); // 将视图添加到窗口中
        // For a non-Activity context no destroy hook is registered, so only a background tap
        // removes the overlay.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            lifecycle[0] = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    // Application-wide callbacks fire for every activity, so only the activity
                    // that hosted the overlay triggers removal. removeViewImmediate detaches the
                    // view synchronously while that activity's window is going away.
                    if (a == activity) {
                        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                        lifecycle[0] = null;
                        windowManager.removeViewImmediate(rightView);
                    }
                }
            };
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycle[0]);
        }
    }

    private static class WindowHolder {
        ListView listView;
        ProgressBar loading;
        RelativeLayout relativeLayout;
    }

    //    获取优惠券
    private static void getCouponInfo(final Context context, int topicId, final WindowHolder holder) {
        // With a topicId of 42, the URL becomes COUPON_INFO + "?topicId=42&platform=android&v=" +
        // Env.strVersion.
        HttpManager.getInstance().asyncRequest(JuInterface.COUPON_INFO + "?topicId=" + topicId + "&platform=android&v=" + Env.strVersion, new HttpCallBack() {

            @Override
            public void onFailure(int arg0, Exception exception) {
                super.onFailure(arg0, exception);
                // On a transport failure the list is shown with whatever data the adapter already
                // holds (empty on first load), and the empty-state layout stays hidden.
                holder.listView.setVisibility(View.VISIBLE);
                holder.relativeLayout.setVisibility(View.GONE);
                holder.loading.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Object sender, HttpManager.PCResponse responses) {
                super.onResponse(sender, responses);
                CouponInfo mCouponInfo = JsonUtils.fromJson(responses.getResponse(), CouponInfo.class);
                CouponAdapter couponAdapter = (CouponAdapter) holder.listView.getAdapter();
                holder.loading.setVisibility(View.GONE);
                // A top-level status of 1 means success; both lists go to the adapter before
                // notifyDataSetChanged.
                if (1 == mCouponInfo.getStatus()) {
                    couponAdapter.setCodeslist(mCouponInfo.getData().discountCodes);
                    couponAdapter.setGiftslist(mCouponInfo.getData().gifts);
                    couponAdapter.notifyDataSetChanged();
                    // The empty-state layout replaces the list only when both lists are null or
                    // empty. For example, 0 codes and 2 gifts still show the list.
                    if ((mCouponInfo.getData().discountCodes == null || mCouponInfo.getData().discountCodes.size() == 0)
                            && (mCouponInfo.getData().gifts == null || mCouponInfo.getData().gifts.size() == 0)) {
                        holder.listView.setVisibility(View.GONE);
                        holder.relativeLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.listView.setVisibility(View.VISIBLE);
                        holder.relativeLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Any other status keeps the list visible with its earlier data and shows a
                    // short failure toast.
                    holder.listView.setVisibility(View.VISIBLE);
                    holder.relativeLayout.setVisibility(View.GONE);
                    ToastUtils.show(context, "请求失败", Toast.LENGTH_SHORT);
                }
            }
        }, null);
    }

    /**
     * The values -5, -6 and 1 match the data.status codes that handleReceiveStatus maps to
     * dialogs. The value 100 marks the confirmation dialog and lies outside the server codes
     * handled there (-8 to 1).
     */
    private static final int RECEIVE_FAILURE_OVER_PROMPT_DIALOG = -5;
    private static final int RECEIVE_FAILURE_NOT_ENOUGH_PROMPT_DIALOG = -6;
    private static final int RECEIVE_SUCCESS_PROMPT_DIALOG = 1;
    public static final int RECEIVE_SURE_PROMPT_DIALOG = 100;

    /**
     * Builds a dialog from coupon_dialog_layout and, for each type, fills the texts and makes
     * visible only the title, the requirement row and the buttons that type uses. A type with no
     * matching case shows the layout as inflated. The types -6 and 100 read
     * mCouponInfo.giftExchangeRule, and the success buttons read mallId and mallUrl, so
     * mCouponInfo must be non-null for those types.
     */
    public static void showNiftyDialog(final Context context, final int type, final CouponInfo.Data.Gift mCouponInfo) {
        final NiftyDialogBuilder dialog = new NiftyDialogBuilder(context, R.style.dialog_untran, false);
        dialog.setContentView(R.layout.coupon_dialog_layout);

        TextView failure_title = (TextView) dialog.findViewById(R.id.tv_failure_title);
        TextView success_title = (TextView) dialog.findViewById(R.id.tv_success_title);
        TextView message = (TextView) dialog.findViewById(R.id.tv_message);
        LinearLayout receive_condition = (LinearLayout) dialog.findViewById(R.id.rr_receive_condition);
        TextView gold = (TextView) dialog.findViewById(R.id.tv_gold);
        TextView score = (TextView) dialog.findViewById(R.id.tv_score);
        TextView diamond = (TextView) dialog.findViewById(R.id.tv_diamond);
        View divider = dialog.findViewById(R.id.divier);
        LinearLayout rl_button_content = (LinearLayout) dialog.findViewById(R.id.ll_button_panel);
        Button btn_left = (Button) dialog.findViewById(R.id.btn_left);
        Button btn_right = (Button) dialog.findViewById(R.id.btn_right);
        switch (type) {
            case RECEIVE_FAILURE_OVER_PROMPT_DIALOG:
                failure_title.setText(context.getString(R.string.receive_failure));
                failure_title.setVisibility(View.VISIBLE);
                message.setText(context.getString(R.string.receive_over_prompt));
                // Failure dialogs have no buttons and close themselves after 3000 ms.
                dismissNiftyDialog(dialog, true, 3000);
                break;
            case RECEIVE_FAILURE_NOT_ENOUGH_PROMPT_DIALOG:
                failure_title.setText(context.getString(R.string.receive_failure));
                failure_title.setVisibility(View.VISIBLE);
                message.setText(context.getString(R.string.receive_not_enough_prompt));
                // Each requirement reads as a label, a dash and the amount, so a needGold of 50
                // gives the gold label followed by "-50".
                gold.setText(context.getString(R.string.gold) + "-" + (mCouponInfo.giftExchangeRule.needGold));
                score.setText(context.getString(R.string.score) + "-" + (mCouponInfo.giftExchangeRule.needScore));
                diamond.setText(context.getString(R.string.diamond) + "-" + (mCouponInfo.giftExchangeRule.needDiamond));
                receive_condition.setVisibility(View.VISIBLE);
                dismissNiftyDialog(dialog, true, 3000);
                break;
            case RECEIVE_SUCCESS_PROMPT_DIALOG:
                success_title.setText(context.getString(R.string.receive_success));
                success_title.setVisibility(View.VISIBLE);
                message.setText(R.string.receive_success_prompt);
                btn_left.setText(context.getString(R.string.view_coupon_btn));
                btn_right.setText(context.getString(R.string.use_coupon_btn));
                divider.setVisibility(View.VISIBLE);
                rl_button_content.setVisibility(View.VISIBLE);
                btn_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The context is cast to Activity here, so this button works only for
                        // dialogs opened from an Activity.
                        IntentUtils.startActivity((Activity) context, CouponActivity.class, null);
                        dismissNiftyDialog(dialog, false, 0);
                    }
                });
                btn_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog stays open. If mallId maps to a known package that is
                        // installed, the mall app is launched. In every other case mallUrl is
                        // dispatched instead.
                        HashMap<Integer, MallAppPkg> mallAppPkgMap = MallAppPkg.getMallAppPkgMap();
                        if (mallAppPkgMap.containsKey(mCouponInfo.mallId)) {
                            MallAppPkg mallAppPkg = mallAppPkgMap.get(mCouponInfo.mallId);
                            if (AppUtils.isExistApp((Activity) context, mallAppPkg.getPackageName())) {
                                AppUtils.startApp((Activity) context, mallAppPkg.getPackageName());
                            } else {
                                URIUtils.dispatchByUrl(((Activity) context), null, mCouponInfo.mallUrl);
                            }
                        } else {
                            URIUtils.dispatchByUrl(((Activity) context), null, mCouponInfo.mallUrl);
                        }
                    }
                });
                break;
            case RECEIVE_SURE_PROMPT_DIALOG:
                // The prompt is a 4-character prefix, a space, the quoted name, a space and a
                // final question mark. With a one-character name the length is 10: chars 0–4 are
                // grey, 4–9 (space, quotes, name, space) are red, and 9–10 is grey.
                String str = "确定领取" + " " + "“" + mCouponInfo.name + "”" + " " + "？";
                SpannableString spannableString = new SpannableString(str);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#777777")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F22F4A")), 4, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#777777")), str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                message.setText(spannableString);
                gold.setText(context.getString(R.string.gold) + "-" + (mCouponInfo.giftExchangeRule.needGold));
                score.setText(context.getString(R.string.score) + "-" + (mCouponInfo.giftExchangeRule.needScore));
                diamond.setText(context.getString(R.string.diamond) + "-" + (mCouponInfo.giftExchangeRule.needDiamond));
                receive_condition.setVisibility(View.VISIBLE);
                btn_left.setText(context.getString(R.string.cancle));
                btn_right.setText(context.getString(R.string.ok));
                // The confirm button uses the same red as the highlighted name.
                btn_right.setTextColor(Color.parseColor("#F22F4A"));
                divider.setVisibility(View.VISIBLE);
                rl_button_content.setVisibility(View.VISIBLE);
                btn_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissNiftyDialog(dialog, false, 0);
                    }
                });
                btn_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request is asynchronous, so this dialog closes at once. Any result
                        // appears later as a toast or a new dialog.
                        receiveCoupon(context, mCouponInfo);
                        dismissNiftyDialog(dialog, false, 0);
                    }
                });
                break;
        }
        // Tapping the root closes the dialog of every type. If a failure dialog's delayed close is
        // still pending, that close finds the dialog no longer showing and does nothing.
        dialog.findViewById(R.id.ll_dialog_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * When isDelayDismiss is true, the close is posted through a new Handler, which needs a Looper
     * on the calling thread. A delay of 0 or less becomes 3000 ms, so (dialog, true, 0) closes
     * after 3 seconds. Otherwise the dialog closes at once. Both paths ignore a null dialog or one
     * that is not showing.
     */
    public static void dismissNiftyDialog(final NiftyDialogBuilder mDialog, boolean isDelayDismiss, long delayDuration) {
        if (isDelayDismiss) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            }, delayDuration > 0 ? delayDuration : 3000);
        } else {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

    }

    /**
     * POSTs the gift id as a form parameter, forcing the network and sending the default headers.
     * A transport failure or a top-level status other than 1 shows a retry toast and logs a
     * failure event. A missing data object or unparsable JSON shows a format-error toast. Only a
     * top-level status of 1 with a data object reaches handleReceiveStatus.
     */
    public static void receiveCoupon(final Context context, final CouponInfo.Data.Gift mCouponInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("giftId", "" + mCouponInfo.giftId);
        HttpManager.getInstance().asyncRequest(JuInterface.EXCHANGE_COUPON, new HttpCallBack() {

            @Override
            public void onFailure(int arg0, Exception exception) {
                ToastUtils.show(context, "领取失败，请稍后再试！", Toast.LENGTH_LONG);
                Mofang.onEvent(context, "receive_coupon", "领取失败");
            }

            @Override
            public void onResponse(Object arg0, HttpManager.PCResponse arg1) {
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(arg1.getResponse());
                    // There are two status levels: the top-level one reports the request, and
                    // data.status reports the redemption outcome.
                    if (1 == jsonObj.optInt("status")) {
                        JSONObject data = jsonObj.optJSONObject("data");
                        if (data != null) {
                            handleReceiveStatus(data, context, mCouponInfo);
                        } else {
                            ToastUtils.show(context, "数据格式错误！", Toast.LENGTH_LONG);
                        }
                    } else {
                        ToastUtils.show(context, "领取失败，请稍后再试！", Toast.LENGTH_LONG);
                        Mofang.onEvent(context, "receive_coupon", "领取失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show(context, "数据格式错误！", Toast.LENGTH_LONG);
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", AsyncDownloadUtils.getDefaultHeaders(context), params);
    }

    /**
     * Maps data.status to the outcome. The codes -5 and -6 open failure dialogs, 1 updates the
     * stored balances and opens the success dialog, and the other listed negatives show toasts,
     * all but -7 with a failure event. A missing status reads as 0 through optInt and, like any
     * unlisted value, does nothing.
     */
    public static void handleReceiveStatus(JSONObject data, Context context, CouponInfo.Data.Gift mCouponInfo) {
        switch (data.optInt("status")) {
            case -8:
                Mofang.onEvent(context, "receive_coupon", "领取失败");
                ToastUtils.show(context, "兑换失败", Toast.LENGTH_SHORT);
                break;
            case -7:
                ToastUtils.show(context, "该优惠券无效或已全部被兑换!", Toast.LENGTH_SHORT);
                break;
            case -6:
                Mofang.onEvent(context, "receive_coupon", "积分或金币不足");
                showNiftyDialog(context, RECEIVE_FAILURE_NOT_ENOUGH_PROMPT_DIALOG, mCouponInfo);
                break;
            case -5:
                Mofang.onEvent(context, "receive_coupon", "已达限额");
                showNiftyDialog(context, RECEIVE_FAILURE_OVER_PROMPT_DIALOG, mCouponInfo);
                break;
            case -4:
                Mofang.onEvent(context, "receive_coupon", "领取失败");
                ToastUtils.show(context, "兑换出错，请稍后再试", Toast.LENGTH_SHORT);
                break;
            case -3:
                Mofang.onEvent(context, "receive_coupon", "领取失败");
                ToastUtils.show(context, "该优惠券已过期", Toast.LENGTH_SHORT);
                break;
            case -2:
                Mofang.onEvent(context, "receive_coupon", "领取失败");
                ToastUtils.show(context, "该优惠券无效", Toast.LENGTH_SHORT);
                break;
            case -1:
                Mofang.onEvent(context, "receive_coupon", "领取失败");
                ToastUtils.show(context, "请刷新页面重试", Toast.LENGTH_SHORT);
                break;
            case 1:
                // The returned gold and score overwrite the locally saved profile, becoming 0 if
                // absent. They are saved before the success dialog opens.
                User personalInfoFromLocal = PersonalBiz.getPersonalInfoFromLocal(context);
                int goldAmount = data.optInt("gold");
                int score = data.optInt("score");
                personalInfoFromLocal.setGoldAmount(goldAmount);
                personalInfoFromLocal.setScore(score);
                PersonalBiz.saveUserInfo(context, personalInfoFromLocal);
                Mofang.onEvent(context, "receive_coupon", "领取成功");
                showNiftyDialog(context, RECEIVE_SUCCESS_PROMPT_DIALOG, mCouponInfo);
                break;
        }

    }
}
