/*
 * Binds a user's content items to list rows, choosing one of four row layouts per item. When the
 * adapter is built for the original-content tab, every row uses the last layout; otherwise the
 * item's own type number picks the layout. Each row shows the user's name and face when a user is
 * given, then fills the fields of its layout. Tapping a row opens ArticleActivity with the item's
 * topic id and section.
 */
package com.alvarex.others;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.TimeUtils;

import com.alvarex.R;
import com.alvarex.common.widget.recycleview.BaseRecycleViewAdapter;
import com.alvarex.common.widget.recycleview.BaseRecycleViewHolder;
import com.alvarex.discount.ArticleActivity;

import java.util.List;

public class OthersHomeAdapter extends BaseRecycleViewAdapter<OthersHomeBean.DataBean> {

    /**
     * Profile shown on every row; when it is null, name and face are left unset.
     */
    private OthersHomeBean.UserBean userBean;
    /**
     * True only for the TYPE_ORIGIN tab, as set by OthersHomeFragment.
     */
    private boolean isOrigin;

    @Override
    public int getItemViewType(int position) {
        // With isOrigin set, every row is view type 3 regardless of item data. Otherwise item
        // types 1, 2 and 3 map to view types 0, 1 and 2, so a type 3 item gets view type 2 and the
        // comment layout. Any other item type falls back to the base class.
        if (isOrigin) {
            return 3;
        } else {
            final OthersHomeBean.DataBean bean = getItem(position);
            switch (bean.getType()) {
                case 1:
                    return 0;
                case 2:
                    return 1;
                case 3:
                    return 2;
                default:
                    return super.getItemViewType(position);
            }
        }
    }

    public OthersHomeAdapter(Context context, List<OthersHomeBean.DataBean> lists, OthersHomeBean.UserBean userBean, boolean isOrigin) {
        // The layouts sit at indices 0 to 3, the same numbers getItemViewType returns.
        super(context, lists, new int[]{
                R.layout.item_others_orgin_layout,
                R.layout.item_others_collect_layout,
                R.layout.item_others_comment_layout,
                R.layout.item_home_origin_layout
        });
        this.userBean = userBean;
        this.isOrigin = isOrigin;
    }

    @Override
    protected void bindView(BaseRecycleViewHolder holder, int position, final OthersHomeBean.DataBean otherBean) {
        if (userBean != null) {
            holder
                    .setTextView(R.id.tv_user_name, userBean.getNickName())
                    .setHeaderImageUrl(R.id.iv_user_face, userBean.getFace())
            ;
        }
        // The view type is recomputed here to pick which fields to fill; a type outside 0 to 3
        // gets only the user fields and the click handler.
        int type = getItemViewType(position);
        if (type == 0) {
            holder
                    .setTextView(R.id.tv_pub_date, TimeUtils.getTime(System.currentTimeMillis(), otherBean.getCreateAt()))
                    .setTextView(R.id.tv_title, otherBean.getTitle())
                    .setCornerImageUrl(R.id.iv_img, otherBean.getImg(), -1, 6)
            ;
        } else if (type == 1) {
            holder
                    .setTextView(R.id.tv_pub_date, TimeUtils.getTime(System.currentTimeMillis(), otherBean.getCreateAt()))
                    .setCornerImageUrl(R.id.iv_img, otherBean.getImg(), -1, 6)
                    .setTextView(R.id.tv_title, otherBean.getTitle())
                    .setTextView(R.id.tv_price, otherBean.getPrice())
            ;
        } else if (type == 2) {
            holder
                    .setTextView(R.id.tv_comment_content, otherBean.getCommentText())
                    .setTextView(R.id.tv_pub_date, TimeUtils.getTime(System.currentTimeMillis(), otherBean.getCreateAt()))
                    .setCornerImageUrl(R.id.iv_img, otherBean.getImg(), -1, 6)
                    .setTextView(R.id.tv_title, otherBean.getTitle())
                    .setTextView(R.id.tv_price, otherBean.getPrice())
            ;
        } else if (type == 3) {
            // Original-content rows also show good, collect and comment counts, with the image
            // placed in iv_cover instead of iv_img.
            holder
                    .setCornerImageUrl(R.id.iv_cover, otherBean.getImg(), -1, 6)
                    .setTextView(R.id.tv_title, otherBean.getTitle())
                    .setTextView(R.id.tv_good_count, otherBean.getGoodCount())
                    .setTextView(R.id.tv_collect_count, otherBean.getCollectCount())
                    .setTextView(R.id.tv_comment_count, otherBean.getCommentCount())
                    .setTextView(R.id.tv_pub_date, TimeUtils.getTime(System.currentTimeMillis(), otherBean.getCreateAt()))
            ;
        }

        // Opens the article for this item. The cast needs mContext to be an Activity, which holds
        // because the fragment passes getActivity().
        holder.itemView.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("id", otherBean.getTopicId());
            bundle.putInt("type", otherBean.getSection());
            IntentUtils.startActivity((Activity) mContext, ArticleActivity.class, bundle);
        });
    }
}
