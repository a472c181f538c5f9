/*
 * Shows the user's gold, score and purchased-gold balances, read from the locally stored profile,
 * above a paged gift list loaded from the server. onCreate runs initView, initListener and
 * initCreate in that order. The first load starts from the list's showHeaderAndRefresh. After
 * that, pull-to-refresh, load-more and the error-view retry all go through loadDatas. loadDatas
 * fills or extends the datas list that the ExchangeAdapter shares. Tapping a row opens
 * ExchangeDetailActivity with that gift's id and name, and the record link opens
 * ExchangeRecordActivity.
 */
package com.alvarex.Exchange;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.config.JuInterface;
import com.alvarex.model.GiftList;
import com.alvarex.model.Json4List;
import com.alvarex.model.User;
import com.alvarex.personal.PersonalBiz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 兑换中心
 */
public class ExchangeCenterActivity extends SwipeBackActivity implements PullToRefreshListView.PullAndRefreshListViewListener, View.OnClickListener {

    PullToRefreshListView gird_view;
    ProgressBar loading_progress;
    TextView tv_user_gold;
    TextView tv_user_score;
    TextView tv_user_diamond;
    TextView tv_exchange_record;
    ExchangeAdapter adapter;
    ImageView iv_empty_view;
    LinearLayout exceptionView;
    /**
     * 1-based page last requested: reset to 1 on refresh, raised on load-more and lowered again
     * when a load-more fails.
     */
    private int pageNo = 1;
    /**
     * The same list instance given to the adapter; it is filled in place, so it must not be
     * reassigned.
     */
    private List<GiftList> datas;
    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_center);
        // The later init steps use the fields set here, so this call must come first.
        initView();
        initListener();
        initCreate();
    }

    private void initView() {
        tv_user_gold = (TextView) findViewById(R.id.tv_user_gold);
        tv_user_score = (TextView) findViewById(R.id.tv_user_score);
        tv_user_diamond = (TextView) findViewById(R.id.tv_user_diamond);
        tv_exchange_record = (TextView) findViewById(R.id.tv_exchange_record);
        gird_view = (PullToRefreshListView) findViewById(R.id.gird_view);
        loading_progress = (ProgressBar) findViewById(R.id.loading_progress);
        iv_empty_view = (ImageView) findViewById(R.id.iv_empty_view);
        exceptionView = (LinearLayout) findViewById(R.id.exceptionView);
    }

    private void initListener() {
        findViewById(R.id.tv_back).setOnClickListener(this);
        tv_exchange_record.setOnClickListener(this);
        exceptionView.setOnClickListener(this);
    }

    private void initCreate() {
        // The locally saved profile is used at once to fill the three balance fields.
        user = PersonalBiz.getPersonalInfoFromLocal(this);
        tv_user_gold.setText(getVisiableNum(user.getGoldAmount()));
        tv_user_score.setText(getVisiableNum(user.getScore()));
        tv_user_diamond.setText(getVisiableNum(user.getPurchasingGold()));

        adapter = new ExchangeAdapter(this);
        datas = new ArrayList<>();
        adapter.setDatas(datas);
        gird_view.setPullLoadEnable(true);
        gird_view.setPullRefreshEnable(true);
        gird_view.setAdapter(adapter);
        gird_view.setPullAndRefreshListViewListener(this);
        loading_progress.setVisibility(View.VISIBLE);
        // Shows the spinner, then starts the first page through the list's header refresh; the
        // spinner is hidden in either callback.
        gird_view.showHeaderAndRefresh();
        initItemClick();
    }

    private void initItemClick() {
        gird_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions from the list include its header rows, so the header count is
                // subtracted first; with one header, tapping position 1 opens datas[0].
                GiftList giftList = datas.get(position - gird_view.getHeaderViewsCount());

                Bundle bundle = new Bundle();
                // 统计商城列表页的操作
                CountUtils.incCounterAsyn(3857, "");
                // Concatenating with "" turns the values into strings; a null name becomes the
                // text "null".
                bundle.putString("giftId", giftList.getGiftId() + "");
                bundle.putString("giftName", giftList.getName() + "");
                IntentUtils.startActivity(ExchangeCenterActivity.this, ExchangeDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Caps what is shown: 100000 becomes "99999+ " and 42 becomes "42 ", both with a trailing
     * space.
     */
    private String getVisiableNum(int num) {
        if (num > 99999) {
            return "99999+ ";
        }
        return num + " ";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to Mofang; onResume reports the matching resume with the page name.
        Mofang.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "兑换中心");
    }

    private void loadDatas(final boolean isLoadMore) {
        if (!isLoadMore) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        HashMap<String, String> headers = AsyncDownloadUtils.getDefaultHeaders(this);
        // All query parameters are built into the URL here, with EnvUtil.PARAMS appended as-is, so
        // the request below passes null for params.
        String url = JuInterface.LIST_GIFT + "?pageNo=" + pageNo + "&pageSize=" + 20 + "&type=1,2" + EnvUtil.PARAMS + "&platform=android";
        HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {
            @Override
            public void onResponse(Object arg0, HttpManager.PCResponse response) {
                super.onResponse(arg0, response);
                gird_view.setEmptyView(iv_empty_view);
                Json4List<GiftList> jsonBase = Json4List.fromJson(response.getResponse(), GiftList.class);
                List<GiftList> dataList = jsonBase.getData();
                if (isLoadMore) {
                    // An empty page during load-more turns paging off until onRefresh turns it
                    // back on.
                    if (dataList.size() == 0) {
                        gird_view.setPullLoadEnable(false);
                    } else {
                        datas.addAll(dataList);
                    }
                    gird_view.stopLoadMore();
                } else {
                    // A refresh replaces the whole list with page 1.
                    datas.clear();
                    datas.addAll(dataList);
                    gird_view.stopRefresh(true);

                }
                adapter.notifyDataSetChanged();
                if (loading_progress.getVisibility() == View.VISIBLE) {
                    loading_progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                super.onFailure(code, e);
                if (isLoadMore) {
                    // Undoes the increment from loadDatas, so the next load-more asks for the same
                    // page again.
                    pageNo--;
                    gird_view.stopLoadMore();
                }
                // Called whether the failed request was a refresh or a load-more.
                gird_view.stopRefresh(true);
                if (loading_progress.getVisibility() == View.VISIBLE) {
                    loading_progress.setVisibility(View.GONE);
                }
                showExceptionView();
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", headers, null);
    }

    @Override
    public void onRefresh() {
        // Paging is enabled again because an earlier empty page may have turned it off.
        gird_view.setPullLoadEnable(true);
        loadDatas(false);
    }

    @Override
    public void onLoadMore() {
        loadDatas(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_exchange_record:
                // 统计兑换记录
                CountUtils.incCounterAsyn(3864, "");
                IntentUtils.startActivity(this, ExchangeRecordActivity.class, null);
                break;
            case R.id.exceptionView:
                // Retry reloads from page 1 with the spinner shown and hides the error view.
                loading_progress.setVisibility(View.VISIBLE);
                loadDatas(false);
                exceptionView.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    private void showExceptionView() {
        exceptionView.setVisibility(View.VISIBLE);
    }

}
