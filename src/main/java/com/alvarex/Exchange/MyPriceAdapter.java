/*
 * Builds the rows of the physical-gift exchange list from a GiftExchange list set by the caller
 * through setDatas. Each row shows the gift image, its name, the application time and a status
 * tag. The ViewHolder is stored under the R.id.view_tag key of the row view, so recycled rows
 * reuse its view lookups. The status code sets the tag's background, colour and label: 0 means
 * failed, 1 or 2 under review, 3 succeeded.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyPriceAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    public List<GiftExchange> getDatas() {
        return datas;
    }

    public void setDatas(List<GiftExchange> datas) {
        // The list is kept by reference, so changing it in place and then calling
        // notifyDataSetChanged is enough to update the rows.
        this.datas = datas;
    }

    private List<GiftExchange> datas;
    /**
     * One formatter is shared by every instance. It gives a 24-hour time with seconds.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public MyPriceAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // datas is null until setDatas is called, so calling this earlier throws.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftExchange giftExchange = datas.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.physical_fragment_item, null);
            holder = new ViewHolder(convertView);
            // The holder is stored under a keyed tag, which leaves the view's plain tag unused. A
            // keyed tag needs an id resource as its key.
            convertView.setTag(R.id.view_tag,holder);
        } else {
            holder = (MyPriceAdapter.ViewHolder) convertView.getTag(R.id.view_tag);
        }
        UniversalImageLoadTool.disPlay(giftExchange.getGift().getImageUrl(), holder.iv_exchange_pic, R.drawable.app_thumb_default_280x140, null);

        holder.tv_exchange_des.setText(giftExchange.getGiftName());

        // getCreateTime is passed to new Date, which reads it as milliseconds since the epoch.
        holder.tv_exchange_time.setText("申请时间：" + sdf.format(new Date(giftExchange.getCreateTime())));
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
     * Holds the row's four views, looked up once when the row is first inflated.
     */
    private static class ViewHolder {
        ImageView iv_exchange_pic;
        TextView tv_exchange_des;
        TextView tv_exchange_time;
        TextView tv_exchange_status;

        public ViewHolder(View view) {
            iv_exchange_pic = (ImageView) view.findViewById(R.id.iv_exchange_pic);
            tv_exchange_des = (TextView) view.findViewById(R.id.tv_exchange_des);
            tv_exchange_time = (TextView) view.findViewById(R.id.tv_exchange_time);
            tv_exchange_status = (TextView) view.findViewById(R.id.tv_exchange_status);
        }

    }
}
