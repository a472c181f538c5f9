/*
 * Shows one forum post in a WebView, one page at a time. loaddata builds the topic URL from the
 * post id, the page number and the author filter, then downloads the HTML; getPostHandle both
 * renders it and parses it into postModel. The parsed model drives the page counter, the look of
 * the previous and next arrows and the page-picker popup, so those views follow only the last
 * successful response. Page buttons, popup rows, the author switch and the error view all change
 * pageNo or isLouZhu and then call loaddata. Links tapped inside the page are intercepted to open
 * the reply editor or a photo viewer, and a fling can also open the reply editor when gestures are
 * enabled in settings.
 */
package com.alvarex.showorder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.android.browser.module.BaseFragmentActivity;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.SettingSaveUtil;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.button.OnCheckedChangeListener;
import cn.com.fentara.android.common.widget.button.SwitchView;
import cn.com.fentara.android.common.widget.button.SwitchViewApi;
import cn.com.fentara.android.framework.http.client.CacheParams;
import cn.com.fentara.common.android.utils.DisplayUtils;

import com.velrelin.android.basic.Mofang;
import com.velrelin.android.develop.sns.MFSnsService;
import com.velrelin.android.develop.sns.MFSnsShareContent;
import com.velrelin.android.develop.sns.MFSnsShareListener;
import com.alvarex.R;
import com.alvarex.common.PackageUtil;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.config.JuInterface;
import com.alvarex.discount.ArticleGestureService;
import com.alvarex.model.PostModel;
import com.alvarex.photo.PhotoShowActivity;
import com.alvarex.setting.LoginActivity_;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 晒单帖子详情页
 */
public class PostActivity extends BaseFragmentActivity {
    /**
     * Both are passed with the downloaded HTML to loadDataWithBaseURL in getPostHandle.
     */
    private final String mimeType = "text/html"; // web资源类型
    private final String encoding = "UTF-8"; // 网页编码为UTF-8

    private WebView webview; // 用于显示帖子页面
    private boolean isFirst = true;
    private ProgressBar loadingProgress; // 加载数据时的进度显示
    private LinearLayout exceptionView; // 网路连接错误时显示此布局
    private FrameLayout backLayout; // 返回键所在布局
    private LinearLayout replyLayout; // 回复按钮所在布局
    private ImageView prePage; // 前一页
    private ImageView nextPage; // 下一页
    private TextView pageNums; // 当前页数和总页数
    private ImageView shareImg; // 分享

    /**
     * Read from the launching intent's extras and appended to the topic base URL in initUrl. It
     * stays null if no extras were passed.
     */
    private String id; // 帖子id
    private String url; // 帖子的url
    /**
     * The poster's id, taken from the last successful response. It is used in the URL only while
     * isLouZhu is true, so it is 0 until a first load completes.
     */
    private int authorId;
    /**
     * One-based. It is changed before a request and then overwritten by the page number the
     * response reports.
     */
    private int pageNo = 1; // 要显示的当前页数
    /**
     * Upper bound used by nextPage and replaced by the response's page count. It stays 1 until
     * data arrives, so next-page clicks load nothing before then.
     */
    private int pageCount = 1; // 帖子页数
    private PostModel postModel; // 存储帖子页面信息
    private GestureDetector gestureDetector;
    /**
     * Cached once from settings in initView. When it is false, flings are ignored.
     */
    private boolean gesture;
    private int countType;

    /**
     * Built by initPopMenu on each successful load of a post with more than one page. It stays
     * null as long as every loaded post has had a single page.
     */
    private PopupWindow pageNumPopWindow; // 页数列表显示弹框

    private LinearLayout pageNumPopTopLayout; // 页数列表 popwindow上方布局，用户控制点击取消
    private LinearLayout pageNumPopButtomLayout; // 页数列表 popwindow底部布局，用户控制点击取消
    private ListView pageNumListView; // 页数显示列表
    private SwitchViewApi switchBtn; // 只看楼主切换按钮
    private LinearLayout switchBtnContainer;

