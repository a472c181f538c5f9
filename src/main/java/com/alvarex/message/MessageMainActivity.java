/*
 * Shows a pull-to-refresh list of message categories loaded from one endpoint, where tapping a row
 * opens the screen for that row's type. The list's refresh listener, the reload button and the
 * public operate hook all lead to loadData, and onResume calls the list's refresh. loadData's
 * callbacks switch the visible views (progress bar, list or exception view). On success they also
 * store the current time under "last_time" in the PersonalBiz preference file. A null data list in
 * the reply is handled exactly like a network failure.
 */
package com.alvarex.message;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.model.Account;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.common.android.utils.JsonUtils;
import cn.com.fentara.common.android.utils.PreferencesUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.LocalDataTask;
import com.alvarex.config.JuInterface;
import com.alvarex.message.adapter.MessageMainAdapter;
import com.alvarex.personal.PersonalBiz;

import java.util.List;

import org.json.JSONObject;

public class MessageMainActivity extends SwipeBackActivity implements View.OnClickListener {

    ImageView mIvAppBack;

    View mExceptionView;

    ImageView mReload;

    ProgressBar mProgressBar;

    PullToRefreshListView mMessageList;

    /**
     * Created once in initView; loadData's success path replaces its rows and notifies it, and
     * item clicks read their row back from it.
     */
    private MessageMainAdapter adapter;

    /**
     * 消息列表页刷新时通过它让消息中心也重新加载
     */
    public LocalDataTask.onDataOperate operate = new LocalDataTask.onDataOperate() {
        @Override
        public void loadData(boolean option) {
            // The boolean is ignored: every call reloads the whole list, since this screen has no
            // paging.
            MessageMainActivity.this.loadData();
        }

        @Override
        public void displayData(boolean isSaveData, JSONObject result) {
            // 消息中心的列表由 loadData 自己的回调显示
        }
    };

