/*
 * Builds and runs a full-window share panel that is added straight to the WindowManager rather
 * than to a layout, and lets the user share the current article. The caller must set an article
 * with setArticleModel and then call show; each constructor inflates the panel and starts its
 * entry animation. A click detaches the panel, records the chosen method for analytics and hands
 * content built by preShare to the SNS library. The SNS library reports back through the lisenter
 * callbacks, which show toasts, log events and detach the panel again.
 */
package com.alvarex.discount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.com.fentara.android.browser.utils.GsonUtils;
import cn.com.fentara.android.browser.utils.NightModeUtil;
import cn.com.fentara.android.browser.utils.ToastUtils;

import com.velrelin.android.basic.Mofang;
import com.velrelin.android.develop.sns.MFSnsShare;
import com.velrelin.android.develop.sns.MFSnsShareContent;
import com.velrelin.android.develop.sns.MFSnsShareListener;
import com.velrelin.android.develop.sns.MFSnsShareUtil;
import com.alvarex.R;
import com.alvarex.common.PackageUtil;
import com.alvarex.common.utils.SensorsUtils;
import com.alvarex.config.JuInterface;
import com.alvarex.model.ArticleModel;
import com.alvarex.model.SensorModel;

public class ArticleShareView extends FrameLayout implements View.OnClickListener {
    /**
     * Static, so the share instance made by the latest click stays reachable through the class
     * after this view has been detached.
     */
    public static         MFSnsShare            share;
    /**
     * Most callbacks end in removeView. Because that call swallows its exception, reaching it
     * again after onClick has already detached the panel does no harm.
     */
    MFSnsShareListener lisenter = new MFSnsShareListener() {

        public void onSucceeded(Context context) {
            removeView();
        }

        public void onFailed(Context context, String errorText) {
            ToastUtils.show(getContext(), "分享失败", Toast.LENGTH_SHORT);
            removeView();
        }

        public void onTencentFailed(Context context, Object errorText) {
            ToastUtils.show(getContext(), "分享失败", Toast.LENGTH_SHORT);
            removeView();
        }

        public void onSinaSucceeded(Context context) {
            ToastUtils.show(getContext(), "分享成功", Toast.LENGTH_SHORT);
            removeView();
        }

        @Override
        public void onResume(Context context) {
            // The cast requires the context handed in by the SNS library to be an Activity.
            Mofang.onResume((Activity) context, "分享");
        }

        @Override
        public void onPause(Context context) {
            Mofang.onPause((Activity) context);
        }

        @Override
        public void onTextSharedCopy(Context context) {
            // Relies on articleModel being set. onClick returns before reaching this callback when
            // it is null.
            PackageUtil.copyString(context, articleModel.getArticleUrl(), "复制链接成功");
            Mofang.onEvent(context, "share", "复制链点");
        }

        @Override
        public void onSelectedPause(Context context) {
            super.onSelectedPause(context);
        }

        @Override
        public void onSelectedResume(Context context) {
            super.onSelectedResume(context);
            NightModeUtil.showWaiting(context);
        }

        @Override
        public void onWeiBoShareStep(Context context) {
        }

        @Override
        public void onWeiBoShareLoginSuccess(Context context) {
        }

        @Override
        public void onWeiXinSucceeded(Context argContext) {
            ToastUtils.show(getContext(), "分享成功", Toast.LENGTH_SHORT);
            Mofang.onEvent(argContext, "share", "微信好友");
            removeView();
        }

        @Override
        public void onWeiXinFriendsSucceeded(Context argContext) {
            ToastUtils.show(getContext(), "分享成功", Toast.LENGTH_SHORT);
            Mofang.onEvent(argContext, "share", "微信朋友圈");
            removeView();
        }

        @Override
        public void onWeiXinNoSupported(Context argContext, boolean isWeixinInstalled) {
            // A missing client gets a hint toast. If the client is installed but unsupported, the
            // panel just closes silently.
            if (!isWeixinInstalled) {
                ToastUtils.show(argContext, "请先安装微信客户端", Toast.LENGTH_SHORT);
            }
            removeView();
        }

        @Override
        public void onTencentQQSucceeded(Context argContext, Object object) {
            ToastUtils.show(getContext(), "分享成功", Toast.LENGTH_SHORT);
            Mofang.onEvent(argContext, "share", "QQ好友");
            removeView();
        }

        @Override
        public void onTencentQzoneSucceeded(Context argContext) {
            ToastUtils.show(getContext(), "分享成功", Toast.LENGTH_SHORT);
            Mofang.onEvent(argContext, "share", "QQ空间");
            removeView();
        }

        @Override
        public void onTencentWeiBoSucceeded(Context argContext) {
            Mofang.onEvent(argContext, "share", "腾讯微博");
            ToastUtils.show(getContext(), "分享成功", Toast.LENGTH_SHORT);
            removeView();
        }

        public void onRenrenSucceeded(Context context) {
            ToastUtils.show(getContext(), "分享成功", Toast.LENGTH_SHORT);
            removeView();
        }
    };
    /**
     * Set only when the exit animation starts. While it is set, dispatchKeyEvent stops closing the
     * panel on key presses.
     */
    private              boolean               isPlay;
    private              WindowManager         mWindowManager;
    private              Context               context;
    private              WindowManager.LayoutParams mParams;
    private              ArticleModel          articleModel;
    private              View      layout;
    /**
     * Kept so it can be recycled in onDetachedFromWindow once the panel leaves the window.
     */
    private              Bitmap    mBackground;

