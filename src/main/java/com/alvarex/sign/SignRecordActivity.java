/*
 * Shows a paged list of score records under a header that displays the sign-in day count and
 * offers a calendar for make-up sign-in. loadData sets the page number, stores the request URL and
 * refresh flag in fields, and starts a sign-in status check alongside the page request.
 * signRecordResponse reads those same fields, accepts only responses tagged with the current URL,
 * then clears or appends records and takes the page number and page total from the server. A
 * failed first load shows a full-screen error view, while later failures show a toast and undo the
 * page step of a load-more. A successful make-up sign-in reloads from page one.
 */
package com.alvarex.sign;

import android.animation.Animator;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.android.common.ui.SignRecordView;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.common.android.utils.JsonUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.activity.WebViewActivity;
import com.alvarex.common.view.niftyDialog.NiftyDialogUtil;
import com.alvarex.common.widget.DialogWait;
import com.alvarex.config.JuInterface;
import com.alvarex.model.Json4List;
import com.alvarex.model.User;
import com.alvarex.personal.BusinessResponse;
import com.alvarex.personal.PersonalBiz;
import com.alvarex.sign.calendarview.CalendarViewDialog;
import com.alvarex.sign.model.Resign;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SignRecordActivity extends SwipeBackActivity {

    /**
     * Result code that onBackPressed sets for the calling screen.
     */
    public static final int SIGN_RECORD_ACTIVITY = 0;
    private PullToRefreshListView mPullToRefreshListView;
    private List<ScoreRecordItem> scoreRecordList;
    private ScoreRecordAdapter adapter;
    /**
     * One-based page last requested, or the page the server reported back.
     */
    private int pageNo;
    private boolean isRefresh;
    private SignRecordView tvSignDay;
    private User user;
    private String url;
    /**
     * Starts at 1, so a load-more before any response is stopped after page one.
     */
    private int pageCount = 1;
    /**
     * Stays true until a page request succeeds, and decides whether a failure shows the error view
     * or a toast.
     */
    private boolean firstLoad = true;
    private DialogWait mProgressDialog;
    private View tvEmpty;
    private View exceptionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_record);
        user = PersonalBiz.getPersonalInfoFromLocal(this);
        initView();
        // The wait dialog is dismissed in signRecordResponse, whether the request succeeds or
        // fails.
        mProgressDialog.show();
        loadData(true);
    }

    private void initView() {
        mProgressDialog = new DialogWait(this);
        // Not cancelable, so it stays up until a response callback dismisses it.
        mProgressDialog.setCancelable(false);
        findViewById(R.id.btn_back).setOnClickListener(onClick);
        findViewById(R.id.iv_banner_right_icon).setOnClickListener(onClick);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.score_record_list);
        mPullToRefreshListView.setPullRefreshEnable(true);
        mPullToRefreshListView.setPullLoadEnable(true);
        // The header holds the make-up sign-in button, the day count view and the empty-state
        // text.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_sign_listview_header, null);
        headerView.findViewById(R.id.tv_resign).setOnClickListener(onClick);
        tvSignDay = (SignRecordView) headerView.findViewById(R.id.tv_sign_day_count);
        tvSignDay.setListener(new SignRecordView.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // When the day-count animation finishes, the list shows its header and starts a
                // refresh.
                mPullToRefreshListView.showHeaderAndRefresh();
            }
        });
        mPullToRefreshListView.addHeaderView(headerView);
        scoreRecordList = new ArrayList<>();
        adapter = new ScoreRecordAdapter(this, scoreRecordList);
        mPullToRefreshListView.setAdapter(adapter);
        mPullToRefreshListView.setPullAndRefreshListViewListener(new PullToRefreshListView.
                PullAndRefreshListViewListener() {

            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });

        // The empty text lives in the header, so it appears under the header inside the list.
        tvEmpty = headerView.findViewById(R.id.tv_empty);
        exceptionView = findViewById(R.id.exceptionView);
        findViewById(R.id.app_exception_reload).setOnClickListener(onClick);
    }


    private void loadData(boolean isRef) {
        // Runs on every load, refresh or load-more, to update the day count on its own request.
        checkSignIn();
        // Kept in a field because signRecordResponse reads it to choose between replacing and
        // appending.
        isRefresh = isRef;
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
            // Example: with pageCount 3, a load-more from page 3 makes pageNo 4, so no request is
            // sent and the user is told there is nothing more.
            if (pageNo > pageCount) {
                mPullToRefreshListView.stopLoadMore();
                ToastUtils.show(this, "没有更多内容", 0);
                return;
            }
        }
        // Stored in a field because the response tag is compared with it, for example page 2 gives
        // "?pageNo=2&pageSize=20" after the base address.
        url = JuInterface.GET_MONEY_LOG_LIST + "?" + "pageNo=" + pageNo + "&pageSize=20";
        Log.d("SignRecordActivity", "签到记录列表: " + url);
        PersonalBiz.getSignInRecord(this, user, signRecordResponse, url);
    }

    private void showToast(String info) {
        // Empty text is enough here because setView replaces the toast's content with the custom
        // layout.
        Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View view = LayoutInflater.from(this).inflate(R.layout.personal_signin_toast, null);
        TextView tvSignInfo = (TextView) view.findViewById(R.id.tv_sign_info);
        tvSignInfo.setText(info);
        toast.setView(view);
        toast.show();
    }


    /**
     * Builds the success heading, a blank line, and then the score line only when score is
     * non-zero, for example score 5 adds the score label followed by " +5".
     */
    private String makeToastString(int gold, int score) {
        StringBuilder result = new StringBuilder();

        result.append("补签成功\n\n");
        if (score != 0) {
            result.append("积分" + " +");
            result.append("" + score);
        }
        return result.toString();
    }

    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "签到记录");
    }

    @Override
    public void onBackPressed() {
        // The result is set before super so that it is in place when the activity finishes.
        setResult(SIGN_RECORD_ACTIVITY);
        super.onBackPressed();
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    onBackPressed();
                    break;
                case R.id.iv_banner_right_icon: {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "用户成长计划");
                    // Adds the platform name and the app version as query parameters.
                    bundle.putString("url", JuInterface.USER_GROWING_PLAN + "?platform="
                            + "Android" + "&v=" + Env.strVersion);
                    IntentUtils.startActivity(SignRecordActivity.this,
                            WebViewActivity.class, bundle);
                }
                break;
                case R.id.app_exception_reload:
                    // Hides the error view and reloads from page one behind the wait dialog.
                    exceptionView.setVisibility(View.GONE);
                    mProgressDialog.show();
                    loadData(true);
                    break;
                case R.id.tv_resign: {
                    // The calendar supplies the chosen date, and the make-up sign-in request is
                    // sent from its confirm callback.
                    NiftyDialogUtil.showCalendarDialog(SignRecordActivity.this,
                            new CalendarViewDialog.OnConfirmListener() {

                                @Override
                                public void onConfirm(final Dialog dialog, String date) {
                                    mProgressDialog.show();
                                    PersonalBiz.reSignIn(SignRecordActivity.this, date, new
                                            BusinessResponse() {
                                                @Override
                                                public void onSuccess(String tag, JSONObject
                                                        responseInfo) {
                                                    mProgressDialog.dismiss();
                                                    Log.e("SignRecordActivity", "onSuccess > " +
                                                            tag);
                                                    Resign resign = JsonUtils.fromJson
                                                            (responseInfo.toString(), Resign
                                                                    .class);
                                                    if (resign != null) {
                                                        int status = resign.getStatus();
                                                        Log.e("SignRecordActivity", "status > " +
                                                                status);
                                                        // Status 1 means success: the list reloads from page
                                                        // one, a toast shows the earned score, and the
                                                        // calendar closes.
                                                        if (status == 1) {
                                                            Mofang.onEvent(SignRecordActivity
                                                                    .this, "supplement", "补签");
                                                            loadData(true);
                                                            int gold = resign.getData()
                                                                    .getAddPurchasingGold();
                                                            int score = resign.getData()
                                                                    .getAddScore();
                                                            String message = makeToastString(gold,
                                                                    score);
                                                            showToast(message);
                                                            dialog.dismiss();
                                                        } else {
                                                            // On any other status the server message is shown
                                                            // and the calendar stays open so another date can be
                                                            // picked.
                                                            showToast(resign.getMsg());
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFail(String tag, Throwable
                                                        error, String msg) {
                                                    // The wait dialog is dismissed on failure as well,
                                                    // so it never stays up after the request ends.
                                                    mProgressDialog.dismiss();
                                                    Log.e("SignRecordActivity", "onFail");
                                                    showToast("网络异常");
                                                }
                                            });
                                }

                            });
                }
                break;
                default:
                    break;

            }
        }
    };

    private void checkSignIn() {
        // Forced-network GET of the sign-in status, sent with the default headers.
        HttpManager.getInstance().asyncRequest(JuInterface.CHECK_SIGNIN,
                new HttpCallBack() {
                    @Override
                    public void onFailure(int code, Exception e) {
                        super.onFailure(code, e);
                    }

                    public void onResponse(Object obj, HttpManager.PCResponse response) {
                        super.onResponse(obj, response);
                        PersonalBiz.SignStatus status = JsonUtils.fromJson(response.getResponse(),
                                PersonalBiz.SignStatus.class);
                        // A missing status or data part leaves the displayed day count unchanged.
                        PersonalBiz.SignStatus.DataEntity dataEntity = status != null ? status.getData() : null;
                        if (dataEntity != null) {
                            tvSignDay.setIndex(dataEntity.getDays());
                        }
                    }

                }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode
                        .GET, "",
                AsyncDownloadUtils.getDefaultHeaders(this), null);
    }

    private BusinessResponse signRecordResponse = new BusinessResponse() {


        @Override
        public void onSuccess(String tag, JSONObject responseInfo) {

            // Responses tagged with an older URL are ignored, for example a load-more answer
            // arriving after a refresh has replaced url.
            if (tag.equals(url)) {
                mProgressDialog.dismiss();
                // After one successful page, later failures show a toast instead of the error
                // view.
                firstLoad = false;
                if (isRefresh) {
                    // On refresh the old records are cleared before parsing, so the list is
                    // emptied even when the status is not 1.
                    scoreRecordList.clear();
                    adapter.notifyDataSetChanged();
                    mPullToRefreshListView.stopRefresh(true);
                    mPullToRefreshListView.stopLoadMore();
                } else {
                    mPullToRefreshListView.stopLoadMore();
                }

                Json4List<ScoreRecordItem> records = Json4List.fromJson(responseInfo.toString(),
                        ScoreRecordItem.class);
                if (records != null && records.getStatus() == 1) {
                    List<ScoreRecordItem> items = records.getData();
                    // The server's page number and page total replace the local values, and the
                    // total limits load-more in loadData.
                    pageNo = records.getPageNo();
                    pageCount = records.getPageTotal();
                    if (items != null && items.size() > 0) {
                        scoreRecordList.addAll(items);
                        adapter.notifyDataSetChanged();
                    }
                    // With no records at all the empty text shows and load-more is turned off, and
                    // it is turned back on once records exist.
                    if (scoreRecordList.size() <= 0) {
                        tvEmpty.setVisibility(View.VISIBLE);
                        mPullToRefreshListView.setPullLoadEnable(false);
                    } else {
                        tvEmpty.setVisibility(View.GONE);
                        mPullToRefreshListView.setPullLoadEnable(true);
                    }
                }
            }

        }

        @Override
        public void onFail(String tag, Throwable error, String msg) {
            // A failure tagged with the sign-in URL only shows the network-error toast.
            if (tag.equals(JuInterface.SIGN_IN_FOR_APP)) {
                ToastUtils.showNetworkException(SignRecordActivity.this);
            } else if (tag.equals(url)) {
                mProgressDialog.dismiss();
                if (firstLoad) {
                    exceptionView.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showNetworkException(SignRecordActivity.this);
                }
                // A failed refresh is stopped with false, while a failed load-more steps pageNo
                // back, for example from 3 to 2, so the next load-more asks for page 3 again.
                if (isRefresh) {
                    mPullToRefreshListView.stopRefresh(false);
                } else {
                    mPullToRefreshListView.stopLoadMore();
                    pageNo--;
                }
            }

        }
    };

}
