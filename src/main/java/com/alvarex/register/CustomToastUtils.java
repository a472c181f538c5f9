/*
 * Keeps one process-wide custom Toast whose layout holds a text and two icon slots, one above the
 * text and one to its left. getInstance builds the singleton with the application context on the
 * first call, and any context passed later is ignored. showIconTopToast and showIconLeftToast
 * choose the visible icon, set the text and show that same Toast, which onActivityPaused cancels.
 */
package com.alvarex.register;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvarex.R;

/**
 * Toast自定义辅助类
 * <p>替代系统默认的Toast,支持自定义图标位置</p>
 */
public class CustomToastUtils {

    /**
     * Starting length; setDeration can later switch it to LENGTH_LONG.
     */
    private static final int DEFAULT_DURATION = Toast.LENGTH_SHORT;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 自定义Toast单例
     */
    private static SimpleCustomToast sToast;
    /**
     * 自定义Toast实例单例
     */
    private static CustomToastUtils sCustomToastUtils;

    private static final String TAG = "CustomToastUtils";

    /**
     * private construction
     *
     * @param context
     */
    private CustomToastUtils(Context context) {
        // Holding the application context lets the static singletons outlive whichever activity
        // first asked for them.
        mContext = context.getApplicationContext();
        // sToast is static, so it is built only once even though this is an instance constructor.
        if (sToast == null) {
            sToast = new SimpleCustomToast(mContext);
        }
    }

    /**
     * get CustomToast instance
     *
     * @param context 上下文
     * @return CustomToast instance
     */
    public final static CustomToastUtils getInstance(Context context) {
        // Created lazily on the first call; every later call returns the same object whatever
        // context is passed.
        if (null == sCustomToastUtils) {
            sCustomToastUtils = new CustomToastUtils(context);
        }
        return sCustomToastUtils;
    }

    /**
     * 在哪个activity里显示的toast，onPause时调用这个方法来dismiss toast
     */
    public void onActivityPaused() {
        // Cancels the shared toast so it does not stay on screen after the activity that showed it
        // pauses.
        if (null != sToast) {
            sToast.cancel();
        }
    }

    /**
     * 简单实现，支持顶部和左侧图标
     */
    private final class SimpleCustomToast extends Toast {
        private TextView mTextView;
        private ImageView mLeftImageView;
        private ImageView mTopImageView;
        /**
         * Position codes; showIconTopToast passes 1 and showIconLeftToast passes 2 as literals, so
         * these must keep those values.
         */
        private static final int TOP = 1;
        private static final int LEFT = 2;

        public SimpleCustomToast(Context context) {
            super(context);
            setDuration(DEFAULT_DURATION);
            // Centered with no offset instead of the usual bottom placement.
            setGravity(Gravity.CENTER, 0, 0);
            setView(initViewWithContext(context));
        }

        /**
         * inflate layour
         *
         * @param context 上下文
         * @return view
         */
        private View initViewWithContext(Context context) {
            // Inflates with the outer application context rather than the parameter, and with no
            // parent, so the layout becomes the toast's whole view.
            View view = LayoutInflater.from(mContext).inflate(R.layout.app_toast_layout, null);
            mTextView = (TextView) view.findViewById(R.id.toast_layout_text);
            mLeftImageView = (ImageView) view.findViewById(R.id.toast_layout_left_icon);
            mTopImageView = (ImageView) view.findViewById(R.id.toast_layout_top_icon);
            return view;
        }

        /**
         * 设置Toast文本和图标，并显示。
         *
         * @param str
         * @param resId
         * @param position
         */
        public void show(String str, int resId, int position) {
            // Any code other than TOP or LEFT only logs an error and nothing is shown.
            switch (position) {
                case TOP:
                    setIconPosition(TOP, resId);
                    mTextView.setText(str);
                    show();
                    break;
                case LEFT:
                    setIconPosition(LEFT, resId);
                    mTextView.setText(str);
                    show();
                    break;

                default:
                    Log.e(TAG, "Toast layout : UnKnow position code!");
                    break;
            }
        }

        /**
         * 设置图标位置
         *
         * @param position
         * @param resId
         */
        private void setIconPosition(int position, int resId) {
            // The other icon is hidden each time because the single toast is reused and could
            // still show the icon from the previous position.
            switch (position) {
                case TOP:
                    mLeftImageView.setVisibility(View.GONE);
                    mTopImageView.setVisibility(View.VISIBLE);
                    mTopImageView.setImageResource(resId);
                    break;
                case LEFT:
                    mLeftImageView.setImageResource(resId);
                    mLeftImageView.setVisibility(View.VISIBLE);
                    mTopImageView.setVisibility(View.GONE);
                    break;

                default:
                    Log.e(TAG, "Toast layout : UnKnow position code!");
                    break;
            }
        }
    }

    /**
     * 支持顶部图标显示
     *
     * @param str 提示文本
     * @param id  图标ID
     */
    public void showIconTopToast(String str, int id) {
        sToast.show(str, id, 1);
    }

    /**
     * 支持左侧图标显示
     *
     * @param str 提示文本
     * @param id  图标ID
     */
    public void showIconLeftToast(String str, int id) {
        sToast.show(str, id, 2);
    }


    /**
     * settiing Toast duration use system code.
     *
     * @param duration int
     */
    public void setDeration(int duration) {
        // Only the two system duration codes are accepted; any other value leaves the current
        // duration in place.
        if (duration == Toast.LENGTH_LONG || duration == Toast.LENGTH_SHORT) {
            sToast.setDuration(duration);
        }
    }
}
