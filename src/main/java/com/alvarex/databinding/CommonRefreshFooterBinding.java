/*
 * Binds the common_refresh_footer layout, whose RelativeLayout root holds a load-more image and a
 * no-more text view. Inflation goes through inflate into bind, and bind throws on the first of the
 * two ids it cannot find.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

/**
 * 布局资源文件：
 * common_refresh_footer.xml
 */
public final class CommonRefreshFooterBinding implements ViewBinding {
    /**
     * RelativeLayout root; bind enforces this type through its cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView loadMoreImg;

    @NonNull
    public final TextView tvNoMore;

    /**
     * Private; called only from bind once both child views were found.
     */
    private CommonRefreshFooterBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView loadMoreImg, @NonNull TextView tvNoMore) {
        this.rootView = rootView;
        this.loadMoreImg = loadMoreImg;
        this.tvNoMore = tvNoMore;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonRefreshFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonRefreshFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so inflate returns the footer root itself; the parent, if any, only
        // supplies layout params.
        View root = inflater.inflate(R.layout.common_refresh_footer, parent, false);
        // A true flag with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonRefreshFooterBinding bind(@NonNull View rootView) {
        // Each lookup records the field name of the view that is missing.
        int id;
        String missingName;
        missingId:
        {
            // If load_more_img is absent, the break skips the tv_no_more lookup, so the message
            // names loadMoreImg even when both views are missing.
            id = R.id.load_more_img;
            ImageView loadMoreImg = rootView.findViewById(id);
            if (loadMoreImg == null) {
                missingName = "loadMoreImg";
                break missingId;
            }

            id = R.id.tv_no_more;
            TextView tvNoMore = rootView.findViewById(id);
            if (tvNoMore == null) {
                missingName = "tvNoMore";
                break missingId;
            }

            // Reached only when both lookups succeed; a non-RelativeLayout root fails this cast.
            return new CommonRefreshFooterBinding((RelativeLayout) rootView, loadMoreImg,
                    tvNoMore);
        }
        // missingName always holds the name set by the break that led here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
