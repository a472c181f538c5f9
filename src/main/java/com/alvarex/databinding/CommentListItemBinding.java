/*
 * Binds the views of the comment_list_item layout to typed fields, so a list row can be filled
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated row straight to bind. bind looks up
 * fifteen child views by resource id, stops at the first one not found and throws. Otherwise it
 * hands all fifteen views and the root to the private constructor. The result holds only final
 * references, so it stays tied to the one view tree it was built from.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.cropphoto.CircularImage;
import cn.com.fentara.android.common.ui.PCTextView;

import com.alvarex.R;

/**
 * 布局资源文件：
 * comment_list_item.xml
 */
public final class CommentListItemBinding implements ViewBinding {
    /**
     * Top of the inflated tree. bind casts the passed view to RelativeLayout, so a root of another
     * type fails at that cast with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as the imported CircularImage class, so bind accepts a view under
     * article_comment_avatar only if it is that class or a subclass; a plain ImageView with that
     * id fails the assignment with ClassCastException.
     */
    @NonNull
    public final CircularImage articleCommentAvatar;

    @NonNull
    public final PCTextView articleCommentContent;

    @NonNull
    public final TextView articleCommentFloor;

    @NonNull
    public final TextView articleCommentFrom;

    @NonNull
    public final TextView articleCommentNickname;

    @NonNull
    public final LinearLayout articleCommentStoreys;

    @NonNull
    public final TextView articleCommentSupport;

    @NonNull
    public final ImageView articleCommentSupportImg;

    @NonNull
    public final TextView articleCommentTime;

    @NonNull
    public final RelativeLayout articleCommentUserinfo;

    @NonNull
    public final RelativeLayout carBrandItemLayout;

    @NonNull
    public final LinearLayout commentNewLayout;

    @NonNull
    public final TextView informationArticleCommentTagText;

    @NonNull
    public final LinearLayout llArticleCommentReplay;

