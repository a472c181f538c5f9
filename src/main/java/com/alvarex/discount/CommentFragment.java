/*
 * Shows the comment list for one article passed in through the fragment arguments, loaded page by
 * page from a comment endpoint with pull-to-refresh and load-more. The list can switch between
 * hot-first and newest-first order, and the user can write, reply to or upvote a comment.
 * onViewCreated binds the views, reads the arguments, adds an article header row unless the
 * article is live, registers listeners and starts a refresh. getData builds the request URL from
 * the topic id, article id, order and page. Its callback rewrites the shared comments list, the
 * paging fields and the hot-comment count, which updateHeader and showOrHideException then read.
 * replayComment and sendSupport expect setCurrentClickPos to have been called first with a 1-based
 * position.
 */
package com.alvarex.discount;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.fragment.app.Fragment;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.model.Account;
import cn.com.fentara.android.browser.utils.AccountUtils;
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
import com.alvarex.config.JuInterface;
import com.alvarex.login.LoginHelper;
import com.alvarex.model.ArticleModel;
import com.alvarex.model.Comment;
import com.alvarex.register.PhoneBindingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentFragment extends Fragment implements View.OnClickListener{

    private View view;
    private ImageView mIvAppBack;
    private LinearLayout mHeaderView;
    private TextView mHeadText;
    /**
     * Size of the floating header, re-measured in updateHeader just before it is placed by hand
     * with layout().
     */
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;
    private PullToRefreshListView listView;
    private CommentAdapter commentAdapter;
    /**
     * Shared list handed to the adapter itself, not a copy, so clearing or appending here changes
     * what the adapter shows once it is notified.
     */
    private ArrayList<Comment> comments = new ArrayList<Comment>();
    private String url = JuInterface.COMMENT_LIST_URL;
    /**
     * Length of the "hot-comments" array in the last successful response, or 0 if it was absent.
     * It offsets the header indexes in updateHeader and the jump after an order change.
     */
    private int hotCommentCount = 0;
    private ProgressBar progressBar;
    /**
     * Paging state is set only from responses. Starting both at 1 means a load-more before the
     * first response returns at once without a request.
     */
    private int pageCount = 1;
    private int pageNo = 1;
    private boolean isAddMore = false;
    private ImageView mIvEmpty;
    private LinearLayout exceptionView;
    /**
     * 1-based position of the comment the user acted on; it is read as index currentClickPos - 1.
     */
    private int currentClickPos =1;
    private String replyFloor2;
    private int sequence = 0; //1为倒序,最新的在前，0为最热前
    private FrameLayout sequenceLayout;
    private TextView leftSequence;
    private TextView rightSequence;
    /**
     * Set by changeSequence and cleared by the next successful response, which scrolls the list
     * past the hot comments.
     */
    private boolean isSqquenceClick = false;
    /**
     * Touch coordinates kept by sendSupport so setDingAnim can start the upvote animation from
     * there.
     */
    private int x;
    private int y;
    private TextView dingImg;
    /**
     * When true, no article header row is added, so every list index in updateHeader moves up by
     * one.
     */
    private boolean isLive = false;
    private ArticleModel articleModel;//文章

	/**
	 * Stays null when isLive, which is why showOrHideException checks it before use.
	 */
	private View mListHeader;
    private LinearLayout bottomLayout;

	private int countType = 0;
	private long refreshTime = 0;


	/**
	 * Maps the list's two gestures onto getData: refresh reloads page 1, load-more asks for the
	 * next page.
	 */
	private PullToRefreshListView.PullAndRefreshListViewListener pullAndRefreshlistListener =
			new PullToRefreshListView.PullAndRefreshListViewListener() {
        @Override
        public void onRefresh() {
        	getData(false);
        }

        @Override
        public void onLoadMore() { getData(true); }
    };

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            updateHeader(firstVisibleItem);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    };

	/**
	 * Must run after this.view is set, because findView searches inside that view.
	 */
	private void findViewById(){

		mIvAppBack = findView(R.id.ivAppBack);
        sequenceLayout = findView(R.id.sequence_layout);
        leftSequence = findView(R.id.swith_view_left);
        rightSequence = findView(R.id.switch_view_right);
        mHeaderView = findView(R.id.comment_top_item_tag);
        mHeadText = findView(R.id.comment_top_item_text);
        listView = findView(R.id.information_article_comment_list);
        exceptionView = findView(R.id.exceptionView);
        progressBar =findView(R.id.comment_loading_progress);
        dingImg =  findView(R.id.comment_support_num);
        mIvEmpty = findView(R.id.comment_empty);
        mIvEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//保证空view不被点击
            }
        });
        bottomLayout = findView(R.id.imformation_comment_bottom_layout);
	}

	/**
	 * The arguments are expected to hold a serializable "articleModel" and may hold "countType"
	 * and "isLive".
	 */
	public static CommentFragment newInstance(Bundle args) {
		CommentFragment fragment = new CommentFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the layout_ attributes on the layout's root element are not
		// resolved against the container.
		return inflater.inflate(R.layout.comment_activity, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Kept before binding because findView reads this field.
		this.view = view;
		findViewById();
		// Has to come before initView, since getHeadView reads articleModel to fill the header
		// row.
		getBundleData();
        initView();

		// 事件
		registeListener();

		// 发起评论一次
		CountUtils.incCounterAsyn(20, "");

		// 开始自动刷新
		listView.showHeaderAndRefresh();
	}

	private void registeListener() {
		mIvAppBack.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        sequenceLayout.setOnClickListener(this);
		exceptionView.setOnClickListener(this);
	}


	@SuppressWarnings("unused")
	private void getBundleData() {
		// countType keeps its field default of 0 and isLive defaults to false when the arguments
		// lack them.
		articleModel = (ArticleModel) getArguments().getSerializable("articleModel");
		countType = getArguments().getInt("countType",countType);
		isLive = getArguments().getBoolean("isLive",false);
	}

    private void initView() {
        listView.setTimeTag("article_comment");

        // With the article header present, list position 0 is that header. This is why
        // updateHeader treats positions 0 and 1 as the top when the article is not live.
        if (!isLive) {
            listView.addHeaderView(getHeadView());//添加头的第一个view
        }
        commentAdapter = new CommentAdapter(getActivity());
        listView.setAdapter(commentAdapter);
        // Scroll events reach updateHeader through this hook on every scroll, so the floating
        // header follows the list.
        listView.onScrollImpl = new PullToRefreshListView.OnScroll() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                updateHeader(firstVisibleItem);
            }
        };
        listView.setPullAndRefreshListViewListener(pullAndRefreshlistListener);
        listView.setPullLoadEnable(true);
	}



    /**
     * 网络请求
     *
     * @param loadMore
     *            true 加载更多，false 重新刷新
     */
    public void getData(final boolean loadMore) {

        // No request is made without an article or with topic id 0. The empty or error view is
        // shown instead, based on the current comments.
        if (articleModel == null || articleModel.getTopicId() == 0) {
            showOrHideException();
            return;
        }
        // A null progress bar means the views are not bound yet, so the call is ignored.
        if (progressBar == null) {
            return;
        }
        // The callback reads loadMore, not this field, so a response is handled as refresh or
        // load-more according to the getData call that made it.
        isAddMore = loadMore;
        // The spinner shows only when nothing is listed yet, so a refresh over existing comments
        // does not cover them.
        if (comments != null && comments.size() <= 0) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
        // This local URL shadows the base address in the field, which stays unchanged between
        // calls.
        String url = null;
        if (!isAddMore) {//重新刷新
            // Example: topic 12, article 34 and newest-first order give base +
            // "12?articleId=34&support=1&reverse=1&pageNo=1" followed by EnvUtil.PARAMS. A refresh
            // always asks for page 1.
            url = this.url + articleModel.getTopicId() +  "?articleId=" + articleModel.getId() +
                    "&support=1&reverse=" + sequence +
                    "&pageNo=1" + EnvUtil.PARAMS;
        } else {//加载更多
            // Example: after a response with pageNo 3 and pageCount 3, load-more stops here; with
            // pageNo 2 it requests pageNo=3.
            if (pageNo >= pageCount) {//超过分页
                listView.stopLoadMore();
                progressBar.setVisibility(View.GONE);
                return;
            }
            url = this.url +articleModel.getTopicId() +  "?articleId=" + articleModel.getId() +
                    "&support=1&reverse=" +sequence+
                    "&pageNo=" + (pageNo + 1) + EnvUtil.PARAMS;
        }
        HttpCallBack callBack = new HttpCallBack() {

            @Override
            public void onResponse(Object t, HttpManager.PCResponse response) {
                super.onResponse(t, response);
                // 开始解析数据
                try {
                    JSONObject res = new JSONObject(response.getResponse());
                    // The list is cleared only after the body parses as JSON, so a malformed
                    // refresh response leaves the old comments in place.
                    if (!loadMore) {//刷新
                        comments.clear();
                    }
                    // optInt gives 0 for a missing key. Missing paging data therefore makes pageNo
                    // >= pageCount true and blocks further load-more.
                    pageNo = res.optInt("pageNo");
                    pageCount = res.optInt("pageCount");
                    if (res.optJSONArray("hot-comments") != null) {
                        hotCommentCount = res.optJSONArray("hot-comments").length();
                    } else {
                        hotCommentCount = 0 ;
                    }
                    comments.addAll(DiscountUtil.getComment(res, loadMore));
                    // The adapter gets the same list instance and must be notified to redraw.
                    commentAdapter.setComments(comments);
                    commentAdapter.notifyDataSetChanged();
                    if (isSqquenceClick) {
                        // Example: with 3 hot comments this selects list position 5. The flag is
                        // reset only on a successful parse, so after a failure the next success
                        // still jumps.
                        listView.setSelection(hotCommentCount + 2);
                        isSqquenceClick = false;
                    }

                } catch (JSONException e) {
                    ToastUtils.showLoadFailure(getActivity());
                    e.printStackTrace();
                }
                // Refresh and load-more indicators stop on every response, parsed or not, and the
                // list, empty view or error view is chosen again.
                listView.stopRefresh(true);
                listView.stopLoadMore();
                showOrHideException();
				progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int status, Exception arg0) {
                super.onFailure(status, arg0);
                // A 400 status drops all comments, so showOrHideException shows the empty image.
                // Other failures keep what is already listed.
                if (status == 400) {
                    comments.clear();
                    commentAdapter.setComments(comments);
                }
                listView.stopRefresh(false);
                listView.stopLoadMore();
                showOrHideException();
				progressBar.setVisibility(View.GONE);
            }
        };
        // Fetched as a GET that forces the network, with the default headers.
        Map<String, String> commentHeaders = AsyncDownloadUtils.getDefaultHeaders(getActivity());
        HttpManager.getInstance().asyncRequest(url, callBack, HttpManager.RequestType.FORCE_NETWORK,
                HttpManager.RequestMode.GET, "", commentHeaders, null);
    }

    // 根据数据显示列表、空视图或错误视图
	private void showOrHideException() {
		// The three cases are exclusive. The error view is clickable and retries through onClick.
		// The floating header is made INVISIBLE in the first two cases and VISIBLE only when there
		// are comments.
		if (comments == null) {
			listView.setVisibility(View.GONE);
			exceptionView.setVisibility(View.VISIBLE);
            mHeaderView.setVisibility(View.INVISIBLE);
            mIvEmpty.setVisibility(View.GONE);
        } else if (comments.size() == 0) {
            mIvEmpty.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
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
     * 根据ListView的当前位置来更新HeaderView的显示
     * @param firstItem
     *            ListView滑动后的第一个item索引位置
     */
    private void updateHeader(int firstItem) {
        // When live, only position 0 counts as the top; otherwise positions 0 and 1 both do. Below
        // the top the floating header is hidden.
        boolean bottomOfTab = firstItem != 0;
		if (!isLive) {
			bottomOfTab = bottomOfTab && firstItem != 1;
		}
        if (bottomOfTab) {
            mHeaderView.setVisibility(View.GONE);
        } else {// 第一个可见item是0或者1时，都可以显示悬浮的headerView
			mHeaderView.setVisibility(View.VISIBLE);
			// Since firstItem is 0 or 1 here, the index checks match only with no hot comments.
			// When not live, hedViewIndex is 1 and position 1 shows "最热评论". When live,
			// hedViewIndex is 0 and lastHotCommentIndex is 1.
			int headerTagIndex = (isLive)? hotCommentCount - 1:hotCommentCount;
			int hedViewIndex = headerTagIndex + 1 ;
			int lastHotCommentIndex = headerTagIndex + 2;
			if (firstItem == hedViewIndex
					|| firstItem == lastHotCommentIndex) {

		        // 若直接滑到一直悬空着的HeaderView以下，这样显示不正确，所以需要得到准确的宽度和高度
		        mHeaderViewWidth = mHeaderView.getMeasuredWidth();
		        mHeaderViewHeight = mHeaderView.getMeasuredHeight();

		        // 此处的bottom指listViewItem的bottom
		        int bottom = listView.getChildAt(0).getBottom();

		        // 悬浮HeaderView的高度
		        int measureHeight = mHeaderView.getHeight() - 1;
				int top = 0;
		        // 一直悬浮在上方
				if (firstItem == hedViewIndex) {
					// Example: header height 41 gives measureHeight 40. With a first-row bottom of
					// 25, top becomes -15, pushing the header 15px up as the row scrolls away.
					if (bottom < measureHeight) {// 推动顶出效果
						top = bottom - measureHeight;
					}
					mHeadText.setText("最热评论");
				} else {
					mHeadText.setText("最新评论");
				}
				// The header is placed only when its top changes, so repeated scroll callbacks at
				// the same offset do no work. A later layout pass of the parent can place it
				// again.
				if (mHeaderView.getTop() != top) {
                    // top是关键，用它记住HeaderViewTop的第一个点，在第一个点基础上发生变化
					mHeaderView.layout(0, top, mHeaderViewWidth, mHeaderViewHeight + top);
					mHeaderView.invalidate();
				}
	        }
        }

    }

    /**
	 * 描述: 返回列表的文章头部View
	 */
	private View getHeadView() {
        // Requires a non-null articleModel; initView calls this only when the article is not live.
        mListHeader = getActivity().getLayoutInflater().inflate(R.layout.comment_headview, null);
        TextView mTvHead = mListHeader.findViewById(R.id.article_comment_title);
        TextView mTvOrganName = mListHeader.findViewById(R.id.article_comment_author);
        TextView mTvContent = mListHeader.findViewById(R.id.article_comment_published_time);
        mTvHead.setText(articleModel.getWxTitle());
        mTvContent.setText(TimeUtils.Stamp2Time(articleModel.getDate()));
        // The author line is hidden when the author is null or empty, so no blank row is shown.
        if (articleModel.getAuthor() != null && articleModel.getAuthor().length() > 0) {
            mTvOrganName.setText(articleModel.getAuthor());
        } else {
            mTvOrganName.setVisibility(View.GONE);
        }

        return mListHeader;
	}


    /**
     * The return type is inferred from the caller's variable, so a wrong id-to-type pairing fails
     * at the cast at runtime, not at compile time.
     */
    private <T extends View> T findView(int id) {
        return view.findViewById(id);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.exceptionView: // 刷新
                getData(false);
                break;

            case R.id.ivAppBack:
                getActivity().onBackPressed();
                break;

            case R.id.sequence_layout://最热或最新
                changeSequence();
                break;

            case R.id.imformation_comment_bottom_layout://写评论
                // The write screen opens only for a logged-in account that is also bound.
                // Otherwise the login flow or the phone-binding screen starts, and the method
                // returns.
                Account loginAccount = AccountUtils.getLoginAccount(getActivity());
				//判断是否登录及绑定
				if (loginAccount == null || !loginAccount.hasLogin()) {

					LoginHelper.login(requireContext());
					return;
				}
                if (!loginAccount.hasBind()) {
                    startActivity(new Intent(getActivity(), PhoneBindingActivity.class));
                    return;
                }

                Bundle bundle = new Bundle();
				bundle.putSerializable("articleModel", articleModel);
                // Request code 5 is shared with replayComment, so the host activity receives both
                // kinds of results under the same code.
                IntentUtils.startActivityForResultBottomIn(getActivity(), CommentWriteActivity.class, bundle, 5);
                break;

            default:
                break;
		}
	}

    /**
     * 切换最热和最新
     */
    private void changeSequence() {
        // The flag makes the next successful refresh scroll past the hot comments in the new
        // order. The reload always starts again from page 1.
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
        //刷新数据
        getData(false);
    }

    public void replayComment() {
        // Example: currentClickPos 3 needs at least 3 comments and reads index 2. When out of
        // range, replyFloor2 keeps its previous value, which may still be null.
        if ((comments != null) && (comments.size() > currentClickPos -1)) {
            replyFloor2 = comments.get(currentClickPos -1).getFloor();
        }
       Bundle bundle = new Bundle();
       bundle.putSerializable("articleModel", articleModel);
       bundle.putString("replyFloor2", replyFloor2);
       IntentUtils.startActivityForResultBottomIn(getActivity(), CommentWriteActivity.class, bundle, 5);
    }

    public void setCurrentClickPos(int currentClickPos) {
        this.currentClickPos = currentClickPos;
    }

    /**
     * currentClickPos must point at a loaded comment, 1-based. The vote is posted with the comment
     * id, sp=1 and the app version.
     */
    public void sendSupport(int x, int y) {
        this.x = x;
        this.y = y;
        Map<String, String> map = new HashMap<String, String>();
        final Comment comment = comments.get(currentClickPos - 1);
        map.put("cid", comment.getId());
        map.put("sp", "1");
        map.put("v", Env.strVersion);
        HttpManager.getInstance().asyncRequest(JuInterface.SUPPORT_URL, new HttpCallBack() {

            @Override
            public void onResponse(Object t, HttpManager.PCResponse response) {
                // If parsing fails, a toast is shown and jsonObject stays null, so nothing below
                // runs.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.getResponse());
                } catch (JSONException e) {
                    ToastUtils.show(getActivity(), "提交错误，请重新提交！", Toast.LENGTH_SHORT);
                    e.printStackTrace();
                }

                if (jsonObject != null) {
                    String status = jsonObject.optString("status");
                    // Status "0" raises the local support count by one, redraws the list and plays
                    // the animation. "-1" means the user already voted. Any other status gives no
                    // feedback.
                    if (status.equals("0")) {
                        comment.setSupport(comment.getSupport() + 1);
                        commentAdapter.notifyDataSetChanged();
                        //播放动画
                        setDingAnim();
                        ToastUtils.show(getActivity(), "投票成功",
                                Toast.LENGTH_SHORT);
                        Mofang.onEvent(getActivity(), "top_comment", "顶评论数");
                    } else if (status.equals("-1")) {
                        ToastUtils.show(getActivity(), "您已对该评论投过票，不可重复投票!", Toast.LENGTH_SHORT);
                    }
                }

            }

            @Override
            public void onFailure(int status, Exception ex) {
                super.onFailure(status, ex);
            }

        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "",
                AsyncDownloadUtils.getDefaultHeaders(getActivity()),map);
    }

    private void setDingAnim() {
        // Rise distance of 50dp converted to pixels for this screen.
        int disY = DisplayUtils.convertDIP2PX(getActivity(), 50);

        int width = dingImg.getWidth();
        int [] pos_x_y = new int[2];
        dingImg.getLocationOnScreen(pos_x_y);
        int pos_y = pos_x_y[1];

	    dingImg.setVisibility(View.VISIBLE);
	    AnimationSet as = new AnimationSet(true);
	    // Subtracting the view's on-screen top turns the touch y into an offset relative to the
	    // view. Example: touch y 800 with the view's top at 600 starts the animation 200px down
	    // and ends it 200 - disY px down; horizontally it stays offset by x.
	    TranslateAnimation ta = new TranslateAnimation(x, x, y - pos_y, y - pos_y - disY);
        AlphaAnimation aa = new AlphaAnimation(1f, 0);
        // Scales up to 1.8 times while fading out, pivoting on the touch point shifted by half the
        // view width. All three parts run for 600ms in one set that shares one interpolator.
        ScaleAnimation sa = new ScaleAnimation(1, 1.8f, 1, 1.8f, x + width/2, y - pos_y);

        ta.setDuration(600);
        aa.setDuration(600);
        sa.setDuration(600);
        as.addAnimation(ta);
        as.addAnimation(aa);
        as.addAnimation(sa);
        dingImg.startAnimation(as);
        dingImg.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each call here is paired with the one in onPause, so a time span is opened and closed
        // for each visible period.
        Mofang.onResume(getActivity(), "评论"); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        Mofang.onPause(getActivity());
    }
}
