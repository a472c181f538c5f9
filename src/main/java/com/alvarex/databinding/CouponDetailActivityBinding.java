/*
 * Binds the coupon_detail_activity layout: a LinearLayout root with an included title bar, a
 * receive button, a progress bar and a WebView. The title bar is not stored as a view. bind finds
 * the view under article_top_layout and wraps it in a TitilebarWhiteViewBinding, so the nested
 * binding's own lookups run inside this bind. As in the other bindings, the first id not found
 * stops bind with an exception, and both inflate methods end in bind.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.ui.JuProgressBar;

import com.alvarex.R;

/**
 * 布局资源文件：
 * coupon_detail_activity.xml
 */
public final class CouponDetailActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds a nested binding rather than a view, so the title bar's child views are reached
     * through this field's own fields.
     */
    @NonNull
    public final TitilebarWhiteViewBinding articleTopLayout;

    @NonNull
    public final Button btnReceive;

    @NonNull
    public final JuProgressBar loadingProgress;

    @NonNull
    public final WebView wvCouponDetail;

    /**
     * Private; bind passes in the nested binding already built and the three views already
     * checked.
     */
    private CouponDetailActivityBinding(@NonNull LinearLayout rootView,
            @NonNull TitilebarWhiteViewBinding articleTopLayout, @NonNull Button btnReceive,
            @NonNull JuProgressBar loadingProgress, @NonNull WebView wvCouponDetail) {
        this.rootView = rootView;
        this.articleTopLayout = articleTopLayout;
        this.btnReceive = btnReceive;
        this.loadingProgress = loadingProgress;
        this.wvCouponDetail = wvCouponDetail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CouponDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CouponDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false for attach keeps the returned view the inflated LinearLayout that bind
        // expects.
        View root = inflater.inflate(R.layout.coupon_detail_activity, parent, false);
        // A true flag with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CouponDetailActivityBinding bind(@NonNull View rootView) {
        // Each lookup records the field name of the view that is missing.
        int id;
        String missingName;
        missingId:
        {
            id = R.id.article_top_layout;
            // Kept as a plain View because it is handed to the nested bind instead of being stored
            // directly.
            View articleTopLayout = rootView.findViewById(id);
            if (articleTopLayout == null) {
                missingName = "articleTopLayout";
                break missingId;
            }
            // The nested bind runs before btn_receive is looked up, so any exception it throws
            // leaves this method before the later lookups and the throw below.
            TitilebarWhiteViewBinding binding_articleTopLayout = TitilebarWhiteViewBinding.bind(articleTopLayout);

            id = R.id.btn_receive;
            Button btnReceive = rootView.findViewById(id);
            if (btnReceive == null) {
                missingName = "btnReceive";
                break missingId;
            }

            id = R.id.loading_progress;
            JuProgressBar loadingProgress = rootView.findViewById(id);
            if (loadingProgress == null) {
                missingName = "loadingProgress";
                break missingId;
            }

            // Example: with only wv_coupon_detail missing, the title bar, button and progress bar
            // resolve, then this check breaks and the message names wvCouponDetail.
            id = R.id.wv_coupon_detail;
            WebView wvCouponDetail = rootView.findViewById(id);
            if (wvCouponDetail == null) {
                missingName = "wvCouponDetail";
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException, even after
            // every lookup succeeded.
            return new CouponDetailActivityBinding((LinearLayout) rootView, binding_articleTopLayout,
                    btnReceive, loadingProgress, wvCouponDetail);
        }
        // Only the breaks in this method lead here. A failure inside the nested title-bar binding
        // does not pass through this line.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