    /**
     * When true, the listing is filtered by authorId. The switch listener sets it, with the
     * checked state meaning all authors.
     */
    private boolean isLouZhu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_activity);
        // Extras must be read before the first load because initUrl appends id. initView must also
        // run first, because loaddata shows loadingProgress and the response handler updates the
        // page views.
        getBundleData();
        initView();

        // The first load passes false as the update flag; only the retry from the error view
        // passes true.
        loaddata(false);
    }

    private void getBundleData() {
        // With no extras, id and countType keep their defaults, null and 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            countType = bundle.getInt("countType");
        }
    }

    private void initView() {
        backLayout = (FrameLayout) findViewById(R.id.app_back_layout);
        switchBtnContainer = (LinearLayout) findViewById(R.id.switchbtn_container);
        // The switch is created in code and added to an empty container from the layout. switchBtn
        // is typed by its interface, so it is cast to View before being added.
        switchBtn = new SwitchView(this);
        switchBtnContainer.addView((View) switchBtn);
        replyLayout = (LinearLayout) findViewById(R.id.post_reply_layout);
        webview = (WebView) findViewById(R.id.post_webview);
        loadingProgress = (ProgressBar) findViewById(R.id.post_loading_progress);
        exceptionView = (LinearLayout) findViewById(R.id.exceptionView);
        prePage = (ImageView) findViewById(R.id.post_pre_img);
        nextPage = (ImageView) findViewById(R.id.post_next_img);
        pageNums = (TextView) findViewById(R.id.post_page_nums);
        shareImg = (ImageView) findViewById(R.id.app_share_img);

        // Settings and the WebViewClient are applied before any content is loaded into the view.
        initWebview(webview);

        switchBtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Checked shows every author's floors (authorId=0 in initUrl); unchecked filters
                // by the poster. In both cases the listing restarts at page 1 before reloading.
                if (isChecked) {
                    isLouZhu = false;
                    pageNo = 1;
                    loaddata(false);
                } else {
                    isLouZhu = true;
                    pageNo = 1;
                    loaddata(false);
                }
            }
        });

        backLayout.setOnClickListener(onclickListener);
        replyLayout.setOnClickListener(onclickListener);
        prePage.setOnClickListener(onclickListener);
        pageNums.setOnClickListener(onclickListener);
        nextPage.setOnClickListener(onclickListener);
        shareImg.setOnClickListener(onclickListener);
        exceptionView.setOnClickListener(onclickListener);
        // The listener field has an initializer, so it already exists when this constructor runs
        // inside onCreate.
        gestureDetector = new GestureDetector(myGestureListener);
        WebViewAddGesture(webview);
        // Read once here. A later change to the setting has no effect on this screen until the
        // activity is created again.
        gesture = SettingSaveUtil.getGestureStatus(this);
    }

    private void initUrl() {
        // Example: with id 42 and pageNo 2 and no filter, the result is the topic base +
        // "42?pageNo=2&authorId=0"; filtering with authorId 7 ends in "&authorId=7" instead.
        if (!isLouZhu) {
            url = JuInterface.SHOW_ORDER_TOPIC + id + "?pageNo=" + pageNo + "&authorId=0";
        } else {
            url = JuInterface.SHOW_ORDER_TOPIC + id + "?pageNo=" + pageNo + "&authorId=" + authorId;
        }

        Log.v("wb", url);
    }

    private void WebViewAddGesture(WebView webview) {
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Returning the detector's result means the WebView still handles any touch the
                // detector does not consume, such as ordinary scrolling.
                return PostActivity.this.gestureDetector.onTouchEvent(ev);
            }
        });
    }

    private GestureDetector.OnGestureListener myGestureListener = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning false here keeps the detector from claiming the touch stream, so the
            // WebView goes on scrolling and receiving taps.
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
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            // A fling counts only when gestures are enabled. ArticleGestureService decides whether
            // the motion qualifies, and a true result both opens the reply editor and tells the
            // touch listener the event was consumed.
            boolean result = false;
            if (gesture) {
                result = ArticleGestureService.onFling(
                        PostActivity.this, e1, e2, velocityX, velocityY);
                if (result){
                    replyPost();
                }
            }
            return result;
        }

    };

    /**
     * 初始化popwindow 主要是页数选择那个列表，这里初始化ListView
     */
    private void initPopMenu() {
        // No popup is built for a missing model or a single-page post. openPageNumPop checks the
        // same condition, so it never uses the list before it exists.
        if (postModel == null || postModel.getPageCount() <= 1) {
            return;
        }
        View pageNumRootView = getLayoutInflater().inflate(
                R.layout.posts_page_num_pop, null);
        pageNumPopTopLayout = (LinearLayout) pageNumRootView
                .findViewById(R.id.pageNumPopTopLayout);

        pageNumPopButtomLayout = (LinearLayout) pageNumRootView
                .findViewById(R.id.pageNumPopButtomLayout);

        // The top and bottom layouts fill the space around the list in a full-screen popup, so a
        // tap on either one acts as cancel.
        pageNumPopTopLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pageNumPopWindow != null && pageNumPopWindow.isShowing()) {
                    pageNumPopWindow.dismiss();
                }
            }
        });

        pageNumPopButtomLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pageNumPopWindow != null && pageNumPopWindow.isShowing()) {
                    pageNumPopWindow.dismiss();
                }
            }
        });

        pageNumPopWindow = new PopupWindow(pageNumRootView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Setting a background together with outside touch and focus lets the popup be dismissed
        // by a touch outside it or by the back key.
        pageNumPopWindow.setOutsideTouchable(true);
        pageNumPopWindow.setFocusable(true);
        pageNumPopWindow.setBackgroundDrawable(new BitmapDrawable());

        pageNumListView = (ListView) pageNumRootView
                .findViewById(R.id.pageNumListView);
        pageNumListView.setAdapter(listViewAdapter);
        pageNumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // List positions are zero-based and pages one-based, so row 0 loads page 1.
                jumpPageByeIndex(position + 1);
                pageNumPopWindow.dismiss();
            }
        });

        // Restores the counter's normal background, which openPageNumPop switched to the selected
        // look.
        pageNumPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                pageNums.setBackgroundResource(R.drawable.app_page_show_background);
            }
        });
    }

    /**
     * 打开显示页数 列表 并设置当前选中的
     */
    private void openPageNumPop() {
        if (postModel != null && postModel.getPageCount() > 1) {
            // With more than five pages, the list height is fixed at 224dp so the popup scrolls
            // instead of growing. With five or fewer, the list keeps the height set in its layout.
            if (postModel.getPageCount() > 5) {
                int height = DisplayUtils.convertDIP2PX(PostActivity.this,
                        224f);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height);
                pageNumListView.setLayoutParams(param);
            }
            // The popup is shown at the top of the window that holds the WebView, shifted 100 px
            // horizontally.
            pageNumPopWindow.showAtLocation(webview, Gravity.TOP, 100, 0);
            pageNums.setBackgroundResource(R.drawable.app_page_show_background_selected);
            // The adapter is refreshed so the highlighted row follows the current page, and the
            // list scrolls to that row; page 4 selects position 3.
            listViewAdapter.notifyDataSetChanged();
            pageNumListView.setSelection(pageNo - 1);
        }
    }

    /**
     * 回复帖子
     */
    private void replyPost() {
        // A loaded model is required because the post id sent to the editor comes from it. A
        // logged-out user is sent to the login screen, with the editor class added to the bundle
        // under "class".
        if (postModel != null) {
            Bundle bundle = new Bundle();
            bundle.putString("postsId", postModel.getId());
            if (AccountUtils.isLogin(PostActivity.this)) {
                IntentUtils.startActivity(PostActivity.this,
                        PostWriteActivity.class, bundle);
            } else {
                bundle.putSerializable("class", PostWriteActivity.class);
                IntentUtils.startActivity(PostActivity.this,
                        LoginActivity_.class, bundle);
            }
        } else {
            ToastUtils.show(this, "帖子不存在", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 回复某楼层
     */
    private void replyFloor(String floorId, String floor) {
        // Same flow as replyPost, adding the floor id and floor number taken from a reply link
        // inside the page.
        if (postModel != null) {
            Bundle bundle = new Bundle();
            bundle.putString("postsId", postModel.getId());
            bundle.putString("floorId", floorId);
            bundle.putString("floor", floor);
            if (AccountUtils.isLogin(PostActivity.this)) {
                IntentUtils.startActivity(PostActivity.this,
                        PostWriteActivity.class, bundle);
            } else {
                bundle.putSerializable("class", PostWriteActivity.class);
                IntentUtils.startActivity(PostActivity.this,
                        LoginActivity_.class, bundle);
            }

        } else {
            ToastUtils.show(this, "帖子不存在", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 前一页
     */
    private void prePage() {
        // Decrement first, then clamp. At page 1 the value drops to 0, is reset to 1 and nothing
        // reloads; otherwise the new page is loaded.
        pageNo--;
        if (pageNo < 1) {
            pageNo = 1;
        } else {
            jumpPageByeIndex(pageNo);
        }
    }

    /**
     * 下一页
     */
    private void nextPage() {
        // Same pattern at the top end: with pageCount 3 and pageNo 3, the value goes to 4, is
        // reset to 3 and no request is made.
        pageNo++;
        if (pageNo > pageCount) {
            pageNo = pageCount;
        } else {
            jumpPageByeIndex(pageNo);
        }
    }

    /**
     * 页码改变时更新翻页按钮状态
     */
    private void updatePageState() {
        // Only the arrow images change here. The click listeners stay active, and prePage and
        // nextPage do their own bounds checks.
        if (pageNo <= 1) {
            prePage.setImageResource(R.drawable.app_page_pre_no);
        } else {
            prePage.setImageResource(R.drawable.app_page_pre);
        }

        if (pageNo >= pageCount) {
            nextPage.setImageResource(R.drawable.app_page_next_no);
        } else {
            nextPage.setImageResource(R.drawable.app_page_next);
        }
    }

    /**
     * 跳转到指定页码
     *
     * @param pageNo
     */
    private void jumpPageByeIndex(int pageNo) {
        // The field is set before loading because initUrl reads this.pageNo, not the parameter.
        this.pageNo = pageNo;
        loaddata(false);
    }

    /**
     * 加载网络数据
     */
    private void loaddata(boolean update) {
        if (isFirst) {
            isFirst = false;
        }
        // The URL is rebuilt on every load so it reflects the current pageNo and author filter.
        // url is also used as the base URL when the response is rendered.
        initUrl();
        // The spinner is hidden again in both onSuccess and onFailure.
        loadingProgress.setVisibility(View.VISIBLE);
        // The update flag is passed through to the cache parameters. It is true only for the retry
        // from the error view.
        CacheParams cacheParams = new CacheParams(1, 3600, update);
        AsyncDownloadUtils.getString(PostActivity.this, url, cacheParams,
                getPostHandle);
    }

    @Override
    public void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Mofang.onResume(this, "晒单帖子页");
    }

    /**
     * 更新页码
     */
    private void updatePagesNum() {
        if (postModel != null) {
            // Shows the page numbers the response reports, such as "2/5", not the value that was
            // requested.
            pageNums.setText(postModel.getPageNo() + "/"
                    + postModel.getPageCount());
        }
    }

    /**
     * 给webview设置参数
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview(WebView articleWebView) {
        WebSettings webSettings = articleWebView.getSettings();// 获取设置
        // JavaScript and DOM storage are turned on for the rendered post, and database storage
        // goes to an app directory named "database".
        webSettings.setJavaScriptEnabled(true); // 设置webview支持javascript脚本
        webSettings.setAllowFileAccess(true);
        // 同时启用数据库支持
        webSettings.setDatabaseEnabled(true);
        // getDir creates the directory if it does not exist, and MODE_PRIVATE keeps it private to
        // this app.
        String dir = getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);

        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true); // Enable geo location
        articleWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        articleWebView.setWebViewClient(new SampleWebViewClient());
    }

    private class SampleWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Visibility is toggled here as well as in the response handler, so a page load error
            // hides the WebView even after a successful download.
            webview.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            webview.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.v("wb", url);
            // Every navigation is intercepted. The method returns true for all URLs, so the
            // WebView never loads a link itself, and only the two action schemes below do
            // anything.
            if (url.startsWith("pcaction://reply?")) {
                String str = url.replace("pcaction://reply?", "");
                String[] paramStrings = str.split("&");
                String id = paramStrings[1].replace("pid=", "");
                String floor = paramStrings[2].replace("floor=", "");
                replyFloor(id, floor);
            } else if (url.startsWith("pcaction://big-photo?")) {
                String photoData = url.replace("pcaction://big-photo?data=", "");
                Log.i("jerry", photoData);
                ArrayList<String> imageUrls = new ArrayList<String>();
                try {
                    // Only the encoded double quote is decoded before parsing, so the data arrives
                    // as JSON with %22 in place of quotes, e.g.
                    // {%22currentIndex%22:1,%22photos%22:[...]}.
                    photoData = photoData.replace("%22", "\"");
                    Log.i("jerry2", photoData);
                    JSONObject jsonObject = new JSONObject(photoData);
                    int currentPostion = jsonObject.optInt("currentIndex");
                    // The photos array is read back as its JSON text and parsed again into a
                    // JSONArray, and each element is cast to String.
                    String urlStr = jsonObject.optString("photos");
                    JSONArray photo = new JSONArray(urlStr);
                    for (int i = 0; i < photo.length(); i++) {
                        imageUrls.add((String) photo.get(i));
                    }
                    Bundle bundle = new Bundle();
                    // The viewer receives the start index and the list of image URLs. Malformed
                    // data is only logged, and no viewer opens.
                    bundle.putInt("countType", 17);
                    bundle.putInt("position", currentPostion);
                    bundle.putStringArrayList("imageUrls", imageUrls);
                    IntentUtils.startActivity(PostActivity.this, PhotoShowActivity.class, bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    /**
     * 加载网页数据的回调
     */
    private AsyncDownloadUtils.AsyncHttpHandler getPostHandle = new AsyncDownloadUtils.AsyncHttpHandler() {
        @Override
        public void onSuccess(int statusCode, final String content) {
            // The same HTML is both parsed into the model and rendered. If the model is null, the
            // page still shows, but pageNo and pageCount keep their previous values.
            postModel = OrderUtil.getPostModel(content, id);
            // url is passed as both base URL and history URL, so relative links in the HTML
            // resolve against the request address.
            webview.loadDataWithBaseURL(url, content, mimeType, encoding, url);
            webview.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.INVISIBLE);
            exceptionView.setVisibility(View.GONE);
            if (postModel != null) {
                // The poster id must parse as an integer; otherwise parseInt throws
                // NumberFormatException.
                authorId = Integer.parseInt(postModel.getUrerId());
                pageCount = postModel.getPageCount();
                // The response's values replace the local ones, so the counter, arrows and popup
                // follow what the response reports.
                pageNo = postModel.getPageNo();
                // The popup is rebuilt for each response so the list length matches the new page
                // count.
                initPopMenu();
            }
            updatePagesNum();
            updatePageState();

        }

        @Override
        public void onFailure(Context context, Throwable error, String content) {
            super.onFailure(context, error, content);
            // On failure, the WebView is hidden and the tappable error view is shown; tapping it
            // retries with update true.
            webview.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.INVISIBLE);
            exceptionView.setVisibility(View.VISIBLE);
        }
    };

    @SuppressWarnings("deprecation")
    public void goToShareWeibo() {
        if (postModel == null) {
            ToastUtils.show(this, "数据未成功加载", Toast.LENGTH_SHORT);
            return;
        }
        MFSnsShareContent scontent = new MFSnsShareContent();
        // The first bracketed tag is removed from the title before it is wrapped in 《》; for
        // example, "[tag]Shoes" becomes "《Shoes》".
        String tittle = "《" + postModel.getTittle().replaceFirst("\\[[^\\[]+\\]", "") + "》";
        // The hidden content is the post's web URL followed by a string resource.
        String hideContent = postModel.getWebUrl() + " " + getString(R.string.fentara_topic);
        scontent.setWapUrl(postModel.getWebUrl());
        scontent.setTitle(tittle);
        scontent.setUrl(postModel.getWebUrl());
        scontent.setContent("我在   @今日聚超值   上发现了一个超值的折扣优惠!" + tittle);
        scontent.setImage(JuInterface.SHARE_DEFAULT_URL);
        scontent.setHideContent(hideContent);

        MFSnsShareListener lisenter = new MFSnsShareListener() {
            @Override
            public void onWeiXinNoSupported(Context context, boolean isWechat) {
                if (!isWechat) {
                    ToastUtils.show(context, "请先安装微信客户端", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onWeiXinFriendsSucceeded(Context context) {
                // Each platform's success callback records a share event labelled with that
                // platform.
                Mofang.onEvent(context, "share", "微信朋友圈");
            }

            @Override
            public void onWeiXinSucceeded(Context context) {
                Mofang.onEvent(context, "share", "微信好友");
            }

            @Override
            public void onTextSharedCopy(Context context) {
                // The copy action puts the url field, the address last built by initUrl, on the
                // clipboard.
                PackageUtil.copyString(context, url, "复制链接成功");
            }

            @Override
            public void onTencentWeiBoSucceeded(Context context) {
                Mofang.onEvent(context, "share", "腾讯微博");
            }

            @Override
            public void onTencentQzoneSucceeded(Context context) {
                Mofang.onEvent(context, "share", "QQ空间");
            }

            @Override
            public void onTencentQQSucceeded(Context context) {
                Mofang.onEvent(context, "share", "QQ好友");
            }

            @Override
            public void onSucceeded(Context context) {
            }

            @Override
            public void onSinaSucceeded(Context context) {
                Mofang.onEvent(context, "share", "新浪微博");
            }

            @Override
            public void onRenrenSucceeded(Context context) {
                Mofang.onEvent(context, "share", "人人网");
            }

            @Override
            public void onResume(Context context) {
                Mofang.onResume((Activity) context, "论坛-分享页");
            }

            @Override
            public void onPause(Context context) {
                Mofang.onPause((Activity) context);
            }

            @Override
            public void onFailed(Context context, String msg) {
                Log.d("fuckshare", msg);
            }

            @Override
            public void onSelectedResume(Context context) {
                super.onSelectedResume(context);
                Mofang.onPause((Activity) context);
            }

            @Override
            public void onSelectedPause(Context context) {
                super.onSelectedPause(context);
                Mofang.onResume((Activity) context, "论坛-分享平台选择页面");
            }

        };
        MFSnsService.share(PostActivity.this, scontent, lisenter);
    }

    /**
     * getCount reads postModel directly. The adapter is attached only in initPopMenu, after a
     * model with more than one page exists.
     */
    private BaseAdapter listViewAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return postModel.getPageCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are labelled one-based, so position 0 reads "第1页 :".
            int page = position + 1;
            // Rows are recycled, so every branch below sets the background again. Only the
            // night-mode branches set a text colour, so in day mode a recycled row keeps whatever
            // text colour it already had.
            if (null == convertView) {
                convertView = getLayoutInflater().inflate(
                        R.layout.posts_page_num_pop_item, null);
            }
            TextView textView = (TextView) convertView
                    .findViewById(R.id.textView);
            textView.setText("第" + page + "页" + " :");
            // The row for the current page is highlighted; with pageNo 3 that is position 2. The
            // colours depend on the night-mode setting.
            if (position == postModel.getPageNo() - 1) {
                if (SettingSaveUtil.isNightModeState(PostActivity.this)) {
                    textView.setBackgroundColor(getResources().getColor(
                            R.color.app_night_text_color));
                    textView.setTextColor(Color.parseColor("#1F1F1F"));
                } else {
                    textView.setBackgroundColor(Color.parseColor("#EBEBEB"));
                }
            } else {
                if (SettingSaveUtil.isNightModeState(PostActivity.this)) {
                    textView.setBackgroundColor(getResources().getColor(
                            R.color.app_night_mode));
                    textView.setTextColor(getResources().getColor(
                            R.color.app_night_text_color));
                } else {
                    textView.setBackgroundColor(Color.WHITE);
                }
            }

            return convertView;
        }
    };

    private View.OnClickListener onclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Runs on every click before the handler dispatches on the view id.
            SingleClickHandler.handleClick(v);
            int id = v.getId();
            if (id == R.id.app_back_layout) {
                PostActivity.this.onBackPressed();
            } else if (id == R.id.post_reply_layout) {
                replyPost();
            } else if (id == R.id.post_pre_img) {
                prePage();
            } else if (id == R.id.post_next_img) {
                nextPage();
            } else if (id == R.id.post_page_nums) {
                openPageNumPop();
            } else if (id == R.id.app_share_img) {
                goToShareWeibo();
            } else if (id == R.id.exceptionView) {
                // The retry from the error view passes true as the update flag, unlike every other
                // load.
                loaddata(true);
            }
        }
    };

}
