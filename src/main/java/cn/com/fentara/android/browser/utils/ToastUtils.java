/*
 * Shows Android toasts for plain messages, network and data errors, and a no-image mode notice.
 * The plain helpers create a new Toast on every call. showBig and showTip share one static Toast
 * whose custom view is inflated on first use, with its child views cached in a ViewHolder stored
 * as the view's tag. Later calls only change the icon and text, so the Context, duration and
 * gravity set by the first call stay in force. showSaveFlow keeps each caller's last switch state
 * in a static map so the notice appears only when the mode is turned on.
 */
package cn.com.fentara.android.browser.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.common.android.utils.DisplayUtils;
import cn.com.fentara.common.android.utils.NetworkUtils;

import com.alvarex.R;
import com.alvarex.kotlin.app.main.JCZApplication;

import java.util.HashMap;

/** 统一管理toast */
public class ToastUtils {

    /**
     * Shared by showBig and showTip; created with whichever Context first reaches either method
     * and not cleared anywhere in this class.
     */
    private static Toast toast = null;

    /**
     * Holds the icon and text views so reused toasts skip findViewById.
     */
    private static class ViewHolder {
        ImageView iv;
        TextView tv;
    }

    /** 短提示 */
    public static synchronized void showShort(String content) {
        // Uses the application context, so it can be called without an Activity at hand.
        Toast.makeText(JCZApplication.Companion.getApplication(), content, Toast.LENGTH_SHORT).show();
    }

    /** 短提示 */
    public static synchronized void showShort(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();;
    }

    /** 普通提示 */
    public static synchronized void show(Context context, String text, int duration) {
        // The duration goes straight to Toast.makeText, which expects LENGTH_SHORT or LENGTH_LONG.
        Toast.makeText(context, text, duration).show();;
    }

    /** 普通提示居中 */
    public static synchronized void showCenter(Context context, String text, int duration) {
        Toast centerToast = Toast.makeText(context, text, duration);
        centerToast.setGravity(Gravity.CENTER, 0, 0);
        centerToast.show();
    }

    /**
     * 加长图片提示语
     *
     * @param context
     * @param message 提示语
     * @param icon    需要Icon传入图片id,不需要图片，传入0
     * @param time
     */
    public static void showBig(Context context, String message, int icon, int time) {
        View view = null;
        ViewHolder views;
        // Only this first-use branch sets the duration, so the time passed on later calls is
        // ignored.
        if (toast == null) {
            toast = new Toast(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.toast_net_exception, null);
            views = new ViewHolder();
            views.iv = (ImageView) view.findViewById(R.id.iv_progressbar);
            views.tv = (TextView) view.findViewById(R.id.tv_content);
            view.setTag(views);
            view.setLayoutParams(new ViewGroup.LayoutParams(10, ViewGroup.LayoutParams.WRAP_CONTENT));
            toast.setView(view);
            toast.setDuration(time);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            // Reuse depends on the tag set at creation holding the ViewHolder.
            view = toast.getView();
            views = (ViewHolder) view.getTag();
        }
        // An icon id of 0 hides the image; any other id is shown.
        if (icon != 0) {
            views.iv.setImageResource(icon);
            views.iv.setVisibility(View.VISIBLE);
        } else {
            views.iv.setVisibility(View.GONE);
        }
        views.tv.setText(message);
        toast.show();
    }

    /**
     * 文字提示
     */
    public static void showTip(Context context, String message, float size, int time) {
        View view = null;
        ViewHolder views;
        if (toast == null) {
            toast = new Toast(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.toast_net_exception, null);
            views = new ViewHolder();
            views.iv = (ImageView) view.findViewById(R.id.iv_progressbar);
            views.tv = (TextView) view.findViewById(R.id.tv_content);
            view.setTag(views);
            view.setLayoutParams(new ViewGroup.LayoutParams(10, ViewGroup.LayoutParams.WRAP_CONTENT));
            toast.setView(view);
            toast.setDuration(time);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            view = toast.getView();
            views = (ViewHolder) view.getTag();
        }

        // The text size set here stays on the shared view, so a later showBig shows its message at
        // this size because showBig never resets it.
        views.iv.setVisibility(View.GONE);
        views.tv.setTextSize(size);
        views.tv.setText(message);
        toast.show();
    }

