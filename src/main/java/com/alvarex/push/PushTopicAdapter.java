/*
 * Lists push topics as rows of a name and a switch icon, and shows no rows while the list is null.
 * Tapping a row's switch flips that topic's boolean in the "setting_menu_state" preferences, keyed
 * by topic name, and updates the in-memory topic and the icon. It then stores under
 * "subscriptions" how many topics are now enabled.
 */
package com.alvarex.push;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.common.android.utils.PreferencesUtils;

import com.alvarex.R;

import java.util.ArrayList;
import java.util.HashSet;

public class PushTopicAdapter extends BaseAdapter{
    private ArrayList<PushTopicListService.PushTopic>  pushTopics = null;
    private Context context = null;
    /**
     * Scratch set of enabled type ids, cleared and refilled on every click; only its size is
     * stored.
     */
    private HashSet<String> set=new HashSet<>();
    public PushTopicAdapter(Context context) {
        super();
        this.context = context;
    }
    /**
     * 设置订阅列表
     *
     * @param pushTopics
     */
    public void setPushTopics(ArrayList<PushTopicListService.PushTopic> pushTopics) {
        this.pushTopics = pushTopics;
    }
    @Override
    public int getCount() {

        // A null list, as passed by setShowStatus(false), yields zero rows.
        return (pushTopics == null) ? 0 : pushTopics.size();
    }

    @Override
    public Object getItem(int position) {

        return  (null == pushTopics) ? null : (pushTopics.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the row view and its ViewHolder when a row is recycled, so findViewById runs only
        // when a row is first inflated.
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.push_topic_item, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.push_topic_name);
            holder.button = (ImageView) convertView.findViewById(R.id.push_topic_switch);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String key = pushTopics.get(position).getName();
        holder.name.setText(key);
        boolean status=pushTopics.get(position).getStatus();
        holder.button.setImageResource(status ? R.drawable.app_switch_true : R.drawable.app_switch_false);
        // Tagging the switch with its position lets one shared listener find the topic; the tag is
        // rewritten on every bind because recycled rows change position.
        holder.button.setTag(position);
        holder.button.setOnClickListener(onClickListener);
        return convertView;
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int index = Integer.parseInt(v.getTag().toString());
            String key = pushTopics.get(index).getName();
            // Flips from the stored preference, defaulting to false, not from the topic's
            // in-memory status; the click then sets both to the new value.
            boolean status = PreferencesUtils.getPreference(context, "setting_menu_state", key, false);
            if (status) {
                set.clear();
                //更新用户订阅列表
                PreferencesUtils.setPreferences(context, "setting_menu_state", key, false);
                pushTopics.get(index).setStatus(false);
                // Counts enabled topics after the flip; for example, with ids 1, 2 and 3 and only
                // 1 and 3 on, turning 2 on stores 3.
                for (PushTopicListService.PushTopic pushTopic : pushTopics) {
                    if (pushTopic.getStatus())
                        set.add(pushTopic.getTypeId() + "");
                }
                PreferencesUtils.setPreferences(context, "setting_menu_state", "subscriptions", set.size());
                ((ImageView) v).setImageResource(R.drawable.app_switch_false);
            } else {
                set.clear();
                PreferencesUtils.setPreferences(context, "setting_menu_state", key, true);
                pushTopics.get(index).setStatus(true);
                for (PushTopicListService.PushTopic pushTopic : pushTopics) {
                    if (pushTopic.getStatus())
                        set.add(pushTopic.getTypeId() + "");
                }
                PreferencesUtils.setPreferences(context, "setting_menu_state", "subscriptions", set.size());
                ((ImageView) v).setImageResource(R.drawable.app_switch_true);
            }
        }
    };

    class ViewHolder {
        TextView name;
        ImageView button;
    }
}
