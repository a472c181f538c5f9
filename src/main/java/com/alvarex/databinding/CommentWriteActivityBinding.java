/*
 * Binds the comment_write_activity layout, whose root is the imported ResizeLayout, to thirteen
 * typed child views. These cover the back button area, the title, the top and bottom bars, the
 * input field, a JuCheckBox and a progress bar. Inflating goes through the same path as the other
 * bindings: inflate without attaching, optionally add to the parent, then bind. bind resolves the
 * ids in a fixed order, throws on the first one missing, and builds the instance only when all of
 * them resolve.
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
import cn.com.fentara.android.common.ui.ResizeLayout;

import com.alvarex.R;
import com.alvarex.common.widget.ExpandEditText;
import com.alvarex.discount.JuCheckBox;

/**
 * 布局资源文件：
 * comment_write_activity.xml
 */
public final class CommentWriteActivityBinding implements ViewBinding {
    /**
     * Typed as ResizeLayout, so getRoot hands callers that class directly. bind's cast enforces
     * that the root really is one.
     */
    @NonNull
    private final ResizeLayout rootView;

    @NonNull
    public final ImageView appBackBtn;

    @NonNull
    public final FrameLayout appBackLayout;

    @NonNull
    public final TextView appPageTittle;

    @NonNull
    public final RelativeLayout commentBottomLayout;

    @NonNull
    public final FrameLayout commentInputLayout;

    @NonNull
    public final RelativeLayout commentTopLayot;

    @NonNull
    public final LinearLayout commentTopTransLayout;

    @NonNull
    public final TextView commentUserNameText;

    /**
     * Looked up by id like the other views even though it has the root's type. If the layout gives
     * its root comment_write_root_layout, findViewById returns the root itself and this field
     * equals rootView.
     */
    @NonNull
    public final ResizeLayout commentWriteRootLayout;

    @NonNull
    public final TextView informationArticleCommentSubmit;

    /**
     * Typed as ExpandEditText, so a plain EditText carrying this id fails the assignment in bind
     * with ClassCastException instead of being reported as missing.
     */
    @NonNull
    public final ExpandEditText informationWriteCommentEidt;

    @NonNull
    public final JuCheckBox jucheckbox;

    @NonNull
    public final JuProgressBar loadprogress;

    /**
     * Private; every argument has been checked as non-null by bind before it is stored.
     */
    private CommentWriteActivityBinding(@NonNull ResizeLayout rootView,
            @NonNull ImageView appBackBtn,
            @NonNull FrameLayout appBackLayout,
            @NonNull TextView appPageTittle,
            @NonNull RelativeLayout commentBottomLayout,
            @NonNull FrameLayout commentInputLayout,
            @NonNull RelativeLayout commentTopLayot,
            @NonNull LinearLayout commentTopTransLayout,
            @NonNull TextView commentUserNameText,
            @NonNull ResizeLayout commentWriteRootLayout,
            @NonNull TextView informationArticleCommentSubmit,
            @NonNull ExpandEditText informationWriteCommentEidt,
            @NonNull JuCheckBox jucheckbox,
            @NonNull JuProgressBar loadprogress) {
        this.rootView = rootView;
        this.appBackBtn = appBackBtn;
        this.appBackLayout = appBackLayout;
        this.appPageTittle = appPageTittle;
        this.commentBottomLayout = commentBottomLayout;
        this.commentInputLayout = commentInputLayout;
        this.commentTopLayot = commentTopLayot;
        this.commentTopTransLayout = commentTopTransLayout;
        this.commentUserNameText = commentUserNameText;
        this.commentWriteRootLayout = commentWriteRootLayout;
        this.informationArticleCommentSubmit = informationArticleCommentSubmit;
        this.informationWriteCommentEidt = informationWriteCommentEidt;
        this.jucheckbox = jucheckbox;
        this.loadprogress = loadprogress;
    }

