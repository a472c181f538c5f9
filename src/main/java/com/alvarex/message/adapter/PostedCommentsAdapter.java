/*
 * Shows the user's posted comments, one row each with time, HTML-rendered comment text and topic
 * title. The caller hands in the list through setData. getView binds each row and tags the title
 * view with its SendComment. One shared click listener reads that tag back to open ArticleActivity
 * for the comment's topic.
 */
package com.alvarex.message.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.TimeUtils;

import com.alvarex.R;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.discount.ArticleActivity;
import com.alvarex.message.PostedCommentsActivity;
import com.alvarex.model.SendComment;

import java.util.List;

/**
 * 我评论的adapter
 * */
public class PostedCommentsAdapter extends BaseAdapter{
    private List<SendComment> sendComments;
    private Context context;
    /**
     * One listener serves every row, and it learns which comment was tapped only from the view's
     * tag, so getView sets the tag before attaching the listener.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SingleClickHandler.handleClick(v);
            switch (v.getId()) {
                case R.id.posted_comment_from:
                   SendComment sdModel= (SendComment) v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", sdModel.getTopicId());
                    bundle.putInt("countType", 29);
                    bundle.putInt("type", sdModel.getTopicType());
                    bundle.putInt("isSupportPurchasing", sdModel.getIsSupportPurchasing());
                    // This cast requires the adapter to be built with a PostedCommentsActivity as
                    // its context; any other context fails here with ClassCastException.
                    IntentUtils.startActivity((PostedCommentsActivity)context, ArticleActivity.class, bundle);
                    break;
            }

        }
    };

    public PostedCommentsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SendComment> sendComments) {
        // Keeps the caller's list itself rather than a copy; null is allowed and makes getCount
        // return 0.
        this.sendComments = sendComments;
    }

    @Override
    public int getCount() {
        return sendComments == null ? 0 : sendComments.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null entry; an index outside the list still throws from List.get.
        if (sendComments != null && sendComments.get(position) != null) {
            return sendComments.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder = new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.posted_comments_item, null);
            holder.time = (TextView) convertView.findViewById(R.id.posted_comment_time);
            holder.replay = (TextView) convertView.findViewById(R.id.posted_comment_replay);
            holder.title = (TextView) convertView.findViewById(R.id.posted_comment_from);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips binding, so the row keeps whatever text the inflated layout or a
        // recycled row held.
        SendComment sendComment = sendComments.get(position);

        if (sendComment != null) {
            String times = TimeUtils.getMessageCreateTime(System.currentTimeMillis(), sendComment.getCreateAt());
            holder.time.setText(times);
            holder.replay.setText(Html.fromHtml(sendComment.getTextCommentContent()));
            holder.title.setText(sendComment.getTopicTitle());
            holder.title.setTag(sendComment);
            holder.title.setOnClickListener(clickListener);
        }

        return convertView;
    }
    static class ViewHolder{
        TextView time;
        TextView replay;
        TextView title;
    }
}
