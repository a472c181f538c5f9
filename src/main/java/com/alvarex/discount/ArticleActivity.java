package com.alvarex.discount;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.model.Account;
import cn.com.fentara.android.browser.module.BaseFragmentActivity;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.GsonUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.NightModeUtil;
import cn.com.fentara.android.browser.utils.SettingSaveUtil;
import cn.com.fentara.android.browser.utils.StringUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.browser.utils.URIUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.android.common.ui.CommonLoadingBar;
import cn.com.fentara.common.android.utils.NetworkUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.velrelin.android.basic.Mofang;
import com.velrelin.android.basic.config.MFConfigService;
import com.velrelin.android.develop.sns.MFSnsShareListener;
import com.velrelin.android.develop.sns.MFSnsShareService;
import com.velrelin.android.develop.sns.MFSnsUtil;
import com.alvarex.R;
import com.alvarex.classification.ClassifyListDetailActivity;
import com.alvarex.common.JSUtils;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.common.activity.BaseWebView;
import com.alvarex.common.utils.HttpUtils;
import com.alvarex.common.utils.PrivacyCollection;
import com.alvarex.common.utils.SensorsUtils;
import com.alvarex.config.JuInterface;
import com.alvarex.kotlin.app.detail.CommonWebViewActivity;
import com.alvarex.kotlin.app.detail.data.CommonWebData;
import com.alvarex.kotlin.app.detail.data.TYPE;
import com.alvarex.login.LoginHelper;
import com.alvarex.main.MainActivity;
import com.alvarex.model.ArticleModel;
import com.alvarex.model.SensorModel;
import com.alvarex.others.OthersHomeActivity;
import com.alvarex.register.PhoneBindingActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠或者发现文章详情
 */