    public ArticleShareView(Context context) {
        super(context);
        // The order matters: initView must run before startInAnim, because startInAnim animates
        // the layout field that initView assigns.
        this.context = context;
        initWindow();
        initView();
        startInAnim();
    }

    public ArticleShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initWindow();
        initView();
        startInAnim();
    }

    public ArticleShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initWindow();
        initView();
        startInAnim();
    }

    private void initView() {
        // Inflates the layout into this FrameLayout itself. The click listener set on the root
        // view means a tap outside the buttons also reaches onClick, falls to the default branch,
        // and still closes the panel.
        inflate(getContext(), R.layout.velrelin_weibo_select_platform_activity, this);
        findViewById(R.id.velrelin_share_webchat).setOnClickListener(this);
        findViewById(R.id.velrelin_share_weixin).setOnClickListener(this);
        findViewById(R.id.velrelin_share_sina).setOnClickListener(this);
        findViewById(R.id.velrelin_share_qqfriends).setOnClickListener(this);
        findViewById(R.id.velrelin_share_copy).setOnClickListener(this);
        findViewById(R.id.velrelin_share_cancle).setOnClickListener(this);
        layout = findViewById(R.id.velrelin_bottom_layout);
        setOnClickListener(this);
    }

    public void setArticleModel(ArticleModel articleModel) {
        this.articleModel = articleModel;
    }

    private void initWindow() {
        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        // Other fields keep the defaults of a new WindowManager.LayoutParams, which fill the
        // window. TRANSLUCENT lets the area around the bottom panel show through.
        mParams.format = PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onClick(View view) {
        // With no article set, every click is ignored, including cancel and taps outside the
        // panel.
        if (articleModel == null) return;
        // Detaches the panel before any share starts, so callbacks that come later only hit the
        // swallowed removal in removeView.
        removeView();
        share = new MFSnsShare();
        switch (view.getId()) {
            case R.id.velrelin_share_webchat:
                onShareMethod("朋友圈");
                share.share(getContext(), MFSnsShare.SHARE_WECHAT_FRIEND, preShare(), lisenter);
                break;
            case R.id.velrelin_share_weixin:
                onShareMethod("微信");
                MFSnsShareContent content = preShare();
                share.share(getContext(), MFSnsShare.SHARE_WECHAT, content, lisenter);
                break;
            case R.id.velrelin_share_sina:
                onShareMethod("微博");
                // The Weibo path does not use MFSnsShare. It passes the content to ShareActivity
                // through a static field and then starts that activity, so context must be an
                // Activity.
                ShareActivity.shareContent = preShare();
                ((Activity) context).startActivity(new Intent(((Activity) context), ShareActivity.class));
                break;
            case R.id.velrelin_share_qqfriends:
                onShareMethod("QQ");
                share.share(getContext(), MFSnsShare.SHARE_TENCENT, preShare(), lisenter);
                break;
            case R.id.velrelin_share_copy:
                //复制成功
                onShareMethod("拷贝链接");
                // Copying the link needs no share call. The listener callback is invoked directly.
                lisenter.onTextSharedCopy(getContext());
                break;
            case R.id.velrelin_share_cancle:
                removeView();
                break;
            default:
                break;
        }
    }

    /**
     * Splits the title from getWxTitle at the first closing bracket "】". For example, "【Deal】Cheap
     * shoes" has the bracket at index 5, so the title becomes "【Deal】" and the description becomes
     * "Cheap shoes". If there is no bracket, or the bracket is the last character, the whole title
     * is kept and getTitle is used as the description. getWxTitle must not be null.
     */
    private MFSnsShareContent preShare() {
        MFSnsShareContent content = new MFSnsShareContent();

        String title = articleModel.getWxTitle();
        int index = title.indexOf("】");
        if (index != -1 && (index+1) < title.length()) {
            content.setDescription(title.substring(index+1));
            title = title.substring(0, index+1);
        } else {
            content.setDescription(articleModel.getTitle());
        }
        // The hidden content is a topic prefix string resource followed by the article URL. It is
        // used for both setHideContent and setQqWeiboHideContent.
        String description = getResources().getString(R.string.fentara_topic)
                + articleModel.getArticleUrl();
        content.setWapUrl(articleModel.getArticleUrl());
        content.setTitle(title);
        content.setUrl(articleModel.getArticleUrl());
        // A null or empty first picture falls back to the default share image. The same choice is
        // also passed to MFSnsShareUtil.setImage so both places use one image.
        if (articleModel.getFirstPic() == null || articleModel.getFirstPic().equals("")) {
            content.setImage(JuInterface.SHARE_DEFAULT_URL);
            MFSnsShareUtil.setImage(getContext(), JuInterface.SHARE_DEFAULT_URL);
        } else {
            content.setImage(articleModel.getFirstPic());
            MFSnsShareUtil.setImage(getContext(), articleModel.getFirstPic());
        }

        content.setContent("我在 @聚超值 上发现了一个超值的折扣优惠!" + articleModel.getTitle());

        content.setHideContent(description);

        content.setQqWeiboHideContent(description);
        return content;
    }

    /**
     * WindowManager.removeView throws when the view is not attached, so any exception is caught
     * and dropped. This makes repeated calls harmless.
     */
    public void removeView() {
        try {
            mWindowManager.removeView(ArticleShareView.this);
        } catch (Exception e) {
        }
    }

    private void startOutAnim() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_fade_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isPlay = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the exit animation finishes, the panel is detached directly, without going
                // through the exception guard in removeView.
                mWindowManager.removeView(ArticleShareView.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layout.startAnimation(animation);
    }

    private void startInAnim() {
        final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_fade_in);
        final Animation shakeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The shake animation is chained to play only after the slide-in animation ends.
                layout.startAnimation(shakeAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layout.startAnimation(animation);
    }

    /**
     * Must be called once, after setArticleModel. Adding the same view to the window again would
     * make WindowManager throw.
     */
    public void show(Bitmap pBitmap) {
        mBackground = pBitmap;
        mWindowManager.addView(this, mParams);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mBackground.recycle();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key-down event, including Back, closes the panel unless the exit animation is
        // running. The event is still passed on to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!isPlay) {
                removeView();
            }
        }
        return super.dispatchKeyEvent(event);
    }
    /**
     * 具体分享到啥种类的方法
     * @param pconline_share_method
     */
    private void onShareMethod(String pconline_share_method) {
        SensorModel sensorModel = new SensorModel();
        if (articleModel != null) {
            sensorModel.pconline_content_id = String.valueOf(articleModel.getId());
            sensorModel.pconline_content_name = articleModel.getTitle();
            sensorModel.pconline_content_type = getContentType(articleModel.getTopicType());
            sensorModel.pconline_content_category = articleModel.getCategoryName();
            sensorModel.pconline_content_tags = GsonUtils.list2JSONArray(articleModel.getTopicTagList());
            sensorModel.pconline_comment_num = articleModel.getCommentNum();
            sensorModel.pconline_like_num = articleModel.getLikeNum();
            sensorModel.pconline_favorite_num = articleModel.getFavoriteNum();
            sensorModel.pconline_belong_module = articleModel.getBelongModule();
            sensorModel.pconline_show_source = articleModel.getSource();
            sensorModel.pconline_share_method = pconline_share_method;
            SensorsUtils.trackShareMethod(sensorModel);
        }
    }
    /**
     * Maps topic type codes to content-type labels: 0 to 2 each have their own label, 3 and 4
     * share one label, and any other value gives an empty string.
     */
    private String getContentType(int topicType) {
        switch (topicType) {
            case 0:
                return "优惠";
            case 1:
                return "海淘";
            case 2:
                return "发现";
            case 3:
            case 4:
                return "原创";
            default:
                return "";
        }
    }
}
