/*
 * Fetches the comment count for an article's topic URL and copies it into the ArticleModel and a
 * TextView. The response is parsed into CommentsResult, whose ID and total are written to the
 * model. The label then shows the model's total, blank when it is zero, and the optional callback
 * fires last, so listeners see the model already updated.
 */
package com.alvarex.discount;

import android.net.Uri;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.common.android.utils.JsonUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.alvarex.config.JuInterface;
import com.alvarex.model.ArticleModel;

public class ArticleCommentHelper {

    public interface CallBack{
        void onFinish();
    }

    /**
     * JSON shape of the comment count response; only id and total are read.
     */
    public static class CommentsResult {

        private int total;
        private int id;
        private int floor;
        private int availableTotal;
        private String turl;
        private String url43g;
        private String url;
        private String error;

        public void setTotal(int total) {
            this.total = total;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setFloor(int floor) {
            this.floor = floor;
        }

        public void setAvailableTotal(int availableTotal) {
            this.availableTotal = availableTotal;
        }

        public void setTurl(String turl) {
            this.turl = turl;
        }

        public void setUrl43g(String url43g) {
            this.url43g = url43g;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getTotal() {
            return total;
        }

        public int getId() {
            return id;
        }

        public int getFloor() {
            return floor;
        }

        public int getAvailableTotal() {
            return availableTotal;
        }

        public String getTurl() {
            return turl;
        }

        public String getUrl43g() {
            return url43g;
        }

        public String getUrl() {
            return url;
        }

        public void setError(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }
    }

    /**
     * The topic URL is encoded and appended to the query. On failure the model and label are left
     * untouched and callBack is not called.
     */
    public static void updateCommentsInfor(final ArticleModel articleModel, final TextView desView,final CallBack callBack){

        String url = JuInterface.COMMENT_NUMS_URL + "?url=" + Uri.encode(articleModel.getTopicUrl());
        HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {

            @Override
            public void onFailure(int errcode, Exception e) {
                super.onFailure(errcode, e);
            }

            @Override
            public void onResponse(Object t, HttpManager.PCResponse pcResponse) {
                super.onResponse(t, pcResponse);
                CommentsResult result = JsonUtils.fromJson(pcResponse.getResponse(), CommentsResult.class);
                // The bare getTotal call makes a null parse throw before any model field is
                // written, so the catch only resets the total to "0" and leaves topicId and
                // commentNum as they were.
                try {
                    result.getTotal();
                    articleModel.setTopicId(result.getId());
                    articleModel.setTotal(result.getTotal() + "");
                    articleModel.setCommentNum(result.getTotal());
                }catch (Exception e){
                    articleModel.setTotal("0");
                }
                // Reads the total back from the model, so a count of 12 shows "12" while 0,
                // whether from the server or from the catch, shows an empty label.
                desView.setText("0".equals(articleModel.getTotal()) ? "" : articleModel.getTotal());
                // callBack is optional here, unlike the callback in ArticleCollectHelper.
                if (callBack != null){
                    callBack.onFinish();
                }
            }}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", AsyncDownloadUtils.getDefaultHeaders(desView.getContext()), null);
    }

}