public class ArticleActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Drawer that holds the comment panel on the right. It starts locked closed and is unlocked
     * only after an article response parses, then locked again on any load failure.
     */
    DrawerLayout mDrawerLayout;
    /**
     * Comment panel inside the drawer; initView widens it to the full screen width, so an open
     * drawer covers the whole article.
     */
    LinearLayout mRightLayout;
    /**
     * The back and share buttons come in pairs that share one click handler; the scroll listener
     * fades the first of each pair out and the second in as the page scrolls down.
     */
    ImageView mIvAppBackBtn;
    ImageView mIvAppBackBtn2;
    ImageView mIvAppShareBtn;
    ImageView mIvAppShareBtn2;
    /**
     * Title bar background whose alpha follows the same scroll value as the second button of each
     * pair.
     */
    View mTitleBg;
    /**
     * Bottom action bar; loaddata hides it, and only a successful parse shows it again.
     */
    LinearLayout mLlBottomLayout;
    TextView mTvWorthNum;
    TextView mTvCommentNum;
    /**
     * Collect toggle. Its selected state tells onClick whether a tap adds or removes the
     * collection.
     */
    TextView mIvAppCollectBtn;
    /**
     * Go-see (purchase) button, shown only for types 0 to 2 by initType.
     */
    TextView mTvGotoSee;
    TextView mTvWriteComment;
    ImageView mSupportIv;
    ImageView mCollectIv;
    /**
     * BaseWebView supplies syncCookie and gets the first chance at each intercepted link before
     * protocol() does.
     */
    BaseWebView webview;
    /**
     * Error view shown on load failure; a tap on it calls loaddata again.
     */
    LinearLayout exceptionView;
    CommonLoadingBar loadProgressBar;
    /**
     * Result code set on every back-button tap, before the back press is handled.
     */
    public static final int DEL_COLLECTION_SUCCESS = 2;
    public static final int isLogInOk = 100;
    public static final int isPayOk = 200;
    /**
     * Article kind read from the extras, with values listed in the block comment below; stays 0
     * when the intent has no extras.
     */
    private int type = 0;
    /**
     * Topic id from the extras. It goes into the request URL, the counters and the collection and
     * vote helpers; with 0 or less the footprint post is skipped.
     */
    private int id;
    /**
     * Passed on to the comment fragment and the comment screen.
     */
    int countType = 0;
    /**
     * Filled from the parsed model's article URL once a response succeeds.
     */
    private String artUrl = "";
    /**
     * Request URL built in getBunddleDate. It is also the WebView base URL, the cookie target and
     * the URL reported with counters; it stays null when the intent carries no extras.
     */
    private String url;
    /**
     * Mirrors the drawer lock: true until a response parses, set back to true on any failure.
     */
    public boolean islocked = true;
    /**
     * Replaced by a new instance on each initFragment call and null until the first successful
     * response. The delegate methods further down must therefore only be called after a load has
     * succeeded.
     */
    CommentFragment commentFragment;
    /**
     * Null until DiscountUtil parses a response. Share, go-see and comment actions check it before
     * use.
     */
    private ArticleModel articleModel;
    /**
     * Analytics labels from the extras, defaulting to "其他"; they are copied into the model before
     * any sensor event is built.
     */
    private String belongModule;
    private String showSource;
    private static final String mimeType = "text/html";
    private static final String encoding = "UTF-8";

    /**
     * Scheme prefixes matched in protocol(). Some are tested with startsWith and others with
     * contains, and the order of tests in protocol() decides which branch wins.
     */
    private static final String USER_HOME = "pcaction://user-home";
    private static final String BIG_PHOTO = "pcaction://big-photo";// 查看离线大图
    private static final String YOUR_LOVE = "pconlinebestbuy://best-buy-article";
    private static final String ADD_COLLECT = "pcaction://collect/";   //动态收藏
    private static final String UN_COLLECT = "pcaction://uncollect/";  //动态取消收藏
    private static final String COUPON_INFO = "pcaction://show-topic-coupons";  // 优惠券
    private static final String BOTTOM_LABEL = "pcaction://search-result";  //底部标签点击
    /**
     * User setting read once in initView; when false, flings on the page do nothing.
     */
    private boolean gesture;
    /**
     * Fed by the touch listeners on both the WebView and the error view.
     */
    private GestureDetector gestureDetector;
    /*{
        type
        0:优惠文章
        1:海淘文章
        2:发现文章
        3:原创文章
        4:经验文章
        }*/

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must exist before views are bound, views before listeners
        // attach, and both before initCreate uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_activity);
        findViewById();
        initListener();
        initCreate();
    }

    /**
     * Binds every view field; any field used before this call is still null.
     */
    private void findViewById() {
        mDrawerLayout = findViewById(R.id.drawerLayout);
        mRightLayout = findViewById(R.id.right_layout);
        mIvAppBackBtn = findViewById(R.id.iv_app_back_btn);
        mIvAppBackBtn2 = findViewById(R.id.iv_app_back_btn2);
        mIvAppShareBtn = findViewById(R.id.iv_app_share_btn);
        mIvAppShareBtn2 = findViewById(R.id.iv_app_share_btn2);
        mTitleBg = findViewById(R.id.title_bg);
        mLlBottomLayout = findViewById(R.id.ll_bottom_layout);
        mTvWorthNum = findViewById(R.id.tv_worth_num);
        mTvCommentNum = findViewById(R.id.tv_comment_num);
        mIvAppCollectBtn = findViewById(R.id.iv_app_collect_btn);
        mTvGotoSee = findViewById(R.id.tv_go_to_see);
        mTvWriteComment = findViewById(R.id.tv_write_comment);
        mSupportIv = findViewById(R.id.iv_support);
        mCollectIv = findViewById(R.id.iv_collect);
        webview = findViewById(R.id.article_webview);
        exceptionView = findViewById(R.id.exceptionView);
        loadProgressBar = findViewById(R.id.loading_progress);
    }

    /**
     * The collect, comment and support rows are looked up by id here rather than kept in fields;
     * every listener goes to the same onClick switch.
     */
    private void initListener() {
        mIvAppBackBtn.setOnClickListener(this);
        mIvAppBackBtn2.setOnClickListener(this);
        findViewById(R.id.rl_collect).setOnClickListener(this);
        mIvAppShareBtn.setOnClickListener(this);
        mIvAppShareBtn2.setOnClickListener(this);
        mTvGotoSee.setOnClickListener(this);
        findViewById(R.id.rl_comment).setOnClickListener(this);
        mTvWriteComment.setOnClickListener(this);
        exceptionView.setOnClickListener(this);
        findViewById(R.id.rl_support).setOnClickListener(this);
    }

    /**
     * getBunddleDate runs first because initType, incArticleCount and loaddata all read the type,
     * id and url it sets.
     */
    private void initCreate() {
        getBunddleDate();
        initView();
        incArticleCount();
        loaddata();
        // Registered here and unregistered in onDestroy. isNetConnected starts true, so a
        // broadcast reporting a live connection does not start a second load; only a disconnect
        // followed by a reconnect reloads.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netBroadcastReceiver, filter);
        webview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha grows linearly with scroll depth. At scrollY 200 it is 0.25, so the first
                // back and share buttons sit at 0.75 while the second ones and the title
                // background sit at 0.25; at 800 the swap is complete.
                float alpha = scrollY / 800f;
                Log.e("lcn_jcz", String.format("onScrollChange:alpha=%s", alpha));
                mIvAppBackBtn.setAlpha(1 - alpha);
                mIvAppBackBtn2.setAlpha(alpha);
                mIvAppShareBtn.setAlpha(1 - alpha);
                mIvAppShareBtn2.setAlpha(alpha);
                mTitleBg.setAlpha(alpha);
            }
        });
    }

    @Override
    public void onDestroy() {
        // onViewEnd reports the read duration only if onViewStart ran, that is, only after a
        // response parsed.
        super.onDestroy();
        onViewEnd();
        unregisterReceiver(netBroadcastReceiver);
    }

    /**
     * 做一些打开数等的统计
     */
    private void incArticleCount() {
        // Sends one open counter per article type; types 3 and 4 share an id, and types not listed
        // send nothing.
        switch (type) {
            case 0:
                CountUtils.incCounterAsyn(861, url);
                break;
            case 1:
                CountUtils.incCounterAsyn(13, url);
                break;
            case 2:
                CountUtils.incCounterAsyn(15, url);
                break;
            case 3:
            case 4:
                CountUtils.incCounterAsyn(4420, url);
                break;
            case 8:
                CountUtils.incCounterAsyn(883, url);
                break;
        }
    }

    /**
     * All URL building sits inside the extras check, so without extras url stays null and type and
     * id stay 0.
     */
    private void getBunddleDate() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getInt("id");
            type = extras.getInt("type");
            // The second argument is the default used when the key is absent.
            belongModule = extras.getString("belongModule", "其他");
            showSource = extras.getString("showSource", "其他");
            countType = extras.getInt("countType");
            isAd = extras.getBoolean("isAd", false);
            // Gives, for example, TOPIC_DETAIL?topicId=123&fontSize= followed by the saved text
            // size value.
            url = JuInterface.TOPIC_DETAIL
                    + "?topicId=" + id + "&fontSize="
                    + SettingSaveUtil.getTextSizeState(this)
            ;

            // When NetworkUtils reports state 2, the picture setting decides: mode 3 appends hd=0,
            // mode 4 appends hd=1, and any other mode adds no hd parameter. Every other network
            // state appends hd=1.
            if (NetworkUtils.getNetworkState(this) == 2) {
                int iLoadMode = SettingSaveUtil.getPicruleState(this);
                if (3 == iLoadMode) {
                    url += "&hd=0";
                } else if (4 == iLoadMode) {
                    url += "&hd=1";
                }
            } else {
                url += "&hd=1";
            }
            //添加版本号（version）信息
            url += "&platform=android&v=" + Env.strVersion
                    + "&resVer=" + JSUtils.getVerstion(this);
            // Added last because it is a fragment; anything after the # is not part of the query
            // string.
            if (isAd) {
                url = url + "#ad=21";
            }
        }

        //判断品专的统一跳转
        if (type < 3) {
            Bundle data = new Bundle();
            CommonWebData bean = new CommonWebData();
            bean.setArticleId(id);
            bean.setTypeId(type);
            bean.setType(TYPE.BAO_LIAO);
            data.putSerializable("data", bean);

            IntentUtils.startActivity(this, CommonWebViewActivity.class, data);
            this.finish();
        }

        // For a positive id the topic id goes out as a cookie in a POST to ADD_FOOTER with no
        // callback, so its result is ignored, and a browser-mode usage entry is recorded.
        if (id > 0) {
            Map<String, String> cookies = new HashMap<>();
            cookies.put("topicId", String.valueOf(id));

            HttpUtils.post(JuInterface.ADD_FOOTER, null, cookies, (HttpUtils.JSONCallback) null);

            // 用户使用浏览器模式开关
            PrivacyCollection.collect(PrivacyCollection.TYPE.USER_USE_BROWSER);
        }
    }

    private void initView() {

        // The drawer panel is resized to the full screen width.
        ViewGroup.LayoutParams params = mRightLayout.getLayoutParams();
        params.width = Env.screenWidth;
        mRightLayout.setLayoutParams(params);
        // 阴影颜色
        mDrawerLayout.setScrimColor(0x7D000000);
        // 关闭右侧手势滑动
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Only the open event does anything; the other three callbacks are empty.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int arg0) {

            }

            @Override
            public void onDrawerSlide(View arg0, float arg1) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // On open, the comment count is refreshed first, and the fragment reloads its list
                // in the callback so the list and count agree. Nothing happens if the article
                // never loaded.
                if (articleModel != null) {
                    ArticleCommentHelper.updateCommentsInfor(articleModel, mTvCommentNum, new ArticleCommentHelper.CallBack() {
                        @Override
                        public void onFinish() {
                            // 评论抽屉被打开时，需要实时更新评论列表
                            if (commentFragment != null) {
                                commentFragment.getData(false);
                            }
                        }
                    });
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }
        });

        // Keeps a drawing cache on the content root so the share action can pass a screenshot to
        // ArticleShareHelper.
        findViewById(android.R.id.content).setDrawingCacheEnabled(true);

        // Sets up WebView settings and the link-intercepting client before any page is loaded.
        initWebview(webview);
        initType();

        // Listener and detector are created before the touch listeners that use them are attached.
        gestureDetector = new GestureDetector(myGestureListener);
        // 为WebView添加手势功能
        articleWebViewAddGesture(webview);

        gesture = SettingSaveUtil.getGestureStatus(this);

        // Greys out and disables go-see only for a model with status 0 and showSource 0.
        initBottom();
    }

    /**
     * 初始化底部按钮信息
     */
    private void initBottom() {
        // All three conditions must hold; with a null model nothing changes.
        if (articleModel != null && articleModel.getStatus() == 0 && articleModel.getShowSource() == 0) {
            mTvGotoSee.setClickable(false);
            mTvGotoSee.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
        }
    }

    private void articleWebViewAddGesture(WebView webview) {
        // The listener returns whatever the detector returns. Only a fling with the gesture
        // setting on returns true, so taps and scrolls still reach the WebView.
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        // The error view gets the same gesture handling, so flings act even when no page is shown.
        exceptionView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * 根据不同的类型展示不同的底部
     */
    private void initType() {
        // Types 0 to 2 show the go-see button and hide write-comment; 3 and 4 do the opposite, and
        // other types keep the layout defaults.
        switch (type) {
            case 0: // 优惠
            case 1: // 海淘
            case 2: // 发现
                mTvWriteComment.setVisibility(View.GONE);
                mTvGotoSee.setVisibility(View.VISIBLE);
                break;
            case 3: // 原创
            case 4: // 经验
                mTvWriteComment.setVisibility(View.VISIBLE);
                mTvGotoSee.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the full comment screen only when the model exists and its total is non-empty; both
     * other cases show the same not-loaded toast.
     */
    public void jumpCommentsActivity() {
        if (articleModel != null) {
            String total = articleModel.getTotal();
            if (total == null || "".equals(total)) {
                ToastUtils.show(ArticleActivity.this, "评论信息未加载成功!", 0);
            } else {
                Bundle data = new Bundle();
                data.putSerializable("articleModel", articleModel);
                data.putInt("countType", countType);
                IntentUtils.startActivity(ArticleActivity.this, CommentActivity.class, data);
            }
        } else {
            ToastUtils.show(ArticleActivity.this, "评论信息未加载成功!", 0);
        }
    }

    /**
     * 加载文章内容，加载期间隐藏底部栏并禁用分享
     */
    private void loaddata() {

        // Loading state: progress shown, bottom bar hidden and share disabled. Only the success
        // branch of getArticleHandle re-enables them.
        loadProgressBar.show();
        mLlBottomLayout.setVisibility(View.GONE);
        mIvAppShareBtn.setEnabled(false);
        // Compares the current time in epoch seconds with a fixed cutoff: before it the request
        // skips the cache, after it a cached copy is used first. Both branches report to
        // getArticleHandle.
        if (System.currentTimeMillis() / 1000 < 1497801599) {
            //指定时间之前强制走网络
            HttpManager.getInstance().asyncRequest(url, getArticleHandle,
                    HttpManager.RequestType.FORCE_NETWORK,
                    HttpManager.RequestMode.GET,
                    "",
                    AsyncDownloadUtils.getDefaultHeaders(this),
                    null);
        } else {
            HttpManager.getInstance().asyncRequest(url, getArticleHandle,
                    HttpManager.RequestType.CACHE_FIRST,
                    HttpManager.RequestMode.GET,
                    "",
                    AsyncDownloadUtils.getDefaultHeaders(this),
                    null);
        }
    }

    /**
     * Uses replace with a tag, so each call swaps in a fresh fragment built from the current model
     * instead of stacking a new one; a successful load calls this twice.
     */
    private void initFragment() {
        Bundle data = new Bundle();
        data.putSerializable("articleModel", articleModel);
        data.putInt("countType", countType);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        commentFragment = CommentFragment.newInstance(data);
        ft.replace(R.id.fra_right, commentFragment, "commentFragment");
        ft.commit();
    }

    /**
     * 渲染各种css样式
     *
     * @param data
     * @return
     */
    private String writeInStyle(String data) {
        // Checks are made against the original data, while replacements build up on result.
        // String.replace changes every occurrence, so <link href="style.css"> becomes the local
        // path from JSUtils.getPath followed by style.css.
        String result = data;
        if (data.contains("style.css")) {
            result = result.replace("style.css", JSUtils.getPath(this) + "style.css");
        }
        // Any name ending in 1.js or 2.js also contains these strings, so those get the local
        // prefix too.
        if (data.contains("1.js")) {
            result = result.replace("1.js", JSUtils.getPath(this) + "1.js");
        }
        if (data.contains("2.js")) {
            result = result.replace("2.js", JSUtils.getPath(this) + "2.js");
        }

        // The check looks only for the file name, but the replacement only matches the full http
        // address; other references to lib-zepto.js stay unchanged.
        if (data.contains("lib-zepto.js")) {
            result = result.replace("http://js.3conline.com/min2/temp/v2/lib-zepto.js", JSUtils.getPath(this) + "lib-zepto.js");
        }
        if (data.contains("hongbao.css")) {
            result = result.replace("hongbao.css", JSUtils.getPath(this) + "hongbao.css");
        }
        return result;
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initWebview(WebView webview) {

        // JavaScript, file access and DOM storage are enabled, which lets the page load the local
        // scripts and styles that writeInStyle points it to.
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);

        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 拦截页面内的链接跳转
        webview.setWebViewClient(new SampleWebViewClient());
        // Drawing cache on the WebView itself, next to the one on the content root.
        webview.setDrawingCacheEnabled(true);
    }

    /**
     * Handles the article request started by loaddata. Success fills the model and shows the page;
     * a parse error or network failure leads to the same error state.
     */
    private HttpCallBack getArticleHandle = new HttpCallBack() {

        @Override
        public void onResponse(Object tag, HttpManager.PCResponse response) {
            super.onResponse(tag, response);

            // Once the activity is finishing, the response is dropped and no view is touched.
            if (!isFinishing()) {
                try {
                    String strJson = response.getResponse();
                    // If parsing throws, the catch block shows the error state: error view shown,
                    // drawer locked, bottom bar hidden and share disabled. articleModel may then
                    // be null or only partly filled.
                    articleModel = DiscountUtil.getArticleModel(strJson, String.valueOf(id));
                    // Labels are copied in before onViewStart because getSensorData reads them
                    // from the model.
                    articleModel.setSource(showSource);
                    articleModel.setBelongModule(belongModule);
                    // Sets viewStartTime, which lets onViewEnd report a read duration later.
                    onViewStart();//统计
                    // 渲染Fragment
                    initFragment();
                    // 更新评论信息
                    ArticleCommentHelper.updateCommentsInfor(articleModel, mTvCommentNum, new ArticleCommentHelper.CallBack() {
                        @Override
                        public void onFinish() {
                            if (!isFinishing()) {
                                try {
                                    // Rebuilt after the comment info arrives so the new fragment
                                    // gets the updated model; wrapped so a late callback cannot
                                    // crash the activity.
                                    initFragment();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    // 获取有用信息
                    ArticleWorthHelper.updateVotesInfor(id, mTvWorthNum, mSupportIv, new ArticleWorthHelper.CallBack() {
                        @Override
                        public void onResult(int likeNum) {
                            // The vote and collection callbacks write their counts into the model,
                            // so sensor events sent afterwards carry them.
                            articleModel.setLikeNum(likeNum);
                        }
                    });
                    // 获取收藏信息
                    ArticleCollectHelper.updateCollectionsInfor(mIvAppCollectBtn, mCollectIv, id, new ArticleCollectHelper.CallBack() {
                        @Override
                        public void onResult(int favoriteNum) {
                            articleModel.setFavoriteNum(favoriteNum);
                        }
                    });

                    // Stored for later use; nothing else in this method reads it.
                    artUrl = articleModel.getArticleUrl();

                    // Asset names are rewritten before loading. Base and history URL are the
                    // request URL, so relative links in the HTML resolve against it.
                    strJson = writeInStyle(strJson);
                    // Cookies are synced before the load so that requests made by the page carry
                    // them.
                    webview.syncCookie(ArticleActivity.this, url);
                    webview.loadDataWithBaseURL(url, strJson, "text/html", "UTF-8", url);
                    webview.setVisibility(View.VISIBLE);
                    // mofangAnalyse
                    if (type == 0) {
                        Mofang.onEvent(ArticleActivity.this, "home_open", "优惠文章打开数");
                    } else if (type == 2) {
                        Mofang.onEvent(ArticleActivity.this, "find_open", "发现文章打开数");
                    } else if (type == 1) {
                        Mofang.onEvent(ArticleActivity.this, "seawashes_open", "海淘文章终端");
                    } else if (type == 3) {
                        Mofang.onEvent(ArticleActivity.this, "original_open", "原创文章打开数");
                        Mofang.onEvent(ArticleActivity.this, "original_open", "晒物文章打开数");
                    } else if (type == 4) {
                        Mofang.onEvent(ArticleActivity.this, "original_open", "原创文章打开数");
                        Mofang.onEvent(ArticleActivity.this, "original_open", "经验文章打开数");
                    }
                    // 根据showSource 判断”更新“还是”下架“
                    if (articleModel.getShowSource() == 0) {
                        mTvGotoSee.setBackgroundResource(R.drawable.article_go_to_see_gray);
                    }
                    // Success state: error view hidden, drawer unlocked and islocked cleared, then
                    // the bottom bar and share button enabled.
                    exceptionView.setVisibility(View.GONE);
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    islocked = false;

                    mLlBottomLayout.setVisibility(View.VISIBLE);
                    mIvAppShareBtn.setEnabled(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    webview.setVisibility(View.GONE);
                    loadProgressBar.hide();

                    exceptionView.setVisibility(View.VISIBLE);
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    islocked = true;

                    mLlBottomLayout.setVisibility(View.GONE);
                    mIvAppShareBtn.setEnabled(false);
                }
            }
        }

        @Override
        public void onFailure(int code, Exception e) {
            // Network failure sets exactly the same error state as the parse-error catch above.
            super.onFailure(code, e);

            if (!isFinishing()) {
                webview.setVisibility(View.GONE);
                loadProgressBar.hide();

                exceptionView.setVisibility(View.VISIBLE);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                islocked = true;

                mLlBottomLayout.setVisibility(View.GONE);
                mIvAppShareBtn.setEnabled(false);
            }
        }
    };

    /**
     * Only onFling can consume an event; every other callback returns false or does nothing.
     */
    private GestureDetector.OnGestureListener myGestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // With the gesture setting off, flings are not consumed and pass on to the WebView.
            return gesture ? ArticleGestureService.onFling(ArticleActivity.this, e1, e2, velocityX, velocityY) : false;
        }
    };

    /**
     * 加跳转事件（使用webview （pcaction协议），无网络、网络异常情况界面加载出来之前的弹框）
     */
    private class SampleWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Go-see links inside the page count here for types 0 to 2, using the same ids as
            // counterGotoBtn. Types 3 and 4 are counted in protocol() instead.
            if (null != url && url.contains("#GoSeeIt")) {
                switch (type) {
                    case 0: // 优惠
                        CountUtils.incCounterAsyn(862, url);
                        break;
                    case 1: // 海淘
                        CountUtils.incCounterAsyn(35, url);
                        break;
                    case 2: // 发现
                        CountUtils.incCounterAsyn(36, url);
                        break;
                    default:
                        break;
                }
            }
            //统计 正文中的购买按钮 的点击事件
            Mofang.onEvent(ArticleActivity.this, "buy_link", "打开购买链接");
            // Both buy_link events are sent for every intercepted navigation, because they sit
            // outside the #GoSeeIt check.
            addCustomEventToMofang("buy_link");
            // BaseWebView decides first; only URLs it declines reach protocol(), whose false
            // result lets the WebView load the URL itself.
            boolean IsOverride = webview.shouldOverrideUrlLoading(view, url);
            if (IsOverride) {
                return true;
            }

            return protocol(url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // Hidden on error; onPageFinished, which may still follow, makes it visible again.
            webview.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The progress bar shown by loaddata is hidden here on the success path, and in the
            // error branches otherwise.
            loadProgressBar.hide();

            webview.setVisibility(View.VISIBLE);
        }

        @SuppressLint("NewApi")
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels that load.
            handler.cancel();
        }
    }

    /**
     * 跳转配置文件
     *
     * @param url
     * @return
     */
    private boolean protocol(String url) {

        // Prefix checks run first, then the contains checks; the first match wins. Collect and
        // uncollect links are consumed with no action.
        if (url.startsWith(ADD_COLLECT)) {
            return true;
        } else if (url.startsWith(UN_COLLECT)) {
            return true;
        } else if (url.startsWith(BOTTOM_LABEL)) { // 底部标签点击
            Bundle searchData = new Bundle();
            try {
                // The URL is decoded first and the query taken after the first '?', so the URL
                // must contain one. Values are then read with StringUtils.getUrlValue.
                String params = URLDecoder.decode(url, "UTF-8").split("\\?")[1];

                // searchViewType must be an integer; only encoding errors are caught below.
                int viewType = Integer.parseInt(StringUtils.getUrlValue(
                        params, "searchViewType"));
                // title is set from the title parameter first; cases 1 to 4 overwrite it with
                // searchCondition.
                searchData.putString("title", StringUtils.getUrlValue(params,
                        "title"));
                // Mapping: view type 0 gives searchType 1 with id, 1 gives 3, 2 gives 2 with id, 3
                // gives 2 without id, and 4 gives 4. Any other value leaves only the title.
                switch (viewType) {
                    case 0: { // 品牌
                        searchData.putString("id",
                                StringUtils.getUrlValue(params, "id"));
                        searchData.putInt("searchType", 1);

                    }
                    break;
                    case 1: { // 经验搜索
                        searchData.putInt("searchType", 3);
                        searchData.putString("title", StringUtils.getUrlValue(params, "searchCondition"));
                    }
                    break;
                    case 2: {// 活动
                        searchData.putInt("searchType", 2);
                        searchData.putString("id",
                                StringUtils.getUrlValue(params, "id"));
                        searchData.putString("title", StringUtils.getUrlValue(params, "searchCondition"));
                    }
                    break;
                    case 3: { // 活动
                        searchData.putInt("searchType", 2);
                        searchData.putString("title", StringUtils.getUrlValue(params, "searchCondition"));
                    }
                    break;
                    case 4: {   // 关键字搜索

                        searchData.putInt("searchType", 4);
                        searchData.putString("title", StringUtils.getUrlValue(params, "searchCondition"));
                    }
                    break;
                    default:
                        break;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The event, counter and screen launch happen even if decoding failed, using whatever
            // the bundle holds.
            Mofang.onEvent(this, "content_label", "内容标签");
            addCounter2_3_0(url);
            IntentUtils.startActivity(this, ClassifyListDetailActivity.class, searchData);

            return true;
        } else if (url.startsWith(COUPON_INFO)) {//优惠券
            // 展示优惠券信息
            ArticleCouponHelper.showCouponInfo(this, id);
            addCounter2_3_0(url);

            return true;
        } else if (url.startsWith(YOUR_LOVE)) {

            addCounter2_3_0(url);

            // parserUrl turns the link's path id and integer query values into extras. Types 3 and
            // 4 label the source "H5原创"; every other type uses "H5爆料".
            Bundle bundle = parserUrl(url);
            bundle.putString("belongModule", belongModule);
            int type = this.type;
            bundle.putString("showSource", (type == 3 || type == 4) ? "H5原创" : "H5爆料");

            // Opens another instance of this activity for the recommended article, with a slide
            // animation.
            Intent intent = new Intent(this, ArticleActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);

            overridePendingTransition(R.anim.right_fade_in, R.anim.right_fade_out);

            return true;
        } else if (url.startsWith("pcaction://gotoHomepage")) {

            IntentUtils.startActivity(this, MainActivity.class, null);
            return true;
        } else if (url.contains("#Purchase")) {// 统计要求
            // Type 0 and type 1 each have their own counter; type 2 and others send none.
            switch (type) {
                case 0:
                    CountUtils.incCounterAsyn(865, url);
                    break;
                case 2: // 发现
                    break;
                case 1: // 海淘
                    CountUtils.incCounterAsyn(165, url);
                    break;

                default:
                    break;
            }
        } else if (url.contains("#GoSeeIt")) {
            // Only types 3 and 4 count here; the WebView client already counted types 0 to 2 for
            // the same marker.
            switch (type) {
                case 3:
                case 4:
                    CountUtils.incCounterAsyn(4421, url);
                    break;
                default:
                    break;
            }
        } else if (url.contains(BIG_PHOTO)) {
            try {
                // The exact prefix is stripped, leaving JSON. For
                // data={"photos":["a","b"],"currentIndex":1} the viewer gets images [a, b] and
                // currentIndex 1.
                JSONObject data = new JSONObject(url.replace("pcaction://big-photo?data=", ""));
                JSONArray photos = data.optJSONArray("photos");
                ArrayList<String> pics = new ArrayList<>();
                for (int i = 0; photos != null && i < photos.length(); i++) {
                    pics.add(photos.optString(i));
                }

                Bundle bundle = new Bundle();
                bundle.putInt("currentIndex", data.optInt("currentIndex"));
                bundle.putStringArrayList("images", pics);
                IntentUtils.startActivity(this, BigPhotoActivity.class, bundle);

            } catch (JSONException e) {
                // A JSON error is only logged; the link is still consumed and no screen opens.
                e.printStackTrace();
            }

            return true;

        } else if (url.contains(USER_HOME)) {
            String pcid = url.replace("pcaction://user-home?id=", "");
            if (!TextUtils.isEmpty(pcid)) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", Integer.parseInt(pcid));
                IntentUtils.startActivity(this, OthersHomeActivity.class, bundle);
            }

            return true;
        }

        // Every URL not handled above is passed to DiscountUtil, whose return tells the WebView
        // whether the link was consumed.
        return DiscountUtil.jumpHandleByUrl(this, null, url);
    }

    /**
     * 1.统计爆料界面：点击标签
     * 2.统计爆料界面：点击标题(优惠券)
     * 3.统计爆料界面：点击"您可能还喜欢"
     * 4.统计原创界面：点击标签
     */
    private void addCounter2_3_0(String url) {
        // Stays -1 unless the URL and type match a listed pair, and only positive ids are sent. A
        // bottom-label click from type 2, for example, sends nothing.
        int counterType = -1;
        int type = this.type;
        if (url.contains(BOTTOM_LABEL)) {
            switch (type) {
                case 0:
                    counterType = 2289;
                    break;
                case 1:
                    counterType = 2292;
                    break;
                case 3:
                case 4:
                    counterType = 4422;
                    break;
            }
        } else if (url.contains(COUPON_INFO)) {
            switch (type) {
                case 0:
                    counterType = 2290;
                    break;
                case 1:
                    counterType = 2293;
                    break;
            }
        } else if (url.contains(YOUR_LOVE)) {
            switch (type) {
                case 0:
                    counterType = 2288;
                    break;
                case 1:
                    counterType = 2291;
                    break;
                case 2:
                    counterType = 2294;
                    break;
            }
        }
        if (counterType > 0) {
            CountUtils.incCounterAsyn(counterType, url);
        }
    }

    /**
     * For best-buy-article/987?type=3&countType=2 the bundle gets id 987, type 3 and countType 2.
     * The path part before '?' and every value must be integers; a key with no value is stored as
     * 0, and a URL without '?' gives an empty bundle.
     */
    private Bundle parserUrl(String url) {
        Bundle bundle = new Bundle();
        if (url.contains("?")) {
            bundle.putInt("id",
                    Integer.valueOf(url.substring(url.lastIndexOf("/") + 1,
                            url.indexOf("?"))));
            String params = url.substring(url.indexOf("?") + 1, url.length());
            if (null == params || "".equals(params)) {
                return bundle;
            }

            if (params.contains("&")) {
                String[] pars = params.split("&");
                if (null != pars && pars.length > 0) {
                    for (String par : pars) {
                        String[] keyValue = par.split("=");
                        if (keyValue.length == 2) {
                            bundle.putInt(keyValue[0],
                                    Integer.valueOf(keyValue[1]));
                        } else {
                            bundle.putInt(keyValue[0], 0);
                        }
                    }
                }
            } else if (params.contains("=")) {
                String[] keyValue = params.split("=");
                bundle.putInt(keyValue[0], Integer.valueOf(keyValue[1]));
            }
        }
        return bundle;
    }

    /**
     * 按文章类型上报魔方自定义事件
     *
     * @param actionTag 点击的标志号
     */
    private void addCustomEventToMofang(String actionTag) {

        // Sends the tag with a type label; types outside 0 to 4 send nothing.
        switch (type) {
            case 0:
                Mofang.onEvent(this, actionTag, "优惠");
                break;
            case 1:
                Mofang.onEvent(this, actionTag, "海淘");
                break;
            case 2:
                Mofang.onEvent(this, actionTag, "发现");
                break;
            case 3:
            case 4:
                Mofang.onEvent(this, actionTag, "原创");
                break;
        }
    }

    private void addCollectEventToMofang() {
        // The general collection event is always sent, followed by one labelled with the type.
        Mofang.onEvent(this, "collection", "收藏文章");
        switch (type) {
            case 0:
                Mofang.onEvent(this, "collection", "优惠");
                break;
            case 1:
                Mofang.onEvent(this, "collection", "海淘");
                break;
            case 2:
                Mofang.onEvent(this, "collection", "发现");
                break;
            case 3:
            case 4:
                Mofang.onEvent(this, "collection", "原创");
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the Mofang.onResume calls in onResume.
        Mofang.onPause(this);
    }

    @Override
    public void onClick(View v) {

        SingleClickHandler.handleClick(v);

        switch (v.getId()) {
            case R.id.iv_app_back_btn:
            case R.id.iv_app_back_btn2:
                // The result is set before back is handled. If the drawer is open, back only
                // closes it and the activity stays.
                setResult(DEL_COLLECTION_SUCCESS);
                onBackPressed();
                break;
            case R.id.iv_app_share_btn:
            case R.id.iv_app_share_btn2:
                // Sharing needs a loaded model; otherwise a toast asks the user to wait.
                if (articleModel == null) {
                    ToastUtils.showCenter(ArticleActivity.this, "文章加载中，请稍后再操作", 0);
                } else {
                    onShare();//sensors

                    // Destroying the cache first makes getDrawingCache capture the screen as it is
                    // now, not an earlier frame.
                    findViewById(android.R.id.content).destroyDrawingCache();
                    ArticleShareHelper.show(this,
                            findViewById(android.R.id.content).getDrawingCache(),
                            articleModel);

                }
                break;
            case R.id.rl_collect:
                // Selected means already collected, so a tap removes it; otherwise it adds and
                // sends the sensor event.
                if (mIvAppCollectBtn.isSelected()) {
                    ArticleCollectHelper.delCollection(mIvAppCollectBtn, mCollectIv, id);
                } else {
                    // 未登录时，需要登录成功之后再提交文章收藏请求
                    ArticleCollectHelper.addCollection(mIvAppCollectBtn, mCollectIv, id);
                    onCollect();
                }

                break;
            case R.id.rl_comment:
                // 评论：打开侧滑栏
                mDrawerLayout.openDrawer(mRightLayout);
                onComment();//sensors
                break;
            case R.id.rl_support:
                ArticleWorthHelper.sendLikeOrDisLike(mTvWorthNum, mSupportIv, id);
                onFavorite();//sensors
                break;
            case R.id.tv_go_to_see:// 去看看：购买
                // Without a model a network error toast is shown instead.
                if (articleModel == null) {
                    ToastUtils.showNetworkException(ArticleActivity.this);
                } else {
                    Mofang.onEvent(this, "go_see_it", "去看看");

                    //添加到Mofang分析中
                    addCustomEventToMofang("go_see_it");
                    counterGotoBtn();
                    // Counters and events above are already recorded even when navigation is
                    // refused here.
                    if (articleModel.getShowSource() == 0) {
                        // 已下架,点击商品时，按钮是灰色的，不给跳转
                        return;
                    }
                    // 优先跳转商城协议链接，其次可跳转一号店客户端
                    if (!TextUtils.isEmpty(articleModel.getOpenLink()) && URIUtils.isMallProtocol(ArticleActivity.this, articleModel.getOpenLink())) {
                        protocol(articleModel.getOpenLink());
                    } else {//consume old strategy
                        // The app link is used only when the link is on that item host, the
                        // matching package is installed, and the remote config switch reads
                        // "true"; otherwise the link goes through protocol().
                        if ((articleModel.getBestBuyLink()).contains("http://item.yhd.com") && isInstalled("com.thestore.main") && MFConfigService.getInstance().getConfig("yhdSwitch").equals("true")) {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse(getProtocol(articleModel.getBestBuyLink())));
                            startActivity(intent);
                        } else {
                            protocol(articleModel.getBestBuyLink());
                        }
                    }
                }

                break;
            case R.id.exceptionView:

                // Retry from the error view repeats the full load, including the loading state.
                loaddata();

                break;
            case R.id.tv_write_comment:   //写评论
                // Writing a comment needs a logged-in account with a bound phone: no login opens
                // login, an unbound account opens the binding screen, and only then does the
                // composer open with request code 5.
                Account uAccount = AccountUtils.getLoginAccount(this);
                if (uAccount != null && uAccount.hasLogin()) {
                    if (!uAccount.hasBind()) {
                        Intent toBind = new Intent(this, PhoneBindingActivity.class);
                        startActivity(toBind);
                    } else {
                        Bundle data = new Bundle();
                        data.putSerializable("articleModel", articleModel);
                        IntentUtils.startActivityForResultBottomIn(this, CommentWriteActivity.class, data, 5);
                    }
                } else {
                    LoginHelper.login(this);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 判断指定包名的应用是否已安装
     *
     * @param packageName
     * @return
     */
    private boolean isInstalled(String packageName) {
        // Scans every installed application for an exact package name match.
        boolean hasInstalled = false;
        for (ApplicationInfo info : getPackageManager().getInstalledApplications(0)) {
            if (info.packageName.equals(packageName)) {
                hasInstalled = true;
                break;
            }
        }
        return hasInstalled;
    }


    /**
     * 将一号店商品链接转换为一号店客户端协议
     *
     * @param url
     * @return
     */
    private String getProtocol(String url) {
        //得到pmId和trackerU
        url = url.replace("http://item.yhd.com/item/", "");
        String pmId = url.substring(0, url.indexOf("?"));
        String trackerU = url.substring(url.indexOf("?") + 1).replace("tracker_u=", "");

        String protocol = "yhd://productdetail?body="
                + "{\"pmId\":"
                + "\"" + pmId + "\""
                + ",\"tracker_u\":" + "\"" + trackerU + "\"" + "}";
        //拼成需要的url
        return protocol;
    }


    private void counterGotoBtn() {
        // Same ids as the #GoSeeIt check in the WebView client; types 3 and 4 send nothing.
        switch (type) {
            case 0: // 优惠
                CountUtils.incCounterAsyn(862, url);
                break;
            case 1: // 海淘
                CountUtils.incCounterAsyn(35, url);
                break;
            case 2: // 发现
                CountUtils.incCounterAsyn(36, url);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request 99 adds the collection and sends the collection events.
        if (99 == requestCode && RESULT_OK == resultCode) {
            ArticleCollectHelper.addCollection(mIvAppCollectBtn, mCollectIv, id);
            addCollectEventToMofang();
        }

        // Share SSO results are forwarded only when a login session object exists.
        if (MFSnsShareService.getSSOLogin() != null) {
            MFSnsShareService.getSSOLogin().onActivityResult(requestCode, resultCode, data);
        }

        // A successful result for the BaseWebView request code reloads the article.
        if (BaseWebView.REQUEST_CODE == requestCode
                && RESULT_OK == resultCode) {
            loaddata();  //重新加载页面
        }
        // Every result is also routed to the Tencent SDK with iUiListener; for request 10100 with
        // one of the three listed result codes the data also goes to handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        if (requestCode == 10100) {
            if (resultCode == 10103
                    || resultCode == 10104
                    || resultCode == 11103) {
                Tencent.handleResultData(data, iUiListener);
            }
        }
    }

    public void replayComment() {
        // Delegates to the comment fragment, which exists only after a successful load.
        commentFragment.replayComment();
    }

    public void setCurrentClickPos(int currentClickPos) {
        commentFragment.setCurrentClickPos(currentClickPos);
    }

    public void sendSupport(int mSupportId, int mCommentPosition) {
        commentFragment.sendSupport(mSupportId, mCommentPosition);
    }

    public void openRightDrawer() {
        mDrawerLayout.openDrawer(mRightLayout);
    }

    @Override
    public void onBackPressed() {
        // An open comment drawer takes the back press and is closed instead of leaving.
        if (mDrawerLayout.isDrawerOpen(mRightLayout)) {
            mDrawerLayout.closeDrawer(mRightLayout);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Page name reported for analytics by type; 13 and 861 have their own labels, and other
        // values report nothing.
        switch (type) {
            case 0: // 优惠详情
                Mofang.onResume(this, "优惠详情");
                break;
            case 2: // 发现详情
                Mofang.onResume(this, "发现详情");
                break;
            case 1: // 海淘详情
                Mofang.onResume(this, "海淘详情");
                break;
            case 3:
            case 4: // 原创详情
                Mofang.onResume(this, "原创详情");
                break;
            case 13:// 优惠券列表
                Mofang.onResume(this, "优惠券列表");
                break;
            case 861:// 优惠券详情
                Mofang.onResume(this, "优惠券详情");
                break;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Share results arriving through a new intent go to shareListener, after which the share
        // helper is removed.
        MFSnsUtil.doResultIntent(this, intent, shareListener);

        ArticleShareHelper.remove();
    }

    /**
     * QQ callbacks are mapped onto shareListener: completion reports both the QQ and the generic
     * success, while errors and cancels report failure with different keys.
     */
    private IUiListener iUiListener = new IUiListener() {

        @Override
        public void onComplete(Object response) {
            if (shareListener != null) {
                shareListener.onTencentQQSucceeded(ArticleActivity.this, response);
                shareListener.onSucceeded(ArticleActivity.this);
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (shareListener != null) {
                shareListener.onFailed(ArticleActivity.this, "mf_share_failed");
            }
        }

        @Override
        public void onCancel() {
            if (shareListener != null) {
                shareListener.onFailed(ArticleActivity.this, "mf_share_cancel");
            }
        }
    };


    /**
     * Success callbacks record the share channel and remove the share helper. The pause and resume
     * callbacks cast the context to Activity, so they expect an Activity.
     */
    MFSnsShareListener shareListener = new MFSnsShareListener() {

        @Override
        public void onWeiXinSucceeded(Context context) {
            Mofang.onEvent(context, "share", "微信好友");
            ArticleShareHelper.remove();
        }

        @Override
        public void onWeiXinFriendsSucceeded(Context context) {
            Mofang.onEvent(context, "share", "微信朋友圈");
            ArticleShareHelper.remove();
        }

        @Override
        public void onWeiXinNoSupported(Context context, boolean flag) {
            if (!flag) {
                ToastUtils.show(context, "请先安装微信客户端", 0);
            }
        }

        @Override
        public void onSinaSucceeded(Context context) {
            Mofang.onEvent(context, "share", "新浪微博");
            ArticleShareHelper.remove();
        }

        @Override
        public void onTencentWeiBoSucceeded(Context context) {
            Mofang.onEvent(context, "share", "腾讯微博");
            ArticleShareHelper.remove();
        }

        @Override
        public void onTencentQQSucceeded(Context context, Object response) {
            Mofang.onEvent(context, "share", "QQ好友");
            ArticleShareHelper.remove();
        }

        @Override
        public void onTencentQzoneSucceeded(Context context) {
            Mofang.onEvent(context, "share", "QQ空间");
            ArticleShareHelper.remove();
        }

        @Override
        public void onRenrenSucceeded(Context context) {
            ArticleShareHelper.remove();
        }

        @Override
        public void onSucceeded(Context context) {
            ArticleShareHelper.remove();
        }

        @Override
        public void onFailed(Context context, String error) {
            ArticleShareHelper.remove();
        }

        @Override
        public void onTencentFailed(Context context, Object error) {
            ArticleShareHelper.remove();
        }

        @Override
        public void onTextSharedCopy(Context context) {
            ArticleShareHelper.remove();
        }

        @Override
        public void onPause(Context context) {
            Mofang.onPause((Activity) context);
        }

        @Override
        public void onResume(Context context) {
            Mofang.onResume((Activity) context, "分享");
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
        public void onWeiBoShareStep(Context pContext) {
            // 微博SSO分享步骤
        }

        @Override
        public void onWeiBoShareLoginSuccess(Context context) {
            // 微博SSO分享--登录Success
            ArticleShareHelper.remove();
        }
    };

    /**
     * Read from the extras; when true, getBunddleDate appends the #ad fragment to the URL.
     */
    private boolean isAd;

    /**
     * Returns an empty model when no article has loaded; otherwise copies ids, counts and labels
     * from the current model.
     */
    private SensorModel getSensorData() {
        SensorModel model = new SensorModel();
        if (articleModel != null) {
            model.pconline_content_id = articleModel.getId();//文章id
            model.pconline_content_name = articleModel.getTitle();//文章标题
            model.pconline_content_type = getContentType(articleModel.getTopicType());//文章类型（优惠、发现、海淘）
            model.pconline_content_category = articleModel.getCategoryName();//文章分类
            model.pconline_content_tags = GsonUtils.list2JSONArray(articleModel.getTopicTagList());//文章标签(json array)
            model.pconline_comment_num = articleModel.getCommentNum();//评论数
            model.pconline_like_num = articleModel.getLikeNum();//点赞数
            model.pconline_favorite_num = articleModel.getFavoriteNum();//收藏数
            model.pconline_belong_module = articleModel.getBelongModule();//所属模块（评论、最新、排行榜、发现、专题以及其他模块）
            model.pconline_show_source = articleModel.getSource();//来源
        }
        return model;
    }

    /**
     * Zero until onViewStart runs; onViewEnd uses zero as its "never started" mark.
     */
    private long viewStartTime;//浏览开始时间
    //浏览
    private void onViewStart() {
        viewStartTime = System.currentTimeMillis();
        SensorsUtils.trackContentDetailViewStart(getSensorData());
    }

    private void onViewEnd() {
        // No view-end event is sent when onViewStart never ran.
        if (viewStartTime == 0) {
            return;
        }
        SensorModel data = getSensorData();
        // Whole seconds, truncated: a start 125999 ms earlier reports 125.
        int viewTime = (int) ((System.currentTimeMillis() - viewStartTime) / 1000);
        data.pconline_content_read_duration = viewTime;
        SensorsUtils.trackContentDetailView(data);
    }

    private void onFavorite() {
        // Each tracking wrapper builds fresh data, so counts written by the helper callbacks are
        // included once they have arrived.
        SensorsUtils.trackContentLike(getSensorData());
    }

    private void onCollect() {
        SensorsUtils.trackContentFavorite(getSensorData());
    }

    private void onComment() {
        SensorsUtils.trackPConlineContentComment(getSensorData());
    }

    private void onShare() {
        SensorsUtils.trackShareClick(getSensorData());
    }

    /**
     * Maps the model's topic type to a label; unknown types give an empty string.
     */
    private String getContentType(int topicType) {
        String contentType = "";
        switch (topicType) {
            case 0:
                contentType = "优惠";
                break;
            case 1:
                contentType = "海淘";
                break;
            case 2:
                contentType = "发现";
                break;
            case 3:
            case 4:
                contentType = "原创";
                break;
        }

        return contentType;
    }

    /**
     * Last seen connectivity state, updated by the receiver below.
     */
    boolean isNetConnected = true;
    /**
     * 网络变化广播接收器
     */
    public BroadcastReceiver netBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            @SuppressWarnings("deprecation")
            NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            @SuppressWarnings("deprecation")
            NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // Only mobile and Wi-Fi are checked; when neither is connected the state is counted as
            // offline.
            if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
                isNetConnected = false;
            } else {
                // Reloads only on a move from offline to online, so repeated connected broadcasts
                // do not reload again.
                if (!isNetConnected) {
                    loaddata();
                }
                isNetConnected = true;
            }


        }
    };


}
