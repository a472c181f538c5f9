/*
 * Runs the push settings screen: a list whose header holds a master push switch and whose rows are
 * per-topic switches from PushTopicListService. On create it reads the stored push state. With
 * network it asks PushTopicListService to refresh topics online, and the callback posts to
 * mHandler; without network it builds the list at once. Both routes run setListView, setShowStatus
 * and initPush in that order, because the header built in setListView supplies the views that
 * setShowStatus uses. The master switch starts or stops push through PushStatusUtils and shows or
 * hides the topic rows, and each onStop posts the ids of enabled topics to the subscription
 * endpoint.
 */
package com.alvarex.push;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.PushStatusUtils;
import cn.com.fentara.android.browser.utils.SettingSaveUtil;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.common.android.utils.NetworkUtils;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.DESUtils;
import com.alvarex.config.JuInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PushSetActivity extends SwipeBackActivity implements View.OnClickListener {
    ImageView mIvAppBack;
    TextView mTvTitle;
    ListView mLvPushList;
    ProgressBar progressBar;
    ImageView open;
    TextView mTvContentRemark;
    /**
     * Copy of the persisted push switch, re-read from SettingSaveUtil in getLocalStatus,
     * setOpenStatus and pushContextToServer; it picks the header icon in getHeadView and, through
     * setShowStatus, whether topic rows appear.
     */
    private boolean openStatus;
    PushTopicAdapter pushTopicAdapter;
    /**
     * Created on the activity's main thread without an explicit Looper, so messages are handled
     * there; the message code is ignored, so success (200) and failure (404) both build the list
     * from PushTopicListService.getPushTopic.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setListView();
            setShowStatus(openStatus);
            initPush();
        }
    };
    /**
     * Stays null until setListView loads it; initPush and setShowStatus(true) use it, so they must
     * follow setListView.
     */
    ArrayList<PushTopicListService.PushTopic> pushTopics = null;
    private GetPushInfoCallback getPushInfoCallback = new GetPushInfoCallback() {
        @Override
        public void getPushInfoSuccess() {
            if (null != progressBar) {
                progressBar.setVisibility(View.GONE);
            }
            mHandler.sendEmptyMessage(200);
        }

        @Override
        public void getPushInfoFailure() {
            // Failure only adds this toast; the handler still builds the screen as on success.
            ToastUtils.show(PushSetActivity.this, "获取订阅数据失败", Toast.LENGTH_SHORT);
            if (null != progressBar) {
                progressBar.setVisibility(View.GONE);
            }
            mHandler.sendEmptyMessage(404);
        }
    };
    public interface GetPushInfoCallback {
        public void getPushInfoSuccess();

        public void getPushInfoFailure();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_pushset_activity);
        initView();
        initCreate();
    }

    private void initView() {
        mIvAppBack = (ImageView) findViewById(R.id.iv_app_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLvPushList = (ListView) findViewById(R.id.lv_push_list);
        progressBar = (ProgressBar) findViewById(R.id.loading_progress);
    }

    /**
     * getLocalStatus must run before getPushDataOnline because the offline branch renders
     * immediately from openStatus.
     */
    private void initCreate() {
        mTvTitle.setText("推送设置");
        //获取本地保存
        getLocalStatus();
        getPushDataOnline();
        //打点
        Mofang.onEvent(this, "push_set_activity", "推送定制");
    }

    private void getPushDataOnline() {
        // Offline, the same three steps as the handler run synchronously and the online refresh is
        // skipped.
        if (NetworkUtils.isNetworkAvailable(this)) {
            PushTopicListService.setPreferenceReferOnline(this, getPushInfoCallback);
        } else {
            if (null != progressBar) {
                progressBar.setVisibility(View.GONE);
            }
            setListView();
            setShowStatus(openStatus);
            initPush();
        }
    }

    /**
     * 获取本地保存的推送状态
     */
    private void getLocalStatus() {
        openStatus = SettingSaveUtil.getPushStatus(getApplicationContext());
    }

    /**
     * Each call creates a fresh adapter and inflates and adds another header, and the header step
     * is what assigns open and mTvContentRemark. The header is added before setAdapter, which
     * older ListView versions require. Touches are passed to mGestureDetector, and its return
     * value decides whether the list consumes them.
     */
    private void setListView() {
        pushTopicAdapter = new PushTopicAdapter(this);
        pushTopics = PushTopicListService.getPushTopic(this);
        mLvPushList.addHeaderView(getHeadView());
        mLvPushList.setAdapter(pushTopicAdapter);
        mLvPushList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
    }

    private void initPush() {
        HashSet<String> pushIDs = new HashSet<>();
        for (PushTopicListService.PushTopic pt : pushTopics) {

            if (pt.getStatus())
                pushIDs.add(pt.getTypeId() + "");
        }

        Set<Integer> tagsSet = new HashSet<>();
        tagsSet.add(0);
        tagsSet.add(1);
        tagsSet.add(2);
        tagsSet.add(3);
        tagsSet.add(4);
        tagsSet.add(5);
        tagsSet.add(6);

    }


    /**
     * 各种切换及退出点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Both the back arrow and the header switch arrive here, because getHeadView registers
        // this activity as the listener of each.
        switch (v.getId()) {
            case R.id.iv_app_back:
                onBackPressed();
                break;
            case R.id.iv_push_open:
                setOpenStatus();
                break;
            default:
                break;
        }
    }


    /**
     * 并关闭push中设置的栏目的显示，修改设置界面提示文字
     */
    private void setShowStatus(boolean openStates) {
        // Passing null makes the adapter report zero rows, so only the header remains; the remark
        // text is visible only together with the topics.
        if (openStates) {
            mTvContentRemark.setVisibility(View.VISIBLE);
            pushTopicAdapter.setPushTopics(pushTopics);
            pushTopicAdapter.notifyDataSetChanged();
        } else {
            mTvContentRemark.setVisibility(View.GONE);
            pushTopicAdapter.setPushTopics(null);
            pushTopicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 是否推送消息开关的事件辅助
     * openStatus的状态取反：true 开；false 关
     * 开关切换之后状态与之前（需要更新的目标状态）相反，所以展示与后部操作反向。
     */

    private void setOpenStatus() {
        // Decides from the persisted status rather than the field. If push is stored as on, it
        // stops push, shows the off icon and hides the topics; otherwise it starts push and shows
        // them. The icon is changed here directly, without rebuilding the header.
        openStatus = SettingSaveUtil.getPushStatus(getApplicationContext());
        if (openStatus) {
            PushStatusUtils.stopPush(getApplicationContext());
            open.setImageResource(R.drawable.app_switch_false);
            setShowStatus(false);
        } else {
            PushStatusUtils.startPush(getApplicationContext());
            open.setImageResource(R.drawable.app_switch_true);
            setShowStatus(true);
        }
    }


    private View getHeadView() {
        @SuppressLint("InflateParams")
        View headview = getLayoutInflater().inflate(R.layout.push_list_headview, null);
        // open and mTvContentRemark are assigned only here, so setShowStatus and setOpenStatus
        // need the header to exist first.
        open = (ImageView) headview.findViewById(R.id.iv_push_open);
        mTvContentRemark = (TextView) headview.findViewById(R.id.content_subscription_remark);
        open.setImageResource(openStatus ? R.drawable.app_switch_true : R.drawable.app_switch_false);
        mIvAppBack.setOnClickListener(this);
        open.setOnClickListener(this);
        return headview;
    }

    /**
     * 推送订阅到服务器
     *
     * @param pushIDs
     */
    private void pushContextToServer(HashSet<String> pushIDs) {
        // Refreshes openStatus; the ids are sent only while push is stored as on, otherwise the
        // ids parameter is null.
        getLocalStatus();
        String typeID = null;
        if (SettingSaveUtil.getPushStatus(getApplicationContext())) {
            // HashSet.toString gives a bracketed, comma-separated form, so dropping the first and
            // last character turns {"3","7"} into "3, 7" (order follows HashSet iteration) and an
            // empty set into an empty string.
            String temp = pushIDs.toString();
            typeID = temp.substring(1, temp.length() - 1);
        }
        String deviId = Mofang.getDevId(this);
        Map<String, String> params = new HashMap<>();
        // The device id is sent only after DESUtils.encryptToken; device and open are fixed at
        // "1".
        params.put("addition", DESUtils.encryptToken(deviId));
        params.put("ids", typeID);
        params.put("device", "1");
        params.put("open", "1");
        // POST that always goes to the network; the response is not examined in this method.
        HttpManager.getInstance().asyncRequest(JuInterface.ADD_SUBSCRIPTION, null, HttpManager.RequestType.FORCE_NETWORK,
                HttpManager.RequestMode.POST, "", AsyncDownloadUtils.getDefaultHeaders(this), params);
    }


    @Override
    public void onResume() {
        super.onResume();
        Mofang.onResume(this, "推送设置");
    }

    @Override
    public void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reloads the topic list instead of reusing the field, then sends the enabled type ids
        // every time the screen stops, whether or not anything changed.
        HashSet<String> pushIDs = new HashSet<>();
        pushTopics = PushTopicListService.getPushTopic(this);
        for (PushTopicListService.PushTopic pushTopic : pushTopics) {
            if (pushTopic.getStatus())
                pushIDs.add(pushTopic.getTypeId() + "");
        }
        pushContextToServer(pushIDs);

    }
}
