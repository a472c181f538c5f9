/*
 * Binds a list of Topic objects to tip-off rows for a ListView. The list arrives through setData,
 * and setSuccessList decides both the status text and whether tapping a row opens the article.
 * Rows reuse recycled views through a ViewHolder stored in the view's tag.
 */
package com.alvarex.tipoff;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fentara.android.browser.utils.IntentUtils;

import com.alvarex.R;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.discount.ArticleActivity;
import com.alvarex.model.Topic;

import java.util.List;

public class TipoffAdapter extends BaseAdapter {
    private List<Topic> topicList;
    private LayoutInflater inflater;
    private boolean isSuccessList;
    private Context context;

    public TipoffAdapter( Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context=context;
    }

    public void setData(List<Topic> topicList) {
        this.topicList = topicList;
    }
    public void setSuccessList(boolean successList) {
        isSuccessList = successList;
    }
    @Override
    public int getCount() {
        // A null list yields zero rows, so the adapter can be attached before any data has loaded.
        return topicList == null ? 0 : topicList.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no null check. It relies on callers passing only positions below getCount, which is
        // zero while the list is null.
        return topicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tipoff_list_item, null);
            holder = new ViewHolder();
            holder.tvTitle = convertView.findViewById(R.id.tv_tipoff_title);
            holder.tvStatus = convertView.findViewById(R.id.tv_tipoff_status);
            holder.rlTipoffWrap=convertView.findViewById(R.id.rl_tipoff_wrap);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Topic topic = topicList.get(position);
        // Falls back to the original source when the title is null or empty.
        if (topic.getTitle()!=null&&!topic.getTitle().isEmpty()){
            holder.tvTitle.setText(topic.getTitle());
        }else {
            holder.tvTitle.setText(topic.getOriginalSource());
        }
        String statusStr;
        // Success rows show the gold reward; for example, a goldAmount of 5 gives "奖励5金币". Other
        // rows show the rejection reason when auditStatus is 3 and the pending text for any other
        // status.
        if (isSuccessList) {
            statusStr = "奖励"+topic.getGoldAmount() + "金币";

        } else {
             if (topic.getAuditStatus() == 3) {
                statusStr = "不通过理由：" + topic.getReason();
            }else {
                 statusStr = "审核中";
             }

        }
        holder.tvStatus.setText(statusStr);
        // A new listener is set on every bind, so a recycled row always opens the topic at its
        // current position, not the one it was first created for.
        holder.rlTipoffWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleClickHandler.handleClick(v);
                // Only rows in the success list navigate; rows in the other list end the click
                // here.
                if (!isSuccessList){
                    return;
                }
                Bundle b = new Bundle();
                b.putInt("id", topic.getTopicId());
                b.putInt("type", topic.getSection());
                // The cast needs the adapter to have been built with an Activity context, as
                // TipoffFragment does with getActivity().
                IntentUtils.startActivity((Activity) context, ArticleActivity.class, b);
            }
        });

        return convertView;
    }

    private static class ViewHolder {
      TextView tvTitle;
      TextView tvStatus;
      RelativeLayout rlTipoffWrap;
    }
}