    /**
     * 显示网络异常提示信息
     */
    public static void showNetworkException(Context context) {
        // A null context skips the toast without error; the same holds for the two error helpers
        // below.
        if (context == null) {
            return;
        }
        String contentToast = context.getString(R.string.hit_network_failure);
        ToastUtils.show(context, contentToast, Toast.LENGTH_SHORT);
    }

    /**
     * 数据请求失败
     */
    public static void getDataFailure(Context context) {
        if (context == null) {
            return;
        }
        String errorData = context.getString(R.string.hit_no_data);
        ToastUtils.show(context, errorData, Toast.LENGTH_SHORT);
    }

    /**
     * json解析失败
     *
     * @param context
     */
    public static void showLoadFailure(Context context) {
        if (context == null) {
            return;
        }
        String errorData = context.getString(R.string.hit_prase_json_failure);
        ToastUtils.show(context, errorData, Toast.LENGTH_SHORT);
    }

    /**
     * Last reported no-image switch state, keyed by the caller's class name.
     */
    private static HashMap<String, Boolean> saveflowMode = new HashMap<String, Boolean>();

    /**
     * 无图模式
     *
     * @param classname 用于区分调用的界面
     * @param state     开关状态
     * @param context   上下文
     */
    public static void showSaveFlow(String classname, boolean state,
                                    Context context) {
        if (context == null) {
            return;
        }
        if (NetworkUtils.getNetworkState(context) == 1) {
            // 当前是WIFI状态
            return;
        }
        if (NetworkUtils.getNetworkState(context) != 1) {
            // 非wifi状态
            if (saveflowMode.containsKey(classname)) {
                // The notice shows only when state is true and the previous state was false or
                // absent; for example false then true shows it, while true then true does not.
                if (saveflowMode.get(classname) != state) {
                    if (state == true) {
                        // 打开无图模式
                        ToastUtils.show(context, "无图模式", Toast.LENGTH_LONG);
                    }
                }
            } else {
                if (state == true) {
                    // 打开无图模式
                    ToastUtils.show(context, "无图模式", Toast.LENGTH_LONG);
                }
            }
            // The state is stored even when no toast is shown, so the next call compares against
            // it; it is not stored while the network state is 1.
            saveflowMode.put(classname, state);
        }
    }

    /**
     * @param context
     * @param content
     */
    public static void showCustToast(Context context, String content) {
        // makeText with empty text builds the toast, and its view is then replaced by the custom
        // layout below.
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // LinearLayout 作为父布局，背景圆角矩形
        LinearLayout mLinearLayout = new LinearLayout(context);
        mLinearLayout.setGravity(Gravity.CENTER);
        mLinearLayout.setBackgroundResource(R.drawable.toast_bg);
        // 12 dp of padding is converted to pixels for the current screen density.
        int padding = DisplayUtils.dip2px(context, 12);
        mLinearLayout.setPadding(padding, padding, padding, padding);
        // 显示内容的文本
        TextView mTextView = new TextView(context);
        mTextView.setTextSize(15);
        mTextView.setTextColor(context.getResources().getColor(com.pc.lib.R.color.white));
        mTextView.setGravity(Gravity.CENTER);
        // 添加文本到布局
        mLinearLayout.addView(mTextView);
        // 为toast设置自定义视图
        toast.setView(mLinearLayout);
        mTextView.setText(content);
        toast.show();
    }

    /**
     * 生成toast的背景
     *
     * @param backgroundColor
     * @return
     */
    @SuppressWarnings("deprecation")
    private static Drawable getToastBackground(Context context, int backgroundColor) {
        // Builds a solid rectangle with corners of 24 dp in the given color.
        GradientDrawable colorDrawable = new GradientDrawable();
        colorDrawable.setShape(GradientDrawable.RECTANGLE);
        colorDrawable.setCornerRadius(DisplayUtils.dip2px(context, 24));
        colorDrawable.setColor(backgroundColor);
        return colorDrawable;
    }
}
