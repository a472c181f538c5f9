/*
 * Holds typed references to the views of the full_screen_activity layout: a LinearLayout root and
 * twelve views found inside it. Callers usually call inflate(inflater), which goes through the
 * three-argument inflate to bind. bind looks up each view by ID in a fixed order and passes them
 * to the private constructor. bind stops at the first view it cannot find and throws an exception
 * that names that view's field. Once built, the object only hands out the views it stored; getRoot
 * returns the root to use as the screen's content.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.ui.JuProgressBar;

import com.alvarex.R;
import com.alvarex.common.activity.BaseWebView;

public final class FullScreenActivityBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, which returns it typed as LinearLayout rather
     * than a plain View.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView appBrowserImg;

    @NonNull
    public final ImageView appCloseImg;

    @NonNull
    public final ImageView appNextImg;

    @NonNull
    public final ImageView appPreImg;

    @NonNull
    public final ImageView appRefreshImg;

    @NonNull
    public final JuProgressBar loadingProgress;

    @NonNull
    public final LinearLayout pageBottomLayout;

    @NonNull
    public final FrameLayout pageCenterLayout;

    @NonNull
    public final LinearLayout pageContentLayout;

    @NonNull
    public final TextView pageTittle;

    @NonNull
    public final RelativeLayout pageTopLayout;

    @NonNull
    public final BaseWebView pageWebview;

    /**
     * Private, so the only way to get an instance is bind, which calls this only after all twelve
     * lookups have returned non-null views.
     */
    private FullScreenActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView appBrowserImg,
            @NonNull ImageView appCloseImg, @NonNull ImageView appNextImg, @NonNull ImageView appPreImg,
            @NonNull ImageView appRefreshImg, @NonNull JuProgressBar loadingProgress,
            @NonNull LinearLayout pageBottomLayout, @NonNull FrameLayout pageCenterLayout,
            @NonNull LinearLayout pageContentLayout, @NonNull TextView pageTittle,
            @NonNull RelativeLayout pageTopLayout, @NonNull BaseWebView pageWebview) {
        this.rootView = rootView;
        this.appBrowserImg = appBrowserImg;
        this.appCloseImg = appCloseImg;
        this.appNextImg = appNextImg;
        this.appPreImg = appPreImg;
        this.appRefreshImg = appRefreshImg;
        this.loadingProgress = loadingProgress;
        this.pageBottomLayout = pageBottomLayout;
        this.pageCenterLayout = pageCenterLayout;
        this.pageContentLayout = pageContentLayout;
        this.pageTittle = pageTittle;
        this.pageTopLayout = pageTopLayout;
        this.pageWebview = pageWebview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FullScreenActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the layout is inflated detached, and
        // Android does not apply the root element's XML layout parameters until something adds the
        // view to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FullScreenActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true. A given
        // parent is still used to build the root's layout parameters. Attaching is then done by
        // hand, so a true flag requires a non-null parent.
        View root = inflater.inflate(R.layout.full_screen_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The same bind path runs whether or not the view was attached, so both inflate overloads
        // fail in the same way on a layout that lacks a view.
        return bind(root);
    }

    @NonNull
    public static FullScreenActivityBinding bind(@NonNull View rootView) {
        // The name of the first missing field is reported in the exception below.
        int id;
        String name;
        // id and name are reassigned before each lookup, so when a lookup breaks out of this
        // labeled block, name still holds the field of the view that was missing.
        missingId: {
            id = R.id.app_browser_img;
            name = "appBrowserImg";
            // findViewById checks the root and all of its descendants and returns null when no
            // view carries the ID. That null is the only condition that ends the chain early.
            ImageView appBrowserImg = rootView.findViewById(id);
            if (appBrowserImg == null) {
                break missingId;
            }

            id = R.id.app_close_img;
            name = "appCloseImg";
            ImageView appCloseImg = rootView.findViewById(id);
            if (appCloseImg == null) {
                break missingId;
            }

            id = R.id.app_next_img;
            name = "appNextImg";
            ImageView appNextImg = rootView.findViewById(id);
            if (appNextImg == null) {
                break missingId;
            }

            id = R.id.app_pre_img;
            name = "appPreImg";
            ImageView appPreImg = rootView.findViewById(id);
            if (appPreImg == null) {
                break missingId;
            }

            id = R.id.app_refresh_img;
            name = "appRefreshImg";
            ImageView appRefreshImg = rootView.findViewById(id);
            if (appRefreshImg == null) {
                break missingId;
            }

            id = R.id.loading_progress;
            name = "loadingProgress";
            JuProgressBar loadingProgress = rootView.findViewById(id);
            if (loadingProgress == null) {
                break missingId;
            }

            id = R.id.page_bottom_layout;
            name = "pageBottomLayout";
            LinearLayout pageBottomLayout = rootView.findViewById(id);
            if (pageBottomLayout == null) {
                break missingId;
            }

            id = R.id.page_center_layout;
            name = "pageCenterLayout";
            FrameLayout pageCenterLayout = rootView.findViewById(id);
            if (pageCenterLayout == null) {
                break missingId;
            }

            id = R.id.page_content_layout;
            name = "pageContentLayout";
            LinearLayout pageContentLayout = rootView.findViewById(id);
            if (pageContentLayout == null) {
                break missingId;
            }

            id = R.id.page_tittle;
            name = "pageTittle";
            TextView pageTittle = rootView.findViewById(id);
            if (pageTittle == null) {
                break missingId;
            }

            id = R.id.page_top_layout;
            name = "pageTopLayout";
            RelativeLayout pageTopLayout = rootView.findViewById(id);
            if (pageTopLayout == null) {
                break missingId;
            }

            id = R.id.page_webview;
            name = "pageWebview";
            BaseWebView pageWebview = rootView.findViewById(id);
            if (pageWebview == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast requires the given view itself to
            // be a LinearLayout; any other root type throws ClassCastException here instead of the
            // missing-view exception below.
            return new FullScreenActivityBinding((LinearLayout) rootView, appBrowserImg, appCloseImg,
                    appNextImg, appPreImg, appRefreshImg, loadingProgress, pageBottomLayout,
                    pageCenterLayout, pageContentLayout, pageTittle, pageTopLayout, pageWebview);
        }
        // Reached only through a break. For example, if the first nine lookups succeed and
        // R.id.page_tittle is absent, name is "pageTittle", and the message reads "Missing
        // required view with ID: pageTittle".
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
