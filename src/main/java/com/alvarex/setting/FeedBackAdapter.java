/*
 * Turns a list of MFFeedback into chat-style rows. User entries (type 0) show the logged-in
 * account's photo with the text to its right, plus an optional attached picture. Reply entries
 * (type 1) show the reply avatar with the text to its left. The list is held by reference, so the
 * caller's changes appear after notifyDataSetChanged. Views are recycled through a ViewHolder kept
 * in each row's tag.
 */
package com.alvarex.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.velrelin.android.basic.feedback.MFFeedback;
import com.alvarex.R;

import java.util.List;

public class FeedBackAdapter extends BaseAdapter {
    private List<MFFeedback> feedbacks;
    private Context context;
    /**
     * Stays "" when nobody is logged in; the image loader then shows the default head drawable.
     */
    private String userHead = "";

    public FeedBackAdapter(Context context, List<MFFeedback> datas) {
        this.context = context;
        this.feedbacks = datas;
        if (AccountUtils.getLoginAccount(context) != null) {
            this.userHead = AccountUtils.getLoginAccount(context).getPhotoUrl();
        }
    }

    /**
     * Only swaps the reference; the caller must still call notifyDataSetChanged.
     */
    public void setFeedbacks(List<MFFeedback> feedbacks) {
        this.feedbacks = feedbacks;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is not reached for it.
        if (null == feedbacks) {
            return 0;
        }
        return feedbacks.size();
    }

    @Override
    public Object getItem(int position) {
        if (null == feedbacks) {
            return null;
        }
        return feedbacks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids shift when entries are inserted at the top.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        MFFeedback feedback = feedbacks.get(position);
        // Inflates with the parent but without attaching, and caches the four child views in a
        // ViewHolder stored as the row's tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.feed_back_item, parent, false);
            holder.head = (ImageView) convertView.findViewById(R.id.feedback_head);
            holder.responseHead = (ImageView) convertView
                    .findViewById(R.id.response_head);
            holder.text = (TextView) convertView.findViewById(R.id.feedback_text);
            holder.feedback_pic = (ImageView) convertView.findViewById(R.id.feedback_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (feedbacks == null) {
            return convertView;
        }
        // Entries with null text are returned without any binding.
        if(feedback.getFeedback() == null){
        	return convertView;
        }else if (feedback.getUserType() == 0) {//用户的反馈
            holder.head.setVisibility(View.VISIBLE);
            UniversalImageLoadTool.disPlay(userHead, holder.head, R.drawable.head_portrait_100x100);
            holder.responseHead.setVisibility(View.GONE);
            holder.text.setText(feedback.getFeedback());
            if (feedback.getPhotoUrl() != null && !"".equals(feedback.getPhotoUrl())) {
                holder.feedback_pic.setVisibility(View.VISIBLE);
                UniversalImageLoadTool.disPlay(feedback.getPhotoUrl(), holder.feedback_pic, R.drawable.app_thumb_default_280x140);
            } else {
                holder.feedback_pic.setVisibility(View.GONE);
            }
            // 调整
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.text
                    .getLayoutParams();
            // A recycled row may last have shown a reply, so the LEFT_OF rule is removed before
            // RIGHT_OF is added; otherwise both rules would remain on the shared layout params.
            layoutParams.removeRule(RelativeLayout.LEFT_OF);
            layoutParams.addRule(RelativeLayout.RIGHT_OF,
                    R.id.feedback_head);
            holder.text.setLayoutParams(layoutParams);
        } else if (feedback.getUserType() == 1) {
            holder.head.setVisibility(View.GONE);
            holder.responseHead.setVisibility(View.VISIBLE);
            holder.text.setText(feedback.getFeedback());
            // 调整
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.text
                    .getLayoutParams();
            // This mirrors the user branch: the RIGHT_OF rule left from a recycled user row is
            // removed first.
            layoutParams.removeRule(RelativeLayout.RIGHT_OF);
            layoutParams.addRule(RelativeLayout.LEFT_OF,
                    R.id.response_head);
            holder.text.setLayoutParams(layoutParams);
            // Replies never show a picture, and hiding it clears any picture left from a recycled
            // user row.
            holder.feedback_pic.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView head;
        ImageView responseHead;
        TextView text;
        ImageView feedback_pic;
    }
}
