/*
 * Adapts two coupon lists into one list view: discount codes first, then gifts, with either list
 * allowed to be null. Each row shows a code's favorableCode with a copy action, or a gift's name
 * with a claim action. Copy passes the code field to StringUtils.copy and toasts. Claim opens the
 * ArticleCouponHelper dialog for a logged-in user, or otherwise a dialog offering login. The
 * setters only replace the list references; getCount and getItem read them fresh on each call.
 */
package com.alvarex.discount.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.StringUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;

import com.alvarex.R;
import com.alvarex.common.view.niftyDialog.NiftyDialogBuilder;
import com.alvarex.discount.ArticleCouponHelper;
import com.alvarex.discount.bean.CouponInfo;
import com.alvarex.login.LoginHelper;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Shown first, in list order, before any gifts.
     */
    private List<CouponInfo.Data.DiscountCodes> codeslist;
    private List<CouponInfo.Data.Gift> giftslist;

    public CouponAdapter(Context context) {
        this.context = context;
        this.inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setCodeslist(List<CouponInfo.Data.DiscountCodes> codeslist) {
        this.codeslist = codeslist;
    }

    public void setGiftslist(List<CouponInfo.Data.Gift> giftslist) {
        this.giftslist = giftslist;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. For example, 3 codes and 2 gifts give 5 rows, and a null
        // gift list with 3 codes gives 3.
        if(codeslist == null && giftslist == null) {
            return 0;
        }

        if(codeslist != null && giftslist == null) {
            return codeslist.size();
        }

        if(codeslist == null && giftslist != null) {
            return giftslist.size();
        }

        return codeslist.size() + giftslist.size();
    }

    @Override
    public Object getItem(int position) {

        // Null only when both lists are null; positions past the end are left to the list's own
        // bounds check.
        if(codeslist == null && giftslist == null) {
            return null;
        }

        if(codeslist != null && giftslist == null) {
            return codeslist.get(position);
        }

        if(codeslist == null && giftslist!=null) {
            return giftslist.get(position);
        }

        // Discount codes come first, gifts follow
        if((position + 1) > codeslist.size()) {
            // For example, with 3 codes, position 3 gives 4 > 3 and maps to gift index 0, while
            // position 2 stays code index 2.
            return giftslist.get(position - codeslist.size());
        }

        return codeslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever either list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.adapter_popupwindow_coupon, null);
            holder = new ViewHolder();
            holder.content = (TextView) convertView.findViewById(R.id.tv_coupon_info);
            holder.operation = (TextView)convertView.findViewById(R.id.tv_operation);

            // The holder is stored as the tag so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Looked up once and captured by the click listener below, so a click acts on the item
        // bound to this row at bind time.
        final Object item = getItem(position);
        if(item != null) {
            if(item instanceof CouponInfo.Data.DiscountCodes){
                CouponInfo.Data.DiscountCodes discountCodes = (CouponInfo.Data.DiscountCodes) item;
                // The row displays favorableCode, while the copy action uses the separate code
                // field.
                holder.content.setText(discountCodes.favorableCode);
                holder.operation.setText("复制");
            } else{
                CouponInfo.Data.Gift gift = (CouponInfo.Data.Gift)item;
                holder.content.setText(gift.name);
                holder.operation.setText("领取");
            }
        }

        // A new listener is set on every bind; otherwise a recycled row would keep acting on its
        // previous item.
        holder.operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item != null) {
                    if (item instanceof CouponInfo.Data.DiscountCodes) {
                        CouponInfo.Data.DiscountCodes discountCodes = (CouponInfo.Data.DiscountCodes) item;
                        StringUtils.copy(context, discountCodes.code);
                        ToastUtils.showCenter(context, "优惠码已复制", Toast.LENGTH_SHORT);
                    } else {
                        CouponInfo.Data.Gift gift = (CouponInfo.Data.Gift) item;

                        // Login state is checked at click time, not bind time, so a login made
                        // after the list was shown takes effect.
                        if (AccountUtils.isLogin(context)) {
                            ArticleCouponHelper.showNiftyDialog(context, 100, gift);
                        } else {
                            // Cancel only dismisses the prompt; login dismisses it and then starts
                            // the login flow with an empty bundle.
                            final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(context, R.style.dialog_untran, false);
                            dialogBuilder
                                    .withMessage("您的帐号未登录\n登录后即可领取优惠券！")
                                    .withButton1Text(context.getString(R.string.cancle))
                                    .setButton1Click(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogBuilder.dismiss();
                                        }
                                    })
                                    .withButton2Text(context.getString(R.string.login))
                                    .withButton2TextColor(Color.rgb(242, 47, 74))
                                    .setButton2Click(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogBuilder.dismiss();
                                            LoginHelper.login(context, new Bundle(), Integer.valueOf(98));
                                        }
                                    })
                                    .show();
                        }
                    }
                }
            }
        });


        return convertView;
    }
    /**
     * Caches the two text views of a row so rebinding a recycled view needs no lookups.
     */
    private static class ViewHolder {
        TextView content;
        TextView operation;
    }
}
