/*
 * Handles the "like" count of an article by calling the server and updating a count TextView and a
 * status ImageView. updateVotesInfor fetches the current count and voted state, while
 * sendLikeOrDisLike posts a vote and increments the shown count locally. sendLikeOrDisLike reads
 * the number back out of the TextView, so it depends on the text format that these methods write.
 * On success, show floats a short-lived "+ 1" window above the count. VotesResult is the JSON
 * shape parsed from the count response.
 */
package com.alvarex.discount;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.common.android.utils.JsonUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.alvarex.R;
import com.alvarex.common.utils.PrivacyCollection;
import com.alvarex.config.JuInterface;
import com.alvarex.model.BaseStatu;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章点赞
 */
public class ArticleWorthHelper {
    public static void updateVotesInfor(final int topicId,
                                                final TextView desView,
                                                final ImageView statusView,
                                                final CallBack callBack) {
        // Only topicId and the shared environment parameters go into the query string. The request
        // forces a network fetch with GET and sends no body.
        String url = JuInterface.TOPIC_LIKE_AND_DISLIKE_COUNT + "?topicId=" + topicId
                + EnvUtil.PARAMS;
        HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {
            @Override
            public void onFailure(int e, Exception ex) {
                // On failure, nothing in the views changes.
                super.onFailure(e, ex);
            }

            @Override
            public void onResponse(Object t, HttpManager.PCResponse pcResponse) {
                super.onResponse(t, pcResponse);
                VotesResult votesResult = JsonUtils.fromJson(pcResponse.getResponse(), VotesResult.class);
                if (votesResult == null) return;
                if (1 == votesResult.getStatus()) {
                    VotesResult.DataEntity dataEntity = votesResult.getData();
                    if (dataEntity != null) {
                        // callBack is invoked before the views are updated, and it must not be
                        // null.
                        callBack.onResult(dataEntity.getGoodCount());
                        // Counts above 999 are capped: 1200 shows as "999+". A count of 0 hides
                        // the text with INVISIBLE, which keeps its layout space.
                        desView.setText(dataEntity.getGoodCount() > 999 ? "999+" : dataEntity.getGoodCount() + "");
                        desView.setVisibility(dataEntity.getGoodCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                        // Both views are marked selected only when isVoted equals 1. Any other
                        // value clears the selection.
                        desView.setSelected(1 == dataEntity.getIsVoted());
                        statusView.setSelected(1 == dataEntity.getIsVoted());
                    }
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "",
                AsyncDownloadUtils.getDefaultHeaders(desView.getContext()), null);
    }

    public interface CallBack {
        void onResult(int count);
    }

    public static void sendLikeOrDisLike(final TextView desView,
                                                 final ImageView statusView,
                                                 int topicId) {
        // The privacy collection record is made before the empty-text check, so it happens even
        // when no request is sent.
        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_USE_LIKE);
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("topicId", topicId + "");
        paramsMap.put("operate", 0 + "");
        // An empty count text means no count has been loaded yet, so no vote is sent.
        if (TextUtils.isEmpty(desView.getText().toString())) return;
        HttpManager.getInstance().asyncRequest(JuInterface.LIKE_AND_DISLIKE, new HttpCallBack() {
            @Override
            public void onFailure(int e, Exception ex) {
                super.onFailure(e, ex);
                ToastUtils.showNetworkException(desView.getContext());
            }

            @Override
            public void onResponse(Object t, HttpManager.PCResponse pcResponse) {
                super.onResponse(t, pcResponse);
                BaseStatu baseStatu = JsonUtils.fromJson(pcResponse.getResponse(), BaseStatu.class);
                if (baseStatu == null) return;
                if (baseStatu.getStatus() == 1) {
                    String countStr = desView.getText().toString();
                    // The text here is either "999+" or a plain integer written by these methods.
                    // "999+" is left alone, since the real count is unknown. Otherwise the number
                    // is parsed and incremented: 999 becomes 1000 and is shown as "999+".
                    if (!countStr.equals("999+")) {
                        int count = Integer.valueOf(desView.getText().toString());
                        ++count;
                        desView.setText(count > 999 ? "999+" : count + "");
                        desView.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);

                    }
                    desView.setSelected(true);
                    statusView.setSelected(true);
                    show(desView);
                }
                // The server message is shown for any parsed response, whether the status means
                // success or not.
                ToastUtils.show(desView.getContext(), baseStatu.getMsg(), Toast.LENGTH_SHORT);
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "",
                AsyncDownloadUtils.getDefaultHeaders(desView.getContext()), paramsMap);
    }

    public static void show(TextView txt) {
        final TextView textView = new TextView(txt.getContext());
        textView.setText("+ 1");
        textView.setTextColor(0xffff4c4c);
        // Uses the source text size in pixels, so the floating "+ 1" matches the count it sits
        // above.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt.getTextSize());

        final WindowManager windowManager = (WindowManager) txt.getContext().getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.windowAnimations = R.style.WorthAnimation;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        int[] location = new int[2];
        txt.getLocationInWindow(location);
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        params.x = location[0];
        // With bottom-left gravity, y is measured up from the bottom of the window. For example,
        // with a root height of 1920 and the text's top at 1500, y is 420, so the popup's bottom
        // edge lines up with the text's top edge.
        params.y = txt.getRootView().getHeight() - location[1];

        windowManager.addView(textView, params);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                windowManager.removeView(textView);
            }
        };
        // The Handler is bound to the calling thread's Looper. After 1000 ms it removes the popup,
        // while the WorthAnimation style animates its window.
        new Handler().postDelayed(runnable, 1000);

    }

    /**
     * JSON shape of the vote count response: status is compared against 1 for success, data holds
     * the counts, and msg holds the server message.
     */
    public static class VotesResult {

        private DataEntity data;
        private String msg;
        private int status;

        public void setData(DataEntity data) {
            this.data = data;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public DataEntity getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Holds the counts: goodCount is the number of likes shown, and isVoted equals 1 when the
         * current user has already liked the article.
         */
        public static class DataEntity {

            private int badCount;
            private int goodCount;
            private int isVoted;

            public void setBadCount(int badCount) {
                this.badCount = badCount;
            }

            public void setGoodCount(int goodCount) {
                this.goodCount = goodCount;
            }

            public void setIsVoted(int isVoted) {
                this.isVoted = isVoted;
            }

            public int getBadCount() {
                return badCount;
            }

            public int getGoodCount() {
                return goodCount;
            }

            public int getIsVoted() {
                return isVoted;
            }
        }
    }
}
