/*
 * Binds a list of GiftList entries to rows of the coupon_fragment_item layout for a list view.
 * setDatas must supply the list before the view asks for rows, because getCount, getItem and
 * getView read it directly. Each getView call reuses a cached ViewHolder when a row is recycled.
 * It then fills the image, the name, the remaining count, a level/score/gold cost line and the
 * expiry text, and shows the expired tag only for coupons whose expiry flag is 0. Row skin depends
 * only on position, through GiftListAdapter.setLayoutSkin.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fentara.android.browser.utils.TimeUtils;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.alvarex.R;
import com.alvarex.common.DateUtils;
import com.alvarex.coupon.GiftListAdapter;
import com.alvarex.model.Coupon;
import com.alvarex.model.GiftExchangeRule;
import com.alvarex.model.GiftList;

import java.util.List;

public class ExchangeCouponAdapter extends BaseAdapter {

    /**
     * Stays null until setDatas is called, and getCount reads its size, so it must be set before
     * the adapter is attached. The setter stores the caller's list itself, so the caller's edits
     * show on the next refresh.
     */
    private List<GiftList> datas;
    LayoutInflater inflater;
    private Context context;
    /**
     * Overwritten in every getView call from the row being bound, so it holds the state of the
     * last row drawn, not of the list as a whole.
     */
    private boolean isSuccessList;

    public ExchangeCouponAdapter(Context context) {
        super();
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
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // On first use, inflate the row and cache its child lookups in a ViewHolder stored as the
        // tag. Recycled views take the holder from the tag, so findViewById runs once per row
        // view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.coupon_fragment_item, null);
            holder = new ViewHolder();
            holder.ll_gift_item = (LinearLayout) convertView.findViewById(R.id.ll_gift_item);
            holder.imgMall = (ImageView) convertView.findViewById(R.id.iv_gift_mall);
            holder.tvDisCount = (TextView) convertView.findViewById(R.id.iv_coupon_name);
            holder.tvNeed = (TextView) convertView.findViewById(R.id.iv_coupon_limit);
            holder.tvLimit = (TextView) convertView.findViewById(R.id.iv_coupon_num);
            holder.tvExpiry = (TextView) convertView.findViewById(R.id.tv_gift_expiry);
            holder.ivExpiredTag = (ImageView) convertView.findViewById(R.id.iv_coupon_expired_tag);
            holder.rlTop = (RelativeLayout) convertView.findViewById(R.id.rl_gift_item_top);
            holder.divierLine =  convertView.findViewById(R.id.divierLine);
            holder.tv_sy_count =  (TextView) convertView.findViewById(R.id.tv_sy_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GiftListAdapter.setLayoutSkin(position,holder.rlTop,holder.divierLine);
        // Visibility is reset on every bind because a recycled view keeps whatever state the
        // previous row left in it.
        holder.tvNeed.setVisibility(View.GONE);
        holder.tvLimit.setVisibility(View.VISIBLE);
        holder.ivExpiredTag.setVisibility(View.VISIBLE);
        GiftList gift = datas.get(position);
        Coupon coupon = gift.getCoupon();
        GiftExchangeRule exchangeRule = gift.getGiftExchangeRule();
        // With a coupon this shows a count such as "剩余: 5张". Without one the text is cleared so a
        // recycled row does not keep the previous value.
        if(coupon!=null){
            holder.tv_sy_count.setText("剩余: "+coupon.getResidualNum()+"张");
        }else{
            holder.tv_sy_count.setText("");
        }
        DateUtils.formatDate(gift.getCreateTime() + "");
        String expiryDate = "";
        // An expiry of 0 means there is no end date. expiryDate then stays empty, which the check
        // further down turns into the "long-term valid" text.
        if (gift.getExpiryDate() != 0) {
            expiryDate = TimeUtils.Stamp2Time(gift.getExpiryDate());
        }
        UniversalImageLoadTool.disPlay(gift.getImgPath260x130(), holder.imgMall, R.drawable.app_thumb_default_180x180);
        holder.tvDisCount.setText(gift.getName());
        // With a coupon, the cost line starts with the level requirement: level 3, score 100 and
        // gold 0 give "LV3以上  100积分 0金币 ". Without a coupon only score and gold are shown. Both
        // branches read exchangeRule.
        if(coupon!=null){
            holder.tvLimit.setText(Html.fromHtml("LV" + coupon.getLv() + "以上  " +
                    exchangeRule.getNeedScore() + "积分 " + exchangeRule.getNeedGold() + "金币 "));
        }else{
            holder.tvLimit.setText(Html.fromHtml(exchangeRule.getNeedScore() + "积分 " + exchangeRule.getNeedGold() + "金币 "));
        }
        if (expiryDate.equals("")) {
            holder.tvExpiry.setText("使用期限：长期有效");
        } else {
            holder.tvExpiry.setText("使用期限：" + expiryDate + "止");
        }
        boolean isSuccessTemp = isSuccessList;
        // The tag is visible only when a coupon exists and its expiry flag is exactly 0. No
        // coupon, or any other flag value, hides it.
        isSuccessList = coupon != null && coupon.getIsExpiry() == 0;
        int ivVisi = isSuccessList ? View.VISIBLE : View.GONE;
        holder.ivExpiredTag.setVisibility(ivVisi);
        return convertView;
    }

    /**
     * Caches a row's child views so that rebinding a recycled row skips the lookups.
     */
    private static class ViewHolder {
        LinearLayout ll_gift_item;
        ImageView imgMall;
        TextView tvDisCount;
        TextView tvNeed;
        TextView tvLimit;
        TextView tvExpiry;
        ImageView ivExpiredTag;
        RelativeLayout rlTop;
        View divierLine;
        TextView tv_sy_count;
    }

}
