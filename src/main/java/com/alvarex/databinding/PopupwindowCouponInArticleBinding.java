/*
 * Binds popupwindow_coupon_in_article, a RelativeLayout root holding a ListView, a ProgressBar,
 * two nested RelativeLayouts, an ImageView and a plain View. inflate produces the tree from the
 * layout resource, and bind collects the six children by ID in field order, throwing on the first
 * absent one. The resulting object only holds references; it does not show, hide or fill any of
 * these views.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class PopupwindowCouponInArticleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivNothing;

    @NonNull
    public final ListView lvCouponList;

    @NonNull
    public final ProgressBar pbCouponLoading;

    @NonNull
    public final RelativeLayout rlContainer;

    @NonNull
    public final RelativeLayout rlNothing;

    /**
     * Typed as plain View, so any widget carrying R.id.v_bg is accepted.
     */
    @NonNull
    public final View vBg;

    private PopupwindowCouponInArticleBinding(@NonNull RelativeLayout rootView,
                                              @NonNull ImageView ivNothing,
                                              @NonNull ListView lvCouponList,
                                              @NonNull ProgressBar pbCouponLoading,
                                              @NonNull RelativeLayout rlContainer,
                                              @NonNull RelativeLayout rlNothing, @NonNull View vBg) {
        this.rootView = rootView;
        this.ivNothing = ivNothing;
        this.lvCouponList = lvCouponList;
        this.pbCouponLoading = pbCouponLoading;
        this.rlContainer = rlContainer;
        this.rlNothing = rlNothing;
        this.vBg = vBg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the RelativeLayout passed to bind, typed more narrowly than the View declared by
        // ViewBinding.
        return rootView;
    }

    @NonNull
    public static PopupwindowCouponInArticleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupwindowCouponInArticleBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated with parent's layout params but not attached. It is added manually
        // when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.popupwindow_coupon_in_article, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupwindowCouponInArticleBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        // Labeled block: the lookups run top to bottom, and a null result breaks out with the
        // field name set. Example: missing rl_container and v_bg reports rlContainer, because that
        // check comes first.
        missingId: {
            id = R.id.iv_nothing;
            ImageView ivNothing = rootView.findViewById(id);
            if (ivNothing == null) {
                missingId = "ivNothing";
                break missingId;
            }

            id = R.id.lv_coupon_list;
            ListView lvCouponList = rootView.findViewById(id);
            if (lvCouponList == null) {
                missingId = "lvCouponList";
                break missingId;
            }

            id = R.id.pb_coupon_loading;
            ProgressBar pbCouponLoading = rootView.findViewById(id);
            if (pbCouponLoading == null) {
                missingId = "pbCouponLoading";
                break missingId;
            }

            id = R.id.rl_container;
            RelativeLayout rlContainer = rootView.findViewById(id);
            if (rlContainer == null) {
                missingId = "rlContainer";
                break missingId;
            }

            id = R.id.rl_nothing;
            RelativeLayout rlNothing = rootView.findViewById(id);
            if (rlNothing == null) {
                missingId = "rlNothing";
                break missingId;
            }

            id = R.id.v_bg;
            // Because the target type is View, this lookup can fail only by returning null, never
            // with a cast error.
            View vBg = rootView.findViewById(id);
            if (vBg == null) {
                missingId = "vBg";
                break missingId;
            }

            // The root itself must be a RelativeLayout for this cast to succeed.
            return new PopupwindowCouponInArticleBinding((RelativeLayout) rootView, ivNothing,
                    lvCouponList, pbCouponLoading, rlContainer, rlNothing, vBg);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
