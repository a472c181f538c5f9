/*
 * Shows a user's redeemed coupons in a list, one recycled row per GiftExchange, with card number,
 * optional password, expiry text and an image. The owning screen supplies the list through setData
 * and chooses with setSuccessList whether the top of a row opens the coupon detail. The use button
 * opens a dialog that copies the card number or password and sends the user on to the mall's app
 * or web page. Each item's getExpiry flag decides, after the list mode, whether the row is usable.
 * The context must be an Activity, because clicks cast it to start screens.
 */
package com.alvarex.coupon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.TimeUtils;
import cn.com.fentara.android.browser.utils.URIUtils;
import cn.com.fentara.common.android.utils.AppUtils;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.DateUtils;
import com.alvarex.common.PackageUtil;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.common.view.niftyDialog.NiftyDialogBuilder;
import com.alvarex.model.Gift;
import com.alvarex.model.GiftExchange;
import com.alvarex.model.MallAppPkg;

import java.util.HashMap;
import java.util.List;

public class GiftExchangeAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<GiftExchange> giftExchangeList;

    private Context context;

    /**
     * List mode set by the owner; in getView it makes the top of a row clickable before the
     * per-item expiry check can override it.
     */
    private boolean isSuccessList;

    public GiftExchangeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setData(List<GiftExchange> orderList) {
        this.giftExchangeList = orderList;
    }

    public void setSuccessList(boolean isSuccess) {
        this.isSuccessList = isSuccess;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return giftExchangeList == null ? 0 : giftExchangeList.size();
    }

    @Override
    public Object getItem(int position) {
        return giftExchangeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.gift_item, null);
            holder = new ViewHolder();
            holder.imgMall = (ImageView) view.findViewById(R.id.iv_gift_mall);
            holder.tvDisCount = (TextView) view.findViewById(R.id.iv_coupon_name);
            holder.tvNeed = (TextView) view.findViewById(R.id.iv_coupon_limit);
            holder.tvCardNum = (TextView) view.findViewById(R.id.iv_coupon_num);
            holder.tvCardPassword = (TextView) view.findViewById(R.id.iv_coupon_pwd);
            holder.tvExpiry = (TextView) view.findViewById(R.id.tv_gift_expiry);
            holder.tvUseable = (TextView) view.findViewById(R.id.btn_use_coupon);
            holder.ivExpiredTag = (ImageView) view.findViewById(R.id.iv_coupon_expired_tag);
            holder.rlTop = (RelativeLayout) view.findViewById(R.id.rl_gift_item_top);
            holder.divierLine = view.findViewById(R.id.divierLine);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Row styling is delegated to GiftListAdapter by position.
        GiftListAdapter.setLayoutSkin(position, holder.rlTop, holder.divierLine);
        holder.tvNeed.setVisibility(View.GONE);

        holder.tvCardNum.setVisibility(View.VISIBLE);
        holder.tvCardPassword.setVisibility(View.VISIBLE);

        holder.ivExpiredTag.setVisibility(View.VISIBLE);
        holder.tvUseable.setVisibility(View.VISIBLE);
        GiftExchange giftExchange = giftExchangeList.get(position);
        Gift gift = giftExchange.getGift();

        String cdTime = DateUtils.formatDate("" + gift.getCreateTime());
        String expiryTime = "";
        // An expiry date of 0 leaves expiryTime empty, which the expiry line below shows as
        // long-term valid.
        if (gift.getExpiryDate() != 0) {
            expiryTime = TimeUtils.Stamp2Time(gift.getExpiryDate());
        }

        String imgUrl = gift.getImgPath260x130();
        UniversalImageLoadTool.disPlay(imgUrl, holder.imgMall, R.drawable.app_thumb_default_180x180);
        holder.tvDisCount.setText(giftExchange.getGiftName());
        holder.tvCardNum.setText("券号：" + giftExchange.getCardNum());
        String password = "";
        // A null or empty password becomes an empty string rather than being skipped, so a
        // recycled row loses the previous item's password.
        if (giftExchange.getCardPassword() != null && !giftExchange.getCardPassword().equals("")) {
            password = "密码：" + giftExchange.getCardPassword();
        }
        holder.tvCardPassword.setText(password);
        if (expiryTime.equals("")) {
            holder.tvExpiry.setText("使用期限：长期有效");
        } else {
            holder.tvExpiry.setText("使用期限：" + expiryTime + "止");
        }

        boolean isExpiry = this.isSuccessList;
        boolean isOverTime = this.isSuccessList;
        // The same listener type serves the button and the top area; onClick tells them apart by
        // view id.
        holder.tvUseable.setOnClickListener(new CustomOnClickListener(giftExchange));

        // Detail navigation is enabled only for the success list here; the expiry check below can
        // still change it.
        if (this.isSuccessList) {
            holder.rlTop.setClickable(true);
            holder.rlTop.setOnClickListener(new CustomOnClickListener(giftExchange));
        } else {
            holder.rlTop.setClickable(false);
        }

        // getExpiry() true marks the coupon usable: the use button shows, the expired tag hides
        // and the top area opens detail whatever the list mode. False hides the button, shows the
        // tag and makes the top area unclickable. Example: with isSuccessList false and
        // getExpiry() true the row still opens detail; with isSuccessList true and getExpiry()
        // false it does not.
        if (giftExchange.getExpiry()) {
            holder.tvUseable.setVisibility(View.VISIBLE);
            holder.ivExpiredTag.setVisibility(View.GONE);
            holder.rlTop.setClickable(true);
            holder.rlTop.setOnClickListener(new CustomOnClickListener(giftExchange));
        } else {
            holder.tvUseable.setVisibility(View.GONE);
            holder.ivExpiredTag.setVisibility(View.VISIBLE);
            holder.rlTop.setClickable(false);
        }
        return view;
    }

    /**
     * Caches a row's child views in the view's tag so findViewById runs only when a row is first
     * inflated.
     */
    private class ViewHolder {
        RelativeLayout rlTop;
        ImageView imgMall;
        TextView tvDisCount;
        TextView tvNeed;
        TextView tvCardNum;
        TextView tvCardPassword;
        ImageView ivExpiredTag;
        TextView tvExpiry;
        TextView tvUseable;
        View divierLine;
    }

    /**
     * Holds the item the row showed when its listener was set, so a click acts on that coupon.
     */
    class CustomOnClickListener implements View.OnClickListener {
        private GiftExchange giftExchange;

        public CustomOnClickListener(GiftExchange giftExchange) {
            this.giftExchange = giftExchange;
        }

        @Override
        public void onClick(View v) {
            SingleClickHandler.handleClick(v);
            switch (v.getId()) {
                // Use button: logs a Mofang event and opens the card-number dialog.
                case R.id.btn_use_coupon:
                    Mofang.onEvent(context, "use_mine_coupon", "点击我的优惠券使用按钮");
                    showNiftyDialog(giftExchange);
                    break;
                // Top area: opens CouponDetailActivity with the gift id and a couponTag of -1; the
                // cast needs an Activity context.
                case R.id.rl_gift_item_top:
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", giftExchange.getGift().getGiftId());
                    bundle.putInt("couponTag", -1);
                    IntentUtils.startActivity((Activity) context, CouponDetailActivity.class, bundle);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a dialog for one coupon. The password row is hidden when the password is null or
     * empty, so its copy button can be reached only when there is a password. The left button and
     * the delete icon dismiss the dialog. The right button jumps to the mall and leaves the dialog
     * open.
     */
    private void showNiftyDialog(final GiftExchange giftExchange) {
        final NiftyDialogBuilder dialog = new NiftyDialogBuilder(context, R.style.dialog_untran, false);
        dialog.setContentView(R.layout.use_coupon_dialog_layout);
        TextView titleTv = (TextView) dialog.findViewById(R.id.tv_cardnum);
        Button copyCardNumBtn = (Button) dialog.findViewById(R.id.btn_copy_cardnum);
        LinearLayout llCardPwd = (LinearLayout) dialog.findViewById(R.id.ll_cardpwd);
        TextView tvCardPwd = (TextView) dialog.findViewById(R.id.tv_cardpwd);
        Button copyCardPwdBtn = (Button) dialog.findViewById(R.id.btn_copy_cardpwd);

        titleTv.setText(giftExchange.getCardNum());
        if (giftExchange.getCardPassword() == null || "".equals(giftExchange.getCardPassword())) {
            llCardPwd.setVisibility(View.GONE);
        } else {
            tvCardPwd.setText(giftExchange.getCardPassword());
            llCardPwd.setVisibility(View.VISIBLE);
        }
        copyCardNumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageUtil.copyString(context, giftExchange.getCardNum(), "复制券号成功");
            }
        });
        copyCardPwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageUtil.copyString(context, giftExchange.getCardPassword(), "复制密码成功");
            }
        });
        dialog.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump2AppOrWap(context, giftExchange.getGift());
            }
        });
        dialog.findViewById(R.id.img_delete_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Opens the mall's own app when its id is in the MallAppPkg map and that package is installed;
     * otherwise it dispatches the gift's mall URL. Example: a mall id found in the map whose
     * package is not installed falls through to the URL. Needs an Activity context because of the
     * casts.
     */
    public static void jump2AppOrWap(Context context, Gift gift) {
        HashMap<Integer, MallAppPkg> mallAppPkgMap = MallAppPkg.getMallAppPkgMap();
        if (mallAppPkgMap.containsKey(gift.getMallId())) {
            MallAppPkg mallAppPkg = mallAppPkgMap.get(gift.getMallId());
            if (AppUtils.isExistApp((Activity) context, mallAppPkg.getPackageName())) {
                AppUtils.startApp((Activity) context, mallAppPkg.getPackageName());
            } else {
                URIUtils.dispatchByUrl((Activity) context, null, gift.getMallUrl());
            }
        } else {
            URIUtils.dispatchByUrl((Activity) context, null, gift.getMallUrl());
        }
    }

}
