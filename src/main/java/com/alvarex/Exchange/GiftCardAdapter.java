/*
 * Builds the rows of the gift-card list from a GiftExchange list that the caller supplies through
 * setDatas. Each row shows the gift's image, its name and a status tag. Rows are recycled by
 * keeping a ViewHolder in the row view's tag. The status code sets the tag's background, text
 * colour and label: 0 means failed, 1 or 2 under review, 3 succeeded.
 */
package com.alvarex.Exchange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.alvarex.R;
import com.alvarex.model.GiftExchange;

import java.util.List;

public class GiftCardAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    public List<GiftExchange> getDatas() {
        return datas;
    }

    /**
     * The list is kept by reference, so the caller can change it in place and then call
     * notifyDataSetChanged. setDatas must run before the list asks for getCount.
     */
    public void setDatas(List<GiftExchange> datas) {
        this.datas = datas;
    }

    private List<GiftExchange> datas;

    public GiftCardAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // datas starts as null, so this throws if setDatas has not been called.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay with a record when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftExchange giftExchange = datas.get(position);
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent view.
            convertView = inflater.inflate(R.layout.gift_card_fragment_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GiftCardAdapter.ViewHolder) convertView.getTag();
        }
        // app_thumb_default_280x140 is passed as the default image for the picture view.
        UniversalImageLoadTool.disPlay(giftExchange.getGift().getImageUrl(), holder.iv_exchange_pic, R.drawable.app_thumb_default_280x140, null);

        holder.tv_exchange_des.setText(giftExchange.getGiftName());
//status   0、申请失败 1/2、审核中 3、申请成功
        switch (giftExchange.getStatus()) {
            case 0:
                holder.tv_exchange_status.setBackgroundResource(R.drawable.exchange_tag_dark_bg);
                holder.tv_exchange_status.setTextColor(context.getResources().getColor(R.color.order_status_four));
                holder.tv_exchange_status.setText("申请失败");
                break;
            case 1:
            case 2:
                holder.tv_exchange_status.setBackgroundResource(R.drawable.exchange_tag_red_bg);
                holder.tv_exchange_status.setTextColor(context.getResources().getColor(R.color.order_status_one));
                holder.tv_exchange_status.setText("审核中");
                break;
            case 3:
                holder.tv_exchange_status.setBackgroundResource(R.drawable.exchange_tag_green_bg);
                holder.tv_exchange_status.setTextColor(context.getResources().getColor(R.color.order_status_two));
                holder.tv_exchange_status.setText("申请成功");
                break;
        }
        return convertView;
    }

    /**
     * Holds the row's three views so recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        ImageView iv_exchange_pic;
        TextView tv_exchange_des;
        TextView tv_exchange_status;

        public ViewHolder(View view) {
            iv_exchange_pic = (ImageView) view.findViewById(R.id.iv_exchange_pic);
            tv_exchange_des = (TextView) view.findViewById(R.id.tv_exchange_des);
            tv_exchange_status = (TextView) view.findViewById(R.id.tv_exchange_status);
        }
    }
}
