/*
 * Binds message summaries to list rows, one row per entry. setMsgs replaces the adapter's own
 * list, dropping entries of type 4 and 5 unless the config value isOfficialPurchasing reads true.
 * getView then picks each row's avatar and title from the entry's type id and fills in the content
 * and time. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.alvarex.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.TimeUtils;
import cn.com.fentara.android.common.cropphoto.CircularImage;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.velrelin.android.basic.config.MFConfigService;
import com.alvarex.R;
import com.alvarex.message.MessageMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * 我评论的，回复我的适配器
 *
 * @name MessageMainAdapter
 */
public class MessageMainAdapter extends BaseAdapter {

  private Context           context;
  /**
   * The adapter owns this list: setMsgs copies entries into it, so later changes to the caller's
   * list do not reach it.
   */
  private List<MessageMainActivity.Message.DataEntity> msgs = new ArrayList<>();

  public MessageMainAdapter(Context context) {
    this.context = context;
  }

  @Override
  public int getCount() {
    return msgs.size();
  }

  @Override
  public Object getItem(int i) {
    return msgs.get(i);
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public View getView(int i, View convertView, ViewGroup viewGroup) {

    ViewHolder holder = null;

    // A null convertView means a fresh row, which is inflated and has its child views cached in a
    // tag; otherwise the cached holder is reused.
    if (convertView == null) {
      convertView = View.inflate(context, R.layout.message_main_activity_item, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    MessageMainActivity.Message.DataEntity msg = msgs.get(i);

    // Type 1 uses a fixed drawable, type 2 the logged-in account's photo and type 3 the sender's
    // face; any other type leaves head and title as the inflated or recycled row had them.
    switch (msg.getTypeId()){
      case 1://系统消息
        holder.head.setImageResource(R.drawable.message_system);
        holder.title.setText("系统消息");
        break;
      case 2://我评论的
        UniversalImageLoadTool.disPlay(AccountUtils.getLoginAccount(context).getPhotoUrl(), holder.head, R.drawable.head_portrait_100x100);
        holder.title.setText("我评论的");
        break;
      case 3://回复我的
        UniversalImageLoadTool.disPlay(msg.getSenderFace(), holder.head, R.drawable.head_portrait_100x100);
        holder.title.setText("回复我的");
        break;
      default:
        break;

    }

    // Only type 3 entries with a positive creation time get the reply prefix. For example, type 3
    // with time 1 and content "hi" shows "回复了我：hi", while type 2 shows "hi" alone.
    holder.content.setText(msg.getTypeId() == 3 && msg.getCreateTime() > 0 ? "回复了我：" + msg.getContent() : msg.getContent());
    holder.time.setText(TimeUtils.getMessageCreateTime(System.currentTimeMillis(), msg.getCreateTime()));

    return convertView;
  }

  public static class ViewHolder {
    public CircularImage head;
    public TextView      title;
    public TextView      content;
    public TextView      time;
    public ImageView     dot;

    public ViewHolder(View view) {
      head = (CircularImage) view.findViewById(R.id.head);
      dot = (ImageView) view.findViewById(R.id.dot);
      title = (TextView) view.findViewById(R.id.title);
      content = (TextView) view.findViewById(R.id.content);
      time = (TextView) view.findViewById(R.id.time);
    }
  }

  public void setMsgs(List<MessageMainActivity.Message.DataEntity> msgs) {
    // Clearing first makes each call replace the list rather than append to it; callers still need
    // notifyDataSetChanged for the list to redraw.
    this.msgs.clear();

    String isOfficialPurchasing = MFConfigService.getInstance().getConfig("isOfficialPurchasing");

    //如果不是官方购买环境
    if (!"true".equalsIgnoreCase(isOfficialPurchasing)){
      for (int i = 0; i < msgs.size(); i++) {
        MessageMainActivity.Message.DataEntity dataEntity = msgs.get(i);
        //判断消息类型不是以下类型的进行添加
        if (dataEntity.getTypeId() == 4 || dataEntity.getTypeId() == 5) {
          continue;
        }
        this.msgs.add(dataEntity);
      }
    }else {
      this.msgs.addAll(msgs);
    }
  }
}
