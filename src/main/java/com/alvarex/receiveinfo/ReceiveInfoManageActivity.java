/*
 * Shows the logged-in user's saved receiving addresses and lets them add, edit, delete or mark one
 * as default. onResume asks the pull-to-refresh list to refresh, and onRefresh calls initDatas,
 * which sends an authenticated GET whose handler parses the JSON into receiveInfos. Network
 * callbacks post message codes to the Handler, which then updates the adapter, wait dialog, toasts
 * and the empty or error panels. The adapter calls back into listener for per-row actions;
 * setDefault and delete post a signed JSON body and, on success, change receiveInfos in place
 * rather than reloading. sessionId is only assigned in initDatas, so row actions use the session
 * from the last load.
 */
package com.alvarex.receiveinfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.android.framework.http.client.AsyncHttpClient;
import cn.com.fentara.android.framework.http.client.AsyncHttpResponseHandler;
import cn.com.fentara.okhttputil.PostForSafeUtil;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.view.niftyDialog.NiftyDialogBuilder;
import com.alvarex.common.widget.DialogWait;
import com.alvarex.config.JuInterface;
import com.alvarex.receiveinfo.place.ReceiveInfo;
import com.alvarex.receiveinfo.place.ReceiveInfoManagerAdapter;
import com.alvarex.receiveinfo.place.ReceiverManagerListener;
import com.alvarex.setting.LoginActivity_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

@EActivity(R.layout.receive_info_manager_activity)
public class ReceiveInfoManageActivity extends SwipeBackActivity implements PullToRefreshListView.PullAndRefreshListViewListener {

    @ViewById(R.id.ll_receive_info_add)
    LinearLayout ll_receive_info_add;

    @ViewById(R.id.lv_receive_info_show)
    PullToRefreshListView lv_receive_info_show;

    @ViewById(R.id.lv_receive_info_empty)
    RelativeLayout lv_receive_info_empty;

    @ViewById(R.id.pro_receive_info_wait)
    ProgressBar pro_receive_info_wait;

    @ViewById(R.id.exceptionView)
    LinearLayout exceptionView;

    @ViewById(R.id.iv_app_back)
    ImageView mIvAppBack;

    @ViewById(R.id.tv_register)
    TextView mTvManager;

    @ViewById(R.id.tv_title)
    TextView mTvTitle;

    ReceiveInfoManagerAdapter infoAdapter;

    /**
     * Null until the first load callback assigns it; showEmptyView, setPlaceDefault and deleteView
     * all read it, so they depend on a load having finished first.
     */
    ArrayList<ReceiveInfo> receiveInfos;

    private DialogWait dialogWait;

    /**
     * Stays -1 until a deletion is confirmed, and is not reset after DELETE_SUCCESS reads it.
     */
    private int mPositon = -1;

    /**
     * Cached by initDatas and reused in the Cookie header of the setDefault and delete requests.
     */
    private String sessionId;

    /*添加地址的请求码*/
    public final static int ADD_RECEIVE_RECEUT_CODE = 10;

    /**
     * Message codes are grouped by tens: 1 and 2 for loading, 20s for set-default, 30s for delete,
     * each with BEGIN, SUCCESS or FAIL where used.
     */
    private static final int GET_DATA_SUCCESS = 1;

    private static final int GET_DATA_FAIL = 2;

    private static final int SET_DEFAULT_BEGIN = 20;

    private static final int SET_DEFAULT_SUCCESS = 21;

    private static final int SET_DEFAULT_FAIL = 22;

    private static final int DELETE_BEGIN = 30;

    private static final int DELETE_SUCCESS = 31;

    private static final int DELETE_FAIL = 32;

    /**
     * Runs after view injection and only prepares the UI; it sends no request, so the first load
     * comes from the refresh requested in onResume.
     */
    @AfterViews
    void initCreate() {
        mTvTitle.setText("管理收货信息");
        infoAdapter = new ReceiveInfoManagerAdapter(this);
        dialogWait = new DialogWait(this);
        infoAdapter.setListener(listener);
        // The list starts hidden behind the spinner; showEmptyView is what later reveals either
        // the list or the empty panel.
        pro_receive_info_wait.setVisibility(View.VISIBLE);
        lv_receive_info_show.setVisibility(View.GONE);
        lv_receive_info_show.setAdapter(infoAdapter);
        lv_receive_info_show.setPullRefreshEnable(true);
        lv_receive_info_show.setHeaderDividersEnabled(false);
        lv_receive_info_show.setPullAndRefreshListViewListener(this);

    }

