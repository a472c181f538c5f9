/*
 * Binds a list of GiftList items to rows showing an image, a name and a coloured line with the
 * required level, score and gold. The caller hands over a list with setDatas and keeps the
 * reference, so later changes to that list show up after notifyDataSetChanged. Rows are reused
 * through a ViewHolder stored in each view's tag.
 */
package com.alvarex.Exchange;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.alvarex.R;
import com.alvarex.model.Coupon;
import com.alvarex.model.GiftExchangeRule;
import com.alvarex.model.GiftList;

import java.util.List;

public class ExchangeAdapter extends BaseAdapter {

    LayoutInflater inflater;
    /**
     * The same list the caller passed to setDatas; it is null until then, and getCount reads its
     * size.
     */
    private List<GiftList> datas;
    private Context context;

    public ExchangeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public List<GiftList> getDatas() {
        return datas;
    }

    public void setDatas(List<GiftList> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        final GiftList itemData = datas.get(position);
        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in its tag is reused to skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.exchange_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // A null entry skips all binding, so a reused row keeps the content it showed before.
        if (itemData != null) {
            itemData.getGiftStock();
            GiftExchangeRule giftExchangeRule = itemData.getGiftExchangeRule();
            Coupon coupon = itemData.getCoupon();
            UniversalImageLoadTool.disPlay(itemData.getImageUrl(), vh.iv_exchange_pic);
            vh.tv_exchange_name.setText(itemData.getName());
            // Html.fromHtml turns the font tags into coloured spans; for level 3, score 100 and
            // gold 50 the line reads "LV3以上 100积分 50金币", with the three values in #E60F2F. Both
            // coupon and giftExchangeRule are read here without a null check.
            vh.tv_exchang_des.setText(Html.fromHtml("<font color='#E60F2F'>LV" + coupon.getLv() + "以上</font>  <font color='#E60F2F'>" + giftExchangeRule.getNeedScore() + "</font>积分 <font color='#E60F2F'>" + giftExchangeRule.getNeedGold() + "</font>金币 "));
        }
        return convertView;
    }

    /**
     * Holds a row's child views, looked up once when the row is inflated.
     */
    private static class ViewHolder {

        LinearLayout ll_exchange;
        ImageView iv_exchange_pic;
        TextView tv_exchange_name;
        TextView tv_exchang_des;
        TextView tv_exchange_go;

        public ViewHolder(View view) {
            ll_exchange = (LinearLayout) view.findViewById(R.id.ll_exchange);
            iv_exchange_pic = (ImageView) view.findViewById(R.id.iv_exchange_pic);
            tv_exchange_name = (TextView) view.findViewById(R.id.tv_exchange_name);
            tv_exchang_des = (TextView) view.findViewById(R.id.tv_exchang_des);
            tv_exchange_go = (TextView) view.findViewById(R.id.tv_exchange_go);

        }

    }
}