    @NonNull
    public final LinearLayout llArticleCommentSupport;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found and is non-null.
     */
    private CommentListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull CircularImage articleCommentAvatar,
            @NonNull PCTextView articleCommentContent,
            @NonNull TextView articleCommentFloor,
            @NonNull TextView articleCommentFrom,
            @NonNull TextView articleCommentNickname,
            @NonNull LinearLayout articleCommentStoreys,
            @NonNull TextView articleCommentSupport,
            @NonNull ImageView articleCommentSupportImg,
            @NonNull TextView articleCommentTime,
            @NonNull RelativeLayout articleCommentUserinfo,
            @NonNull RelativeLayout carBrandItemLayout,
            @NonNull LinearLayout commentNewLayout,
            @NonNull TextView informationArticleCommentTagText,
            @NonNull LinearLayout llArticleCommentReplay,
            @NonNull LinearLayout llArticleCommentSupport) {
        this.rootView = rootView;
        this.articleCommentAvatar = articleCommentAvatar;
        this.articleCommentContent = articleCommentContent;
        this.articleCommentFloor = articleCommentFloor;
        this.articleCommentFrom = articleCommentFrom;
        this.articleCommentNickname = articleCommentNickname;
        this.articleCommentStoreys = articleCommentStoreys;
        this.articleCommentSupport = articleCommentSupport;
        this.articleCommentSupportImg = articleCommentSupportImg;
        this.articleCommentTime = articleCommentTime;
        this.articleCommentUserinfo = articleCommentUserinfo;
        this.carBrandItemLayout = carBrandItemLayout;
        this.commentNewLayout = commentNewLayout;
        this.informationArticleCommentTagText = informationArticleCommentTagText;
        this.llArticleCommentReplay = llArticleCommentReplay;
        this.llArticleCommentSupport = llArticleCommentSupport;
    }

    /**
     * Returns the RelativeLayout root rather than a plain View, through a covariant override of
     * ViewBinding.getRoot, so callers can use it as a RelativeLayout without casting.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching. The root's own layout_width and layout_height
     * attributes then get no layout params from a parent, which matters when the caller adds the
     * view to a container later.
     */
    @NonNull
    public static CommentListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build layout params for the root from the layout's
        // attributes. Passing false for attach makes inflate return the inflated root itself,
        // which bind needs; with true it would return the parent instead.
        View root = inflater.inflate(R.layout.comment_list_item, parent, false);
        // Attaching with a null parent throws NullPointerException here, so attachToParent true
        // requires a non-null parent; the view is appended as the parent's last child.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so if bind throws, the inflated view has already been
        // added to the parent.
        return bind(root);
    }

    /**
     * Does no inflating, so it works on any view whose subtree holds the expected ids. Each call
     * costs fifteen findViewById searches, so binding once per view and keeping the result avoids
     * repeating them.
     */
    @NonNull
    public static CommentListItemBinding bind(@NonNull View rootView) {
        // Each lookup records the field name of the view that is missing.
        int id;
        String missingName;
        // The labeled block lets any failed lookup jump straight to the throw below with
        // missingName set, while the success path leaves by returning inside the block. The throw
        // is therefore reached only through a break. Example: if article_comment_content is
        // absent, the avatar check passes, the content check breaks, the thirteen later lookups
        // never run, and the message names articleCommentContent.
        missingId:
        {
            // Lookups run in this fixed order, so when several views are missing only the first
            // one in this order is reported. A view with this id but an unrelated class throws
            // ClassCastException on assignment instead of being reported as missing.
            id = R.id.article_comment_avatar;
            CircularImage articleCommentAvatar = rootView.findViewById(id);
            if (articleCommentAvatar == null) {
                missingName = "articleCommentAvatar";
                break missingId;
            }

            id = R.id.article_comment_content;
            PCTextView articleCommentContent = rootView.findViewById(id);
            if (articleCommentContent == null) {
                missingName = "articleCommentContent";
                break missingId;
            }

            id = R.id.article_comment_floor;
            TextView articleCommentFloor = rootView.findViewById(id);
            if (articleCommentFloor == null) {
                missingName = "articleCommentFloor";
                break missingId;
            }

            id = R.id.article_comment_from;
            TextView articleCommentFrom = rootView.findViewById(id);
            if (articleCommentFrom == null) {
                missingName = "articleCommentFrom";
                break missingId;
            }

            id = R.id.article_comment_nickname;
            TextView articleCommentNickname = rootView.findViewById(id);
            if (articleCommentNickname == null) {
                missingName = "articleCommentNickname";
                break missingId;
            }

            id = R.id.article_comment_storeys;
            LinearLayout articleCommentStoreys = rootView.findViewById(id);
            if (articleCommentStoreys == null) {
                missingName = "articleCommentStoreys";
                break missingId;
            }

            id = R.id.article_comment_support;
            TextView articleCommentSupport = rootView.findViewById(id);
            if (articleCommentSupport == null) {
                missingName = "articleCommentSupport";
                break missingId;
            }

            id = R.id.article_comment_support_img;
            ImageView articleCommentSupportImg = rootView.findViewById(id);
            if (articleCommentSupportImg == null) {
                missingName = "articleCommentSupportImg";
                break missingId;
            }

            id = R.id.article_comment_time;
            TextView articleCommentTime = rootView.findViewById(id);
            if (articleCommentTime == null) {
                missingName = "articleCommentTime";
                break missingId;
            }

            id = R.id.article_comment_userinfo;
            RelativeLayout articleCommentUserinfo = rootView.findViewById(id);
            if (articleCommentUserinfo == null) {
                missingName = "articleCommentUserinfo";
                break missingId;
            }

            id = R.id.car_brand_item_layout;
            RelativeLayout carBrandItemLayout = rootView.findViewById(id);
            if (carBrandItemLayout == null) {
                missingName = "carBrandItemLayout";
                break missingId;
            }

            id = R.id.comment_new_layout;
            LinearLayout commentNewLayout = rootView.findViewById(id);
            if (commentNewLayout == null) {
                missingName = "commentNewLayout";
                break missingId;
            }

            id = R.id.information_article_comment_tag_text;
            TextView informationArticleCommentTagText = rootView.findViewById(id);
            if (informationArticleCommentTagText == null) {
                missingName = "informationArticleCommentTagText";
                break missingId;
            }

            id = R.id.ll_article_comment_replay;
            LinearLayout llArticleCommentReplay = rootView.findViewById(id);
            if (llArticleCommentReplay == null) {
                missingName = "llArticleCommentReplay";
                break missingId;
            }

            id = R.id.ll_article_comment_support;
            LinearLayout llArticleCommentSupport = rootView.findViewById(id);
            if (llArticleCommentSupport == null) {
                missingName = "llArticleCommentSupport";
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded. The root's type is checked only by
            // this cast, so a correct subtree under a root that is not a RelativeLayout still
            // fails here.
            return new CommentListItemBinding((RelativeLayout) rootView, articleCommentAvatar,
                    articleCommentContent, articleCommentFloor, articleCommentFrom,
                    articleCommentNickname, articleCommentStoreys, articleCommentSupport,
                    articleCommentSupportImg, articleCommentTime, articleCommentUserinfo,
                    carBrandItemLayout, commentNewLayout, informationArticleCommentTagText,
                    llArticleCommentReplay, llArticleCommentSupport);
        }
        // The text after "ID:" is the field name, not the numeric id. missingName is definitely
        // assigned here because every break sets it first.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