    @Click({R.id.ll_receive_info_add, R.id.iv_app_back, R.id.tv_register, R.id.exceptionView})
    void click(View v) {
        switch (v.getId()) {
            case R.id.ll_receive_info_add:  //添加收货地址
                IntentUtils.startActivityForResult(this, ReceiveInfoAddActivity_.class, null, ADD_RECEIVE_RECEUT_CODE);
                break;
            case R.id.iv_app_back:
                onBackPressed();
                break;
            case R.id.tv_register:
                // Starts another instance of this same activity with no extras.
                IntentUtils.startActivity(this, ReceiveInfoManageActivity_.class, null);
                break;
            // The error panel doubles as a retry button: hide it, show the spinner and call
            // initDatas directly instead of through pull-to-refresh.
            case R.id.exceptionView:
                pro_receive_info_wait.setVisibility(View.VISIBLE);
                exceptionView.setVisibility(View.GONE);
                initDatas();
                break;
            default:
                break;
        }
    }


    private void initDatas() {
        /**
         * 初始化收货地址列表
         */
        if (AccountUtils.isLogin(this)) {   //已经登录
            sessionId = AccountUtils.getLoginAccount(this).getSessionId();
            AsyncHttpClient httpClicent = AsyncHttpClient.getHttpClientInstance();
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE + sessionId);
            headers.put(EnvUtil.COMMON_SESSION_ID_IN_PARAMS, sessionId);
            // The response goes to the shared responseHandler field, which is the same object for
            // every reload.
            httpClicent.get(this, JuInterface.RECEIVE_LIST_USERADDRESS, headers, null, null, responseHandler);
        } else {
            // Without a login the screen closes itself and opens the login screen, so no request
            // is made and receiveInfos keeps its previous value.
            ToastUtils.show(this, "请先登录", Toast.LENGTH_SHORT);
            finish();
            IntentUtils.startActivity(this, LoginActivity_.class, null);
        }
    }

    /**
     * 获取地址网络请求的回调
     */
    AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            super.onFinish();

        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            // receiveInfos is replaced before the message is posted so that GET_DATA_SUCCESS hands
            // the new list to the adapter.
            receiveInfos = ReceiveInfo.getDatasFromJson(content);
            handle.sendEmptyMessage(GET_DATA_SUCCESS);
        }


        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            // On failure the field becomes an empty list so later size checks do not meet null;
            // this list is not given to the adapter here.
            receiveInfos = new ArrayList<ReceiveInfo>();
            handle.sendEmptyMessage(GET_DATA_FAIL);
            error.printStackTrace();
        }

    };


    /**
     * Built during field initialisation while the activity is constructed on the main thread, so
     * handleMessage runs on the UI thread and can touch views.
     */
    private Handler handle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Order matters: give the adapter the list, stop the refresh header, hide error
                // and spinner, then let showEmptyView pick the list or the empty panel from the
                // size.
                case GET_DATA_SUCCESS:
                    infoAdapter.setReceiveInfos(receiveInfos);
                    infoAdapter.notifyDataSetChanged();
                    lv_receive_info_show.stopRefresh(true);
                    exceptionView.setVisibility(View.GONE);
                    pro_receive_info_wait.setVisibility(View.GONE);
                    showEmptyView();
                    break;
                case GET_DATA_FAIL:
                    ToastUtils.show(ReceiveInfoManageActivity.this, "加载失败", Toast.LENGTH_SHORT);
                    lv_receive_info_show.stopRefresh(true);
                    // Replaces everything with the retry panel; the add button is hidden too.
                    showExceptionView();
                    break;
                case SET_DEFAULT_BEGIN:
                    dialogWait.show();
                    break;
                case SET_DEFAULT_FAIL:
                    dialogWait.dismiss();
                    Toast.makeText(ReceiveInfoManageActivity.this, "设置默认地址失败", Toast.LENGTH_SHORT).show();
                    // receiveInfos is unchanged on this path because setPlaceDefault only runs on
                    // success, so this just redraws the rows from the current data.
                    infoAdapter.notifyDataSetChanged();
                    break;
                case SET_DEFAULT_SUCCESS:
                    dialogWait.dismiss();
                    Toast.makeText(ReceiveInfoManageActivity.this, "设置默认地址成功", Toast.LENGTH_SHORT).show();
                    break;
                case DELETE_BEGIN:
                    dialogWait.show();
                    break;
                case DELETE_SUCCESS:
                    dialogWait.dismiss();
                    Toast.makeText(ReceiveInfoManageActivity.this, "删除地址成功", Toast.LENGTH_SHORT).show();
                    // Removes the row saved when the dialog was confirmed, then rechecks
                    // emptiness; deleting the only address leaves size 0, which shows the empty
                    // panel.
                    deleteView(mPositon);
                    showEmptyView();
                    break;
                case DELETE_FAIL:
                    dialogWait.dismiss();
                    Toast.makeText(ReceiveInfoManageActivity.this, "删除地址失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;

            }
        }

    };


    private ReceiverManagerListener listener = new ReceiverManagerListener() {
        // Not used for requests. delete and setDefault each declare their own local entity and
        // leave this field alone.
        HttpEntity entity;

        // The body is the Gson JSON of a one-entry map holding addrId, and the Sign header is
        // Md5Sign of that exact string, so body and signature must be built from the same
        // params_str.
        @Override
        public void setDefault(final ReceiveInfo receiveInfo) {
            AsyncHttpClient httpClicent = AsyncHttpClient.getHttpClientInstance();
            httpClicent.setTimeout(20000);
            HashMap<String, Object> maps = new HashMap<String, Object>();
            maps.put("addrId", receiveInfo.getAddrId());
            String params_str = PostForSafeUtil.paramsToJsonByGson(maps);
            String sign = PostForSafeUtil.Md5Sign(params_str);
            Header[] headers = {new BasicHeader("Cookie",
                    EnvUtil.COMMON_SESSION_ID_IN_COOKIE + sessionId), new BasicHeader("Sign", sign)};
            // If building the entity throws, the exception is swallowed and null is passed to post
            // as the body.
            HttpEntity entity = null;
            try {
                entity = new StringEntity(params_str, "UTF-8");
            } catch (Exception e) {
            }
            // BEGIN shows the wait dialog before the request starts; each SUCCESS or FAIL code
            // dismisses it.
            handle.sendEmptyMessage(SET_DEFAULT_BEGIN);
            httpClicent.post(ReceiveInfoManageActivity.this, JuInterface.RECEIVE_SETDEFAULT_ADDRESS, headers, entity, null,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, String content) {
                            super.onSuccess(statusCode, content);
                            // The local list is updated before SUCCESS is posted, so the rows
                            // already show the new default when the dialog closes.
                            setPlaceDefault(receiveInfo);
                            handle.sendEmptyMessage(SET_DEFAULT_SUCCESS);
                        }

                        @Override
                        public void onFailure(Throwable error, String content) {
                            super.onFailure(error, content);
                            handle.sendEmptyMessage(SET_DEFAULT_FAIL);
                        }
                    });
        }

        // Passes the address serialized under the key "receive" with request code 500; the result
        // is not read in onActivityResult.
        @Override
        public void edit(ReceiveInfo receiveInfo) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("receive", receiveInfo);
            IntentUtils.startActivityForResult(ReceiveInfoManageActivity.this, ReceiveInfoEditActivity_.class, bundle, 500);
        }

        // The signed request is built before the confirmation dialog and only sent if the user
        // confirms; headers and entity are captured for the click listener.
        @Override
        public void delete(final ReceiveInfo receiveInfo, final int position) {        /*删除地址的位置*/
            final AsyncHttpClient httpClicent = AsyncHttpClient.getHttpClientInstance();
            httpClicent.setTimeout(20000);
            HashMap<String, Object> maps = new HashMap<String, Object>();
            maps.put("addrId", receiveInfo.getAddrId());
            String params_str = PostForSafeUtil.paramsToJsonByGson(maps);
            String sign = PostForSafeUtil.Md5Sign(params_str);
            final Header[] headers = {new BasicHeader("Cookie",
                    EnvUtil.COMMON_SESSION_ID_IN_COOKIE + sessionId), new BasicHeader("Sign", sign)};
            HttpEntity bodyEntity = null;
            try {
                bodyEntity = new StringEntity(params_str, "UTF-8");
            } catch (Exception e) {
            }
            // Copied into a final local because the anonymous click listener can only capture
            // effectively final variables, and bodyEntity is assigned inside the try.
            final HttpEntity entity = bodyEntity;
            // Only one pending deletion position is kept. It is set when the dialog is confirmed
            // and read by DELETE_SUCCESS to remove that row.
            final NiftyDialogBuilder mDialog = new NiftyDialogBuilder(ReceiveInfoManageActivity.this, R.style.dialog_untran, false);
            mDialog.withMessage("确定删除该收货地址吗？").withMessageColor("#000000") .withButton1Text("取消").withButton2Text("确定").withButton2TextColor(Color
                    .parseColor("#F22F4A")).setButton1Click(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Cancelling only closes the dialog; nothing is sent and mPositon keeps its
                    // old value.
                    mDialog.dismiss();

                }
            }).setButton2Click(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Saved before the post so DELETE_SUCCESS can remove the matching row when the
                    // response arrives.
                    mPositon = position;
                    handle.sendEmptyMessage(DELETE_BEGIN);
                    httpClicent.post(ReceiveInfoManageActivity.this, JuInterface.RECEIVE_DELETE_USERADDRESS, headers,
                            entity, null, new AsyncHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, String content) {
                                    super.onSuccess(statusCode, content);
                                    handle.sendEmptyMessage(DELETE_SUCCESS);
                                }

                                @Override
                                public void onFailure(Throwable error, String content) {
                                    super.onFailure(error, content);
                                    handle.sendEmptyMessage(DELETE_FAIL);
                                }
                            });
                    // The dialog closes right after the request is issued; the outcome arrives
                    // later through the handler messages.
                    mDialog.dismiss();
                }

            }).show();
        }
    };

    /**
     * The add button is visible in both branches; only the list and the empty panel swap. Needs
     * receiveInfos to be non-null.
     */
    private void showEmptyView() {
        if (receiveInfos.size() == 0) {
            lv_receive_info_show.setVisibility(View.GONE);
            lv_receive_info_empty.setVisibility(View.VISIBLE);
            ll_receive_info_add.setVisibility(View.VISIBLE);
        } else {
            lv_receive_info_show.setVisibility(View.VISIBLE);
            lv_receive_info_empty.setVisibility(View.GONE);
            ll_receive_info_add.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Hides the list, add button, empty panel and spinner so only the retry panel is left.
     */
    private void showExceptionView() {
        lv_receive_info_show.setVisibility(View.GONE);
        ll_receive_info_add.setVisibility(View.GONE);
        lv_receive_info_empty.setVisibility(View.GONE);
        exceptionView.setVisibility(View.VISIBLE);
        pro_receive_info_wait.setVisibility(View.GONE);
    }

    /**
     * 设置默认地址
     *
     * @param receiveInfo
     */
    private void setPlaceDefault(ReceiveInfo receiveInfo) {
        if (receiveInfo.getIsdefault() != 1) {
            for (int i = 0; i < receiveInfos.size(); i++) {
                if (receiveInfos.get(i).getIsdefault() == 1) {
                    receiveInfos.get(i).setIsdefault(0);
                    break;
                }
            }
            receiveInfo.setIsdefault(1);
            infoAdapter.notifyDataSetChanged();
        } else {
            infoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * position must be a valid index into receiveInfos, the same list handed to the adapter on the
     * last successful load.
     */
    private void deleteView(int position) {
        receiveInfos.remove(position);
        infoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // The adapter is notified after super.onBackPressed has already started closing the
        // activity.
        super.onBackPressed();
        infoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        Mofang.onResume(this, "收货地址管理");
        // Each return to this screen, including from the add and edit screens, asks the list to
        // show its refresh header, which leads to onRefresh and a full reload.
        lv_receive_info_show.showHeaderAndRefresh();
    }

    /**
     * Registered as the list's listener in initCreate; every refresh reloads the whole address
     * list.
     */
    @Override
    public void onRefresh() {
        initDatas();
    }

    /**
     * Nothing to load here because initDatas fetches the full list in one request with no paging.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only calls super; lists changed on the add or edit screens are picked up by the refresh
        // in onResume, not here.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
