/*
 * Shows an article's comments in a pull-to-refresh list, loads them page by page over HTTP, and
 * lets the user write, reply to and upvote comments. onCreate reads the article from the intent,
 * builds the views and list header, wires the listeners, then asks the list to refresh. Refresh
 * and load-more both go through getData, which rebuilds or appends the shared comments list and
 * updates the paging fields pageNo, pageCount and hotCommentCount. Scrolling feeds updateHeader,
 * which uses hotCommentCount to pin a floating section title over the list. replayComment and
 * sendSupport both act on the comment at currentClickPos, so callers set that position first
 * through setCurrentClickPos.
 */
package com.alvarex.discount;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.TimeUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.common.android.utils.DisplayUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.config.JuInterface;
import com.alvarex.model.ArticleModel;
import com.alvarex.model.Comment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends SwipeBackActivity implements View.OnClickListener {

    LinearLayout bottomLayout;
    LinearLayout mHeaderView;
    TextView mHeadText;
    PullToRefreshListView listView;
    LinearLayout exceptionView;
    ProgressBar progressBar;
    ImageView mIvEmpty, mIvAppBack;
    View mListHeader;
    TextView dingImg = null;

    TextView title;
    FrameLayout sequenceLayout;
    TextView leftSequence, rightSequence;

    /**
     * Single list shared by both request callbacks and the adapter. A first-page response clears
     * it, a load-more response appends to it, and sendSupport edits entries in place.
     */
    private ArrayList<Comment> comments = new ArrayList<Comment>();
    private CommentAdapter commentAdapter;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;

    private ArticleModel articleModel;
    private String url = JuInterface.COMMENT_LIST_URL;

    /**
     * Length of the response's hot-comments array, or 0 when that array is absent; updateHeader
     * and the jump after a sort change use it to find where the hot block ends.
     */
    private int hotCommentCount = 0;
    /**
     * Paging state as reported by the last successful response; getData stops loading more once
     * pageNo reaches pageCount. Missing keys read as 0, which also stops paging.
     */
    private int pageCount = 1;
    private int pageNo = 1;
    private boolean isAddMore = false;
    /**
     * 1-based position of the comment the user acted on; replayComment and sendSupport read
     * comments.get(currentClickPos - 1), so the default of 1 means the first comment.
     */
    private int currentClickPos = 1;
    private String replyFloor2;
    /**
     * Sort order sent as the reverse query parameter, toggled between 0 and 1 by changeSequence.
     */
    private int sequence = 0;
    /**
     * Set by changeSequence and cleared by the next successful response, which then jumps the list
     * past the hot comments.
     */
    private boolean isSqquenceClick = false;
    boolean isFirst = true;

    /**
     * Touch point passed to sendSupport, kept so setDingAnim can start the upvote animation there
     * once the server confirms the vote.
     */
    private int x;
    private int y;
    private boolean isLive = false;
    private int countType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the intent data must be read before initView builds the header from the
        // article, and the listeners must exist before the first refresh.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activity);
        getBundleData();
        initView();
        initListener();
        initCreate();
    }

    void initCreate() {
        // Counts the visit and asks the list to show its refresh header and refresh; the refresh
        // listener below has onRefresh call getData(false).
        CountUtils.incCounterAsyn(20, "");
        listView.showHeaderAndRefresh();
    }

    private void getBundleData() {
        // The article model is a precondition: getData and getHeadView read it without a null
        // check.
        articleModel = (ArticleModel) getIntent().getSerializableExtra("articleModel");
        countType = getIntent().getIntExtra("countType", countType);
        isLive = getIntent().getBooleanExtra("isLive", false);
    }

    private void initView() {
        title = (TextView) findViewById(R.id.actionbar_tv_title);
        mIvAppBack = (ImageView) findViewById(R.id.actionbar_iv_back);
        sequenceLayout = (FrameLayout) findViewById(R.id.sequence_layout);
        leftSequence = (TextView) findViewById(R.id.swith_view_left);
        rightSequence = (TextView) findViewById(R.id.switch_view_right);
        mHeaderView = (LinearLayout) findViewById(R.id.comment_top_item_tag);
        mHeadText = (TextView) findViewById(R.id.comment_top_item_text);

        listView = (PullToRefreshListView) findViewById(R.id.information_article_comment_list);
        exceptionView = (LinearLayout) findViewById(R.id.exceptionView);
        progressBar = (ProgressBar) findViewById(R.id.comment_loading_progress);
        dingImg = (TextView) findViewById(R.id.comment_support_num);
        mIvEmpty = (ImageView) findViewById(R.id.comment_empty);
        bottomLayout = (LinearLayout) findViewById(R.id.imformation_comment_bottom_layout);

        listView.setTimeTag("article_comment");

        // Live mode adds no article header, so mListHeader stays null and updateHeader counts one
        // fewer header row.
        if (!isLive) {
            listView.addHeaderView(getHeadView());
        }
        commentAdapter = new CommentAdapter(this);
        listView.setAdapter(commentAdapter);
        listView.setOnTouchListener(new View.OnTouchListener() {
            // Touches go to the gesture detector, and its result decides whether the list consumes
            // the event.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
        listView.setOnScrollListener(scrollListener);
        listView.setPullAndRefreshListViewListener(pullAndRefreshlistListener);
        listView.setPullLoadEnable(true);
    }


    private void initListener() {
        bottomLayout.setOnClickListener(this);
        mIvAppBack.setOnClickListener(this);
        sequenceLayout.setOnClickListener(this);
        exceptionView.setOnClickListener(this);
        title.setOnClickListener(this);
    }


    /**
     * Builds the comment-list URL for either page one or the page after pageNo and requests it.
     * Both callbacks stop the list's refresh and load-more indicators and update the empty view,
     * so the indicators are stopped on every outcome.
     */
    private void getData(boolean isAddMore) {
        this.isAddMore = isAddMore;
        final boolean requestAddMore = isAddMore;
        // The centre progress bar shows only while the list is still empty, as on the first load;
        // later refreshes rely on the list's own indicators.
        if (comments != null && comments.size() <= 0) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
        
        String requestUrl = null;
        if (!isAddMore) {
            //直接请求第一页
            requestUrl = url
                    + articleModel.getTopicId()
                    + "?articleId="
                    + articleModel.getId()
                    + "&support=1&reverse="
                    + sequence
                    + "&pageNo="
                    + "1"
                    + EnvUtil.PARAMS;
        } else {
            //在第一页的基础上加载更多
            if (pageNo >= pageCount) {
                // Example: pageNo 3 with pageCount 3 means the last page is already shown, so no
                // request is sent; with pageNo 2 the next request asks for pageNo=3.
                listView.stopLoadMore();
                progressBar.setVisibility(View.GONE);
                return;
            }
            requestUrl = url
                    + articleModel.getTopicId()
                    + "?articleId="
                    + articleModel.getId()
                    + "&support=1&reverse="
                    + sequence
                    + "&pageNo="
                    + (pageNo + 1)
                    + EnvUtil.PARAMS;
        }
        HttpManager.getInstance().asyncRequest(requestUrl, new HttpCallBack() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                super.onFailure(errorNo, e);
                // A 400 is treated as no comments: the list is emptied so showOrHideException
                // shows the empty image. Any other failure keeps the current rows and shows a
                // network toast.
                if(errorNo == 400){
                    comments.clear();
                    commentAdapter.setComments(comments);
                } else{
                    ToastUtils.showNetworkException(CommentActivity.this);
                }
                listView.stopRefresh(false);
                listView.stopLoadMore();
                showOrHideException();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Object callerTag, HttpManager.PCResponse response) {
                super.onResponse(callerTag, response);
                try {
                    JSONObject json = new JSONObject(response.getResponse());
                    // This reads the value captured when this request was sent.
                    if (!requestAddMore) {
                        comments.clear();
                    }
                    // Paging fields are overwritten on every successful parse, so a load-more
                    // response advances pageNo to the page it returned.
                    pageNo = json.optInt("pageNo");
                    pageCount = json.optInt("pageCount");
                    if (json.optJSONArray("hot-comments") != null) {
                        hotCommentCount = json.optJSONArray("hot-comments").length();
                    } else {
                        hotCommentCount = 0;
                    }

                    comments.addAll(DiscountUtil.getComment(json, requestAddMore));
                    commentAdapter.setComments(comments);
                    commentAdapter.notifyDataSetChanged();
                    if (isSqquenceClick) {
                        // Jumps to just past the hot comments plus the list's header rows; for
                        // example, with 3 hot comments the selection is position 5.
                        listView.setSelection(hotCommentCount + 2);
                        isSqquenceClick = false;
                    }
                } catch (JSONException e) {
                    // On a parse failure the list keeps its old rows; the indicators below are
                    // still stopped.
                    ToastUtils.showLoadFailure(CommentActivity.this);
                    e.printStackTrace();
                }
                listView.stopRefresh(true);
                listView.stopLoadMore();
                showOrHideException();
                progressBar.setVisibility(View.GONE);
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "",
                AsyncDownloadUtils.getDefaultHeaders(this), null);
    }

    /**
     * Pull-down reloads page one with the current sort, and pulling up at the end loads the next
     * page.
     */
    private PullToRefreshListView.PullAndRefreshListViewListener pullAndRefreshlistListener = new PullToRefreshListView.PullAndRefreshListViewListener() {

        @Override
        public void onRefresh() {
            getData(false);
        }

        @Override
        public void onLoadMore() {
            getData(true);
        }
    };

    @Override
    public void onClick(View v) {
        SingleClickHandler.handleClick(v);
        switch (v.getId()) {
            case R.id.actionbar_iv_back:
                onBackPressed();
                break;
            case R.id.sequence_layout:
                changeSequence();
                break;
            case R.id.exceptionView:
                getData(false);
                break;

            // Writing a new comment and replying both use request code 5, which onActivityResult
            // watches in order to reload the list.
            case R.id.imformation_comment_bottom_layout:
                Bundle bundle = new Bundle();
                bundle.putSerializable("articleModel", articleModel);
                IntentUtils.startActivityForResultBottomIn(this, CommentWriteActivity.class, bundle, 5);
                break;
            default:
                break;
        }
    }


    /**
     * Looks up the floor of the comment at currentClickPos and opens the write screen as a reply
     * to it. If the position is past the end of the list, replyFloor2 keeps the floor set by an
     * earlier reply.
     */
    public void replayComment() {
        if (comments != null && comments.size() > currentClickPos - 1) {
            replyFloor2 = comments.get(currentClickPos - 1).getFloor();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("articleModel", articleModel);
        bundle.putString("replyFloor2", replyFloor2);
        IntentUtils.startActivityForResultBottomIn(this, CommentWriteActivity.class, bundle, 5);
    }

    public void setCurrentClickPos(int p) {
        currentClickPos = p;
    }


    /**
     * Flips the sort between 0 and 1, swaps which of the two labels is shown, and reloads page
     * one; the flag set here makes the response scroll past the hot comments.
     */
    private void changeSequence() {
        isSqquenceClick = true;
        if (sequence == 0) {
            sequence = 1;
            leftSequence.setVisibility(View.GONE);
            rightSequence.setVisibility(View.VISIBLE);
        } else {
            sequence = 0;
            leftSequence.setVisibility(View.VISIBLE);
            rightSequence.setVisibility(View.GONE);
        }
        getData(false);
    }


    /**
     * Chooses between the list and the empty image by the size of comments. An empty list hides
     * the list, its article header and the floating section header; a non-empty list shows them
     * and hides the empty and error views.
     */
    private void showOrHideException() {
        if (comments == null) {
            listView.setVisibility(View.GONE);
            exceptionView.setVisibility(View.VISIBLE);
            mHeaderView.setVisibility(View.INVISIBLE);
            mIvEmpty.setVisibility(View.GONE);
        } else if (comments.size() == 0) {
            mIvEmpty.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            // the list header only exists when not live
            if (mListHeader != null) {
                mListHeader.setVisibility(View.GONE);
            }
            mHeaderView.setVisibility(View.INVISIBLE);
            exceptionView.setVisibility(View.GONE);
        } else {
            if (mListHeader != null) {
                mListHeader.setVisibility(View.VISIBLE);
            }
            mHeaderView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            exceptionView.setVisibility(View.GONE);
            mIvEmpty.setVisibility(View.GONE);
        }
    }
    
    /**
     * Upvotes the comment at currentClickPos with a POST of its id, sp=1 and the app version.
     * Status "0" means accepted: the support count is raised by one locally rather than reloaded,
     * and the animation plays from the saved touch point. Status "-1" means the user already
     * voted. A parse error shows a resubmit toast ("submit error, please resubmit"); failures and
     * other statuses show nothing.
     */
    public void sendSupport(int x, int y){
        this.x = x;
        this.y = y;
        Map<String, String> params = new HashMap<String, String>();
        // The comment is captured before the request, so the later count update hits the same
        // object even if currentClickPos changes in the meantime.
        final Comment votedComment = comments.get(currentClickPos - 1);
        params.put("cid", votedComment.getId());
        params.put("sp", 1 + "");
        params.put("v", Env.strVersion);
        HttpManager.getInstance().asyncRequest(JuInterface.SUPPORT_URL, new HttpCallBack(){
            @Override
            public void onFailure(int errorNo, Exception e) {
                super.onFailure(errorNo, e);
            }
            @Override
            public void onResponse(Object callerTag, HttpManager.PCResponse response) {
                JSONObject json = null;
                try {
                     json = new JSONObject(response.getResponse());
                } catch (JSONException e1) {
                    ToastUtils.show(CommentActivity.this, "提交错误，请重新提交！", Toast.LENGTH_SHORT);
                    e1.printStackTrace();
                }
                if(json != null){
                    String status = json.optString("status");
                    if (status.equals("0")) {
                        votedComment.setSupport(votedComment.getSupport() + 1);
                        commentAdapter.notifyDataSetChanged();
                        setDingAnim();
                        ToastUtils.show(CommentActivity.this, "投票成功", Toast.LENGTH_SHORT);
                        Mofang.onEvent(CommentActivity.this, "top_comment", "顶评论数");
                    }else if(status.equals("-1")){
                        ToastUtils.show(CommentActivity.this, "您已对该评论投过票，不可重复投票!", Toast.LENGTH_SHORT);
                    }
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "",
                AsyncDownloadUtils.getDefaultHeaders(this), params);
    }
    
    private void setDingAnim(){
        // Floats the upvote label up from the touch point. Subtracting the label's screen top h
        // turns the raw y into the label's own coordinates. Example: touch y 900 and label top
        // 1000, with 50dp being 150px at 3x density, move the label from -100 to -250 while it
        // grows to 1.8 times and fades over 600 ms.
        int offset = DisplayUtils.convertDIP2PX(this, 50.0f);
        int w1 = dingImg.getWidth();
        int location[] = new int[2];
        dingImg.getLocationOnScreen(location);
        int h = location[1];
        dingImg.setVisibility(View.VISIBLE);
        TranslateAnimation anim1 = new TranslateAnimation(x, x, y - h, y - h - offset);
        AlphaAnimation anim2 = new AlphaAnimation(1.0f, 0.0f);
        // The scale pivot is half the label width to the right of the touch x, at the same
        // adjusted y where the translation starts.
        ScaleAnimation anim3 = new ScaleAnimation(1.0f, 1.8f, 1.0f, 1.8f, x + w1 / 2, y - h);
        anim1.setDuration(600);
        anim2.setDuration(600);
        anim3.setDuration(600);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(anim1);
        animationSet.addAnimation(anim2);
        animationSet.addAnimation(anim3);
        dingImg.startAnimation(animationSet);
        // Hidden right after starting: a parent still draws a child whose animation is running, so
        // the effect plays and the label is left invisible when it ends.
        dingImg.setVisibility(View.INVISIBLE);
    }


    /**
     * Every scroll callback re-evaluates the floating section header for the first visible row.
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            updateHeader(firstVisibleItem);
        }
    };

    /**
     * Inflates the article header with the title, the formatted date and the author, hiding the
     * author when it is null or empty. The view is kept in mListHeader so showOrHideException can
     * hide it when there are no comments.
     */
    private View getHeadView() {
        TextView title, author, time;
        mListHeader = getLayoutInflater().inflate(R.layout.comment_headview, null);
        title = (TextView) mListHeader.findViewById(R.id.article_comment_title);
        author = (TextView) mListHeader.findViewById(R.id.article_comment_author);
        time = (TextView) mListHeader.findViewById(R.id.article_comment_published_time);
        title.setText(articleModel.getWxTitle());
        time.setText(TimeUtils.Stamp2Time(articleModel.getDate()));
        if(articleModel.getAuthor() != null && articleModel.getAuthor().length() > 0){
            author.setText(articleModel.getAuthor());
        } else{
            author.setVisibility(View.GONE);
        }
        return mListHeader;
    }

    private void updateHeader(int firstVisibleItem) {
        // The first rows hide the floating title: position 0, plus position 1 when the article
        // header exists. At other rows only the two section boundary positions change its text and
        // position; elsewhere it stays visible as last set.
        boolean flag = isLive ? firstVisibleItem == 0 : firstVisibleItem == 0 || firstVisibleItem == 1;
        if (flag) {
            mHeaderView.setVisibility(View.GONE);
        } else {
            mHeaderView.setVisibility(View.VISIBLE);

            // Worked example with 3 hot comments: when not live, the hottest title applies at
            // position 4 and the latest title at position 5; when live, the hottest applies at 3
            // and the latest at 4.
            int randomLiveCid = isLive ? hotCommentCount - 1 : hotCommentCount;
            int hotLiveCid = isLive ? randomLiveCid + 1 : hotCommentCount + 1;
            int randomCid = hotCommentCount + 1;
            int hotCid = hotCommentCount + 2;

            boolean liveFlag = isLive ? firstVisibleItem == hotLiveCid : firstVisibleItem == hotCid;
            boolean flag1 = firstVisibleItem == randomCid || liveFlag;
            if (flag1) {
                mHeaderViewWidth = mHeaderView.getMeasuredWidth();
                mHeaderViewHeight = mHeaderView.getMeasuredHeight();
                // Bottom of the first visible row. When it is above the header's height, the
                // header is shifted up by the difference so the next section appears to push it;
                // for example, a bottom of 40 with a 61px header gives a headerHeight of 60 and a
                // headerTop of -20.
                int top = listView.getChildAt(0).getBottom();
                int headerHeight = mHeaderView.getHeight() - 1;
                int headerTop = 0;
                if (firstVisibleItem == hotLiveCid) {
                    if (top < headerHeight) {
                        headerTop = top - headerHeight;
                    } else {
                        headerTop = 0;
                    }
                    // 最热评论 is the hottest-comments title; the other branch sets 最新评论, the
                    // latest-comments title.
                    mHeadText.setText("最热评论");
                } else {
                    headerTop = 0;
                    mHeadText.setText("最新评论");
                }
                // Relayout happens only when the position changed, which avoids a layout and
                // redraw on every scroll event.
                if (mHeaderView.getTop() != headerTop) {
                    mHeaderView.layout(0, headerTop, mHeaderViewWidth, mHeaderViewHeight + headerTop);
                    mHeaderView.invalidate();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On result code 1 from the write screen (request code 5), the list scrolls to the top and
        // refreshes.
        if (requestCode == 5 && resultCode == 1) {
            listView.setSelection(0);
            listView.showHeaderAndRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and is paired with the pause call in onPause.
        Mofang.onResume(this, "评论");
        isFirst = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

}