    /**
     * Covariant override of ViewBinding.getRoot that returns the ResizeLayout without a cast.
     */
    @Override
    @NonNull
    public ResizeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attach, so the root's layout attributes get no parent
     * layout params.
     */
    @NonNull
    public static CommentWriteActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentWriteActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so inflate returns the inflated ResizeLayout rather than the parent.
        View root = inflater.inflate(R.layout.comment_write_activity, parent, false);
        // A true flag with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after the optional attach, so a bind failure leaves the view already added to the
        // parent.
        return bind(root);
    }

    @NonNull
    public static CommentWriteActivityBinding bind(@NonNull View rootView) {
        // Each lookup records the field name of the view that is missing.
        int id;
        String missingName;
        // Every failed lookup breaks to the throw below with its field name. Example: if only
        // jucheckbox is absent, eleven lookups succeed, loadprogress is never searched, and the
        // message ends in jucheckbox.
        missingId:
        {
            id = R.id.app_back_btn;
            ImageView appBackBtn = rootView.findViewById(id);
            if (appBackBtn == null) {
                missingName = "appBackBtn";
                break missingId;
            }

            id = R.id.app_back_layout;
            FrameLayout appBackLayout = rootView.findViewById(id);
            if (appBackLayout == null) {
                missingName = "appBackLayout";
                break missingId;
            }

            id = R.id.app_page_tittle;
            TextView appPageTittle = rootView.findViewById(id);
            if (appPageTittle == null) {
                missingName = "appPageTittle";
                break missingId;
            }

            id = R.id.comment_bottom_layout;
            RelativeLayout commentBottomLayout = rootView.findViewById(id);
            if (commentBottomLayout == null) {
                missingName = "commentBottomLayout";
                break missingId;
            }

            id = R.id.comment_input_layout;
            FrameLayout commentInputLayout = rootView.findViewById(id);
            if (commentInputLayout == null) {
                missingName = "commentInputLayout";
                break missingId;
            }

            id = R.id.comment_top_layot;
            RelativeLayout commentTopLayot = rootView.findViewById(id);
            if (commentTopLayot == null) {
                missingName = "commentTopLayot";
                break missingId;
            }

            id = R.id.comment_top_trans_layout;
            LinearLayout commentTopTransLayout = rootView.findViewById(id);
            if (commentTopTransLayout == null) {
                missingName = "commentTopTransLayout";
                break missingId;
            }

            id = R.id.comment_user_name_text;
            TextView commentUserNameText = rootView.findViewById(id);
            if (commentUserNameText == null) {
                missingName = "commentUserNameText";
                break missingId;
            }

            // The result is assigned as ResizeLayout, so a view with this id of any other class
            // throws ClassCastException rather than being reported as missing.
            id = R.id.comment_write_root_layout;
            ResizeLayout commentWriteRootLayout = rootView.findViewById(id);
            if (commentWriteRootLayout == null) {
                missingName = "commentWriteRootLayout";
                break missingId;
            }

            id = R.id.information_article_comment_submit;
            TextView informationArticleCommentSubmit = rootView.findViewById(id);
            if (informationArticleCommentSubmit == null) {
                missingName = "informationArticleCommentSubmit";
                break missingId;
            }

            id = R.id.information_write_comment_eidt;
            ExpandEditText informationWriteCommentEidt = rootView.findViewById(id);
            if (informationWriteCommentEidt == null) {
                missingName = "informationWriteCommentEidt";
                break missingId;
            }

            id = R.id.jucheckbox;
            JuCheckBox jucheckbox = rootView.findViewById(id);
            if (jucheckbox == null) {
                missingName = "jucheckbox";
                break missingId;
            }

            id = R.id.loadprogress;
            JuProgressBar loadprogress = rootView.findViewById(id);
            if (loadprogress == null) {
                missingName = "loadprogress";
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded. The cast fails with
            // ClassCastException if the root given to bind is not a ResizeLayout.
            return new CommentWriteActivityBinding((ResizeLayout) rootView, appBackBtn,
                    appBackLayout, appPageTittle, commentBottomLayout, commentInputLayout,
                    commentTopLayot, commentTopTransLayout, commentUserNameText,
                    commentWriteRootLayout, informationArticleCommentSubmit,
                    informationWriteCommentEidt, jucheckbox, loadprogress);
        }
        // missingName is always set before a break, so the message names the first view that was
        // not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