    /**
     * 当前登录账号的用户名，未登录时为空串
     */
    public String getUserName() {
        Account account = AccountUtils.getLoginAccount(this);
        return account == null ? "" : account.getUsername();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_main_activity);
        // Must run after setContentView, because every findViewById in initView depends on the
        // inflated layout.
        initView();

    }

    private void initView() {
        TextView mTitle = (TextView)findViewById(R.id.pc_title_name);
        mTitle.setText(R.string.my_msg);
        mIvAppBack = (ImageView) findViewById(R.id.pc_back);
        mIvAppBack.setOnClickListener(this);
        mProgressBar = (ProgressBar) findViewById(R.id.loading_progress);
        mExceptionView = findViewById(R.id.exceptionView);
        mReload = (ImageView) findViewById(R.id.app_exception_reload);
        mReload.setOnClickListener(this);

        mMessageList = (PullToRefreshListView) findViewById(R.id.list_message);

        adapter = new MessageMainAdapter(this);
        mMessageList.setAdapter(adapter);
        // Load-more is disabled and onLoadMore below is left empty, so the list only ever shows
        // what a single request returns.
        mMessageList.setPullLoadEnable(false);

        mMessageList.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
            @Override
            public void onRefresh() {
                loadData();

            }

            @Override
            public void onLoadMore() {

            }
        });

        mMessageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The click position counts the list's header views, so they are subtracted to get
                // the adapter index; with one header, tapping position 1 reads item 0.
                Message.DataEntity data = (Message.DataEntity) adapter.getItem(position - mMessageList.getHeaderViewsCount());
                // This event fires on every tap, before and in addition to the type-specific event
                // below.
                Mofang.onEvent(MessageMainActivity.this, "message_center", "消息中心");

                // typeId picks the target: 1 opens SystemNoticeActivity, 2 PostedCommentsActivity,
                // 3 ReceivedCommentsActivity; any other value opens nothing, though the generic
                // event above has already been sent.
                switch (data.getTypeId()) {

                    case 1:
                        IntentUtils.startActivity(MessageMainActivity.this, SystemNoticeActivity.class, null);
                        Mofang.onEvent(MessageMainActivity.this, "message_center", "系统消息");
                        break;
                    case 2:
                        IntentUtils.startActivity(MessageMainActivity.this, PostedCommentsActivity.class, null);
                        Mofang.onEvent(MessageMainActivity.this, "message_center", "我评论的");
                        break;
                    case 3:
                        IntentUtils.startActivity(MessageMainActivity.this, ReceivedCommentsActivity.class, null);
                        Mofang.onEvent(MessageMainActivity.this, "message_center", "评论我的");
                        break;
                }
            }
        });
    }

    /**
     * Each call issues a fresh GET; no request id is kept, so overlapping calls (a pull refresh
     * and a reload tap) each update the views when they answer.
     */
    private void loadData() {

             HttpManager.getInstance().asyncRequest(JuInterface.LIST_MESSAGES_CENTER, new HttpCallBack() {
            @Override
            public void onFailure(int errno, Exception e) {
                // On failure the refresh animation stops with false, the progress bar and list are
                // hidden and only the exception view remains, which offers the reload button.
                super.onFailure(errno, e);
                mMessageList.stopRefresh(false);
                mProgressBar.setVisibility(View.GONE);
                mMessageList.setVisibility(View.GONE);
                mExceptionView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Object tag, HttpManager.PCResponse response) {
                super.onResponse(tag, response);
                // The raw body is mapped onto Message; only its data and msg fields are read here.
                Message data = JsonUtils.fromJson(response.getResponse(), Message.class);

                // A present data list, even an empty one, counts as success and shows the list;
                // only null falls to the failure branch.
                if (data.getData() != null) {
                    mMessageList.stopRefresh(true);
                    mProgressBar.setVisibility(View.GONE);
                    mMessageList.setVisibility(View.VISIBLE);
                    mExceptionView.setVisibility(View.GONE);

                    adapter.setMsgs(data.getData());
                    adapter.notifyDataSetChanged();

                    // Records the time of the last successful load in milliseconds, under
                    // "last_time" in the PersonalBiz.PERSONAL_INFO_PRE preference file.
                    PreferencesUtils.setPreferences(mContext, PersonalBiz.PERSONAL_INFO_PRE, "last_time", System.currentTimeMillis());

                }else {
                    // Reuses the failure path so a reply without data shows the same exception
                    // view, with the server's msg as the exception text and -1 as errno.
                    onFailure(-1, new RuntimeException(data.getMsg()));
                }
            }
        },
                 HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "",AsyncDownloadUtils.getDefaultHeaders(this), null);
    }

    /**
     * Target type for JsonUtils.fromJson in loadData: a message string, a status code and the list
     * of category rows.
     */
    public static class Message{

        private String msg;
        private int status;

        private List<DataEntity> data;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        public String getMsg() {
            return msg;
        }

        public int getStatus() {
            return status;
        }

        public List<DataEntity> getData() {
            return data;
        }

        /**
         * One row per category; typeId drives navigation on tap, and status holds 1 until a value
         * is set.
         */
        public static class DataEntity {
            private String content;
            private long createTime;
            private int status = 1;
            private String senderFace;
            private String senderNickName;
            private int typeId;

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSenderFace(String senderFace) {
                this.senderFace = senderFace;
            }

            public void setSenderNickName(String senderNickName) {
                this.senderNickName = senderNickName;
            }

            public void setTypeId(int typeId) {
                this.typeId = typeId;
            }

            public String getContent() {
                return content;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getStatus() {
                return status;
            }

            public String getSenderFace() {
                return senderFace;
            }

            public String getSenderNickName() {
                return senderNickName;
            }

            public int getTypeId() {
                return typeId;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the front, including right after onCreate, so the
        // list is refreshed whenever a category screen is closed.
        mMessageList.refresh();
        Mofang.onResume(MessageMainActivity.this, "消息中心");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(MessageMainActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_exception_reload:
                // Swaps the exception view for the progress bar before retrying; loadData's
                // callbacks hide the bar again either way.
                mExceptionView.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                loadData();
                break;
            case R.id.pc_back:
                onBackPressed();
                break;
        }
    }
}
