/*
 * Keeps a topic's favourite button in step with the server: one call loads the collect count and
 * state, and two others add or remove the topic and then adjust the shown count locally. All three
 * share two views, a TextView whose text doubles as the current count and an ImageView whose
 * selected state marks the topic as collected. The add and remove paths read the count back from
 * that label, so updateCollectionsInfor should fill it first; while the label is empty they send
 * nothing. Requests go out asynchronously with forced network and default headers, and results are
 * applied in the callbacks.
 */
package com.alvarex.discount;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.common.android.utils.JsonUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.alvarex.common.utils.PrivacyCollection;
import com.alvarex.config.JuInterface;
import com.alvarex.login.LoginHelper;
import com.alvarex.model.BaseStatu;

import java.util.HashMap;
import java.util.Map;

public class ArticleCollectHelper {

    /**
     * Receives the raw count from updateCollectionsInfor before the views are updated.
     */
    public interface CallBack{
        void onResult(int count);
    }

    /**
     * Sends a GET carrying platform, app version and topicId; a failed request or an unparsable
     * body leaves both views and the callback untouched.
     */
    public static void updateCollectionsInfor(final TextView desView, final ImageView statusView,int topicId,final CallBack callBack){

        String url = JuInterface.CHECK_TOPIC_COLLECT_STATUS + "?platform=android&v=" + Env.strVersion + "&topicId=" + topicId;
        HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {

            @Override
            public void onFailure(int errcode, Exception e) {
                super.onFailure(errcode, e);
            }

            @Override
            public void onResponse(Object t, HttpManager.PCResponse pcResponse) {
                super.onResponse(t, pcResponse);
                CollectionsResult result = JsonUtils.fromJson(pcResponse.getResponse(), CollectionsResult.class);
                if (result != null){
                    // callBack is called without a null check, so callers must pass one.
                    callBack.onResult(result.getCount());
                    // A hasCollect of 1 marks both views selected; any other value clears them.
                    desView.setSelected(1 == result.getHasCollect());
                    statusView.setSelected(1 == result.getHasCollect());
                    // Counts above 999 are capped in the text, e.g. 1500 shows "999+"; a count of
                    // 0 still writes "0" but hides the label, which keeps the text non-empty for
                    // the add and remove calls.
                    desView.setText(result.getCount() > 999 ? "999+" : result.getCount() + "");
                    desView.setVisibility(result.getCount() <= 0 ? View.INVISIBLE : View.VISIBLE);
                }
            }}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", AsyncDownloadUtils.getDefaultHeaders(desView.getContext()), null);
    }
    public static void addCollection(final TextView desView, final ImageView statusView, int topicId) {
        // Without a login no request is made and LoginHelper.login is started with 99 as its third
        // argument instead.
        if (AccountUtils.isLogin(desView.getContext())) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("topicId",topicId + "");
            // An empty label means the count was never loaded, and the call then does nothing at
            // all, not even a toast.
            if (!TextUtils.isEmpty(desView.getText().toString())){
                HttpManager.getInstance().asyncRequest(JuInterface.COLLECT_TOPIC, new HttpCallBack() {

                    @Override
                    public void onFailure(int errcode, Exception e) {
                        super.onFailure(errcode, e);
                        ToastUtils.showNetworkException(desView.getContext());
                    }

                    @Override
                    public void onResponse(Object t, HttpManager.PCResponse pcResponse) {
                        super.onResponse(t, pcResponse);
                        BaseStatu result = JsonUtils.fromJson(pcResponse.getResponse(), BaseStatu.class);
                        if (result == null) {
                            ToastUtils.showNetworkException(desView.getContext());
                            return;
                        }
                        // The new count comes from the label, not the server: "41" becomes 42,
                        // "999" becomes 1000 and shows "999+", and "999+" stays 1000. Any other
                        // non-numeric text makes Integer.valueOf throw.
                        if (result.getStatus() == 1){
                            int count = "999+".equals(desView.getText().toString()) ? 1000 : Integer.valueOf(desView.getText().toString()) + 1;
                            desView.setSelected(true);
                            statusView.setSelected(true);
                            desView.setText(count > 999 ? "999+" : count + "");
                            desView.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
                            // Recorded only after a successful add; removal records nothing.
                            PrivacyCollection.collect(PrivacyCollection.TYPE.USER_USE_COLLECT);
                        }
                        // The server message is toasted whatever the status, so a refusal is
                        // reported through msg while the views stay as they were.
                        ToastUtils.show(desView.getContext(), result.getMsg(), Toast.LENGTH_SHORT);
                    }
                }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", AsyncDownloadUtils.getDefaultHeaders(desView.getContext()), params);
            }
        } else {
            LoginHelper.login(desView.getContext(), new Bundle(), 99);
        }
    }

    /**
     * Mirrors addCollection but posts the ID under the key topicIds and lowers the count; without
     * a login it passes 100 to LoginHelper.login instead of 99.
     */
    public static void delCollection(final TextView desView, final ImageView statusView, int topicId) {
        if (AccountUtils.isLogin(desView.getContext())) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("topicIds",topicId + "");
                    if (!TextUtils.isEmpty(desView.getText().toString())) {
                        HttpManager.getInstance().asyncRequest(JuInterface.DECOLLECT_TOPIC, new HttpCallBack() {

                            @Override
                            public void onFailure(int errcode, Exception e) {
                                super.onFailure(errcode, e);
                                ToastUtils.showNetworkException(desView.getContext());
                            }

                            @Override
                            public void onResponse(Object t, HttpManager.PCResponse pcResponse) {
                                super.onResponse(t, pcResponse);
                                BaseStatu result = JsonUtils.fromJson(pcResponse.getResponse(), BaseStatu.class);
                                if (result == null) {
                                    ToastUtils.showNetworkException(desView.getContext());
                                    return;
                                }
                                if (result.getStatus() == 1) {
                                    // Decrementing from the label: "42" becomes 41, "1" becomes 0
                                    // and the label is hidden, while "999+" stays at 1000 because
                                    // the true count behind it is unknown.
                                    int count = "999+".equals(desView.getText().toString()) ? 1000 : Integer.valueOf(desView.getText().toString()) - 1;
                                    desView.setSelected(false);
                                    statusView.setSelected(false);
                                    desView.setText(count > 999 ? "999+" : count + "");
                                    desView.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
                                }
                                ToastUtils.show(desView.getContext(), result.getMsg(), Toast.LENGTH_SHORT);
                            }
                        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", AsyncDownloadUtils.getDefaultHeaders(desView.getContext()), params);
            }
        } else {
            LoginHelper.login(desView.getContext(), new Bundle(), 100);
        }
    }


    /**
     * JSON shape of the status response; only count and hasCollect are read here.
     */
    public static class CollectionsResult {

        private String msg;
        private int status;
        private int count;
        private int hasCollect;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setHasCollect(int hasCollect) {
            this.hasCollect = hasCollect;
        }

        public String getMsg() {
            return msg;
        }

        public int getStatus() {
            return status;
        }

        public int getCount() {
            return count;
        }

        public int getHasCollect() {
            return hasCollect;
        }
    }
}
