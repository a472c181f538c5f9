/*
 * Shows comments that others posted in reply to the user: sender name, avatar, time, reply text,
 * the user's quoted comment when present, and the topic title. Each row's content area and title
 * are tagged with their ReceiveComment and share one click listener. A click fills the adapter's
 * single Bundle with topic keys. A content click also adds the article model and floor, then shows
 * the optional dialog, while a title click starts ArticleActivity. getBundle exposes that same
 * Bundle, so whatever reads it sees the values from the last click.
 */
package com.alvarex.message.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.TimeUtils;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.alvarex.R;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.discount.ArticleActivity;
import com.alvarex.message.ReceivedCommentsActivity;
import com.alvarex.model.ArticleModel;
import com.alvarex.model.ReceiveComment;

import java.util.List;

/**
 * 回复我的adapter
 * */
public class ReceivedCommentsAdapter extends BaseAdapter{
    private List<ReceiveComment> receiveComments;
    private Context              context;
    /**
     * Clicks write into this bundle. Both constructors create it.
     */
    private Bundle               bundle;
    private Dialog               dialog;

    /**
     * The four common keys are written before the switch so both branches carry them. The bundle
     * is never cleared, so articleModel and replyFloor2 from an earlier content click stay in it
     * for a later title click.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SingleClickHandler.handleClick(v);
            ReceiveComment rcModel = (ReceiveComment) v.getTag();
            bundle.putInt("id", rcModel.getTopicId());
            bundle.putInt("countType", 29);
            bundle.putInt("type", rcModel.getTopicType());
            bundle.putInt("isSupportPurchasing", rcModel.getIsSupportPurchasing());
            switch (v.getId()){
                case R.id.received_comment_content_layout:
                    ArticleModel model=new ArticleModel();
                    model.setTitle(rcModel.getTopicTitle());
                    // The model's topic id comes from the comment id, not from the topic id
                    // already stored under "id".
                    model.setTopicId(rcModel.getCommentId());
                    model.setTopicUrl(rcModel.getUrlForComment());
                    bundle.putSerializable("articleModel", model);
                    // Concatenating with an empty string stores the floor as a String; for
                    // example, floor 12 becomes "12".
                    bundle.putString("replyFloor2", "" + rcModel.getCurrentFloor());
                    // With the one-argument constructor dialog stays null, so a content click only
                    // updates the bundle.
                    if(dialog!=null)
                    dialog.show();
                    break;
                case R.id.received_comment_from:
                    // This cast requires a ReceivedCommentsActivity context; any other context
                    // throws ClassCastException on a title click.
                    IntentUtils.startActivity((ReceivedCommentsActivity)context, ArticleActivity.class, bundle);
                    break;
            }
        }
    };

    public ReceivedCommentsAdapter(Context context) {
        this.context = context;
        bundle = new Bundle();
    }
    /**
     * Supplies the dialog that a content click shows.
     */
    public ReceivedCommentsAdapter(Context context,Dialog dialog) {
        this.context = context;
        this.dialog=dialog;
        bundle = new Bundle();
    }

    /**
     * Returns the live bundle, not a copy, so it reflects the most recent click.
     */
    public Bundle getBundle() {
        return bundle;
    }

    public void setData(List<ReceiveComment> receiveComments) {
        this.receiveComments = receiveComments;
    }

    @Override
    public int getCount() {
        return receiveComments == null ? 0 : receiveComments.size();
    }

    @Override
    public Object getItem(int position) {
        if (receiveComments != null && receiveComments.get(position) != null) {
            return receiveComments.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.received_comments_item, null);
            holder.head = (ImageView) convertView.findViewById(R.id.received_comment_head_img);
            holder.name = (TextView) convertView.findViewById(R.id.received_comment_name);
            holder.time = (TextView) convertView.findViewById(R.id.received_comment_time);
            holder.replay = (TextView) convertView.findViewById(R.id.received_comment_replay);
            holder.rlReceived = (RelativeLayout) convertView.findViewById(R.id.received_comment_content_layout);
            holder.beReplayed = (TextView) convertView.findViewById(R.id.received_comment_be_replayed);
            holder.title = (TextView) convertView.findViewById(R.id.received_comment_from);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        ReceiveComment receiveComment = receiveComments.get(position);

        if (receiveComment != null) {
            holder.name.setText(receiveComment.getSenderNickName());

            String times = TimeUtils.getMessageCreateTime(System.currentTimeMillis(), receiveComment.getCreateAt());
            holder.time.setText(times);

            // Concatenation turns the Spanned from Html.fromHtml into its plain text, so the
            // markup's styling is lost before the prefix is added.
            holder.replay.setText("回复了我：" + Html.fromHtml(receiveComment.getSendCommentContent()));

            // Visibility is set on both branches because a recycled row may have been hidden or
            // shown by an earlier entry.
            if (receiveComment.getReplyRefContent() == null) {
                holder.beReplayed.setVisibility(View.GONE);
            } else {
                holder.beReplayed.setVisibility(View.VISIBLE);
                holder.beReplayed.setText("我：" + receiveComment.getReplyRefContent());
            }

            holder.title.setText(receiveComment.getTopicTitle());

            UniversalImageLoadTool.disPlay(receiveComment.getSenderFace(), holder.head, R.drawable.head_portrait_100x100);

            // Both the content area and the title carry the entry as their tag, so the shared
            // listener can tell which comment was tapped.
            holder.rlReceived.setTag(receiveComment);
            holder.rlReceived.setOnClickListener(clickListener);

            holder.title.setTag(receiveComment);
            holder.title.setOnClickListener(clickListener);
        }

        return convertView;
    }

    class ViewHolder{
        ImageView head;
        TextView name;
        TextView time;
        TextView replay;
        TextView beReplayed;
        TextView title;
        RelativeLayout rlReceived;
    }
}
