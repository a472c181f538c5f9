/*
 * Binds the kt_activity_webview layout, whose root is a DrawerLayout holding article top and
 * bottom views, a JCZWebView, a JCZStatusView, a FrameLayout and a LinearLayout named for the
 * right side, and a DrawerLayout with id root. Both inflate overloads end in bind, which finds the
 * seven ids in order and builds the instance only when all exist. getRoot is typed DrawerLayout,
 * so callers can use drawer methods on it without a cast.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.kotlin.app.detail.view.ArticleBottomView;
import com.alvarex.kotlin.app.detail.view.ArticleTopView;
import com.alvarex.kotlin.common.view.JCZStatusView;
import com.alvarex.kotlin.common.view.JCZWebView;

public final class KtActivityWebviewBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final ArticleBottomView articleBottomLayout;

    @NonNull
    public final ArticleTopView articleTopLayout;

    @NonNull
    public final FrameLayout fraRight;

    @NonNull
    public final LinearLayout rightLayout;

    /**
     * Set from the lookup of R.id.root, apart from rootView, which is the view passed to bind.
     */
    @NonNull
    public final DrawerLayout root;

    @NonNull
    public final JCZStatusView statusView;

    @NonNull
    public final JCZWebView webView;

    private KtActivityWebviewBinding(@NonNull DrawerLayout rootView,
                                     @NonNull ArticleBottomView articleBottomLayout,
                                     @NonNull ArticleTopView articleTopLayout, @NonNull FrameLayout fraRight,
                                     @NonNull LinearLayout rightLayout, @NonNull DrawerLayout root,
                                     @NonNull JCZStatusView statusView, @NonNull JCZWebView webView) {
        this.rootView = rootView;
        this.articleBottomLayout = articleBottomLayout;
        this.articleTopLayout = articleTopLayout;
        this.fraRight = fraRight;
        this.rightLayout = rightLayout;
        this.root = root;
        this.statusView = statusView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent only supplies layout params; a true attachToParent needs a non-null parent
        // for the addView below.
        View root = inflater.inflate(R.layout.kt_activity_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtActivityWebviewBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first one missing is named in the exception.
        String missingId;
        missingId: {
            missingId = "articleBottomLayout";
            // The element with this id must be an ArticleBottomView or subclass, or the typed
            // assignment throws ClassCastException; the same holds for each custom type below.
            ArticleBottomView articleBottomLayout = rootView.findViewById(R.id.articleBottomLayout);
            if (articleBottomLayout == null) {
                break missingId;
            }

            missingId = "articleTopLayout";
            ArticleTopView articleTopLayout = rootView.findViewById(R.id.articleTopLayout);
            if (articleTopLayout == null) {
                break missingId;
            }

            missingId = "fraRight";
            // The message uses the field name: a missing R.id.fra_right is reported as "Missing
            // required view with ID: fraRight".
            FrameLayout fraRight = rootView.findViewById(R.id.fra_right);
            if (fraRight == null) {
                break missingId;
            }

            missingId = "rightLayout";
            LinearLayout rightLayout = rootView.findViewById(R.id.rightLayout);
            if (rightLayout == null) {
                break missingId;
            }

            missingId = "root";
            // Typed DrawerLayout, so the element with id root must be a DrawerLayout as well.
            DrawerLayout root = rootView.findViewById(R.id.root);
            if (root == null) {
                break missingId;
            }

            missingId = "statusView";
            JCZStatusView statusView = rootView.findViewById(R.id.statusView);
            if (statusView == null) {
                break missingId;
            }

            missingId = "webView";
            JCZWebView webView = rootView.findViewById(R.id.webView);
            if (webView == null) {
                break missingId;
            }

            // Throws ClassCastException if the inflated root is not a DrawerLayout, after all
            // seven lookups passed.
            return new KtActivityWebviewBinding((DrawerLayout) rootView, articleBottomLayout, articleTopLayout,
                    fraRight, rightLayout, root, statusView, webView);
        }
        // For example, if only webView is absent, the first six lookups pass and the message reads
        // "Missing required view with ID: webView".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
