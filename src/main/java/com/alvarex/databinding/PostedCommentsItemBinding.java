/*
 * Wraps the posted_comments_item layout: a RelativeLayout root containing one LinearLayout and
 * three TextViews. inflate turns the layout resource into views and passes the root to bind. bind
 * finds each child by ID, stopping at the first one missing, and returns a holder whose public
 * fields are all set.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class PostedCommentsItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout postedCommentContentLayout;

    @NonNull
    public final TextView postedCommentFrom;

    @NonNull
    public final TextView postedCommentReplay;

    @NonNull
    public final TextView postedCommentTime;

    private PostedCommentsItemBinding(@NonNull RelativeLayout rootView,
                                      @NonNull LinearLayout postedCommentContentLayout,
                                      @NonNull TextView postedCommentFrom,
                                      @NonNull TextView postedCommentReplay,
                                      @NonNull TextView postedCommentTime) {
        this.rootView = rootView;
        this.postedCommentContentLayout = postedCommentContentLayout;
        this.postedCommentFrom = postedCommentFrom;
        this.postedCommentReplay = postedCommentReplay;
        this.postedCommentTime = postedCommentTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostedCommentsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostedCommentsItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build the root's layout params during inflation. Attaching is
        // a separate addView step that needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.posted_comments_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostedCommentsItemBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        // Each check stores the field name and breaks out when its view is null, so missingId is
        // always assigned before the throw is reached. Example: without R.id.posted_comment_from,
        // the first lookup succeeds and the exception names postedCommentFrom.
        missingId: {
            id = R.id.posted_comment_content_layout;
            LinearLayout postedCommentContentLayout = rootView.findViewById(id);
            if (postedCommentContentLayout == null) {
                missingId = "postedCommentContentLayout";
                break missingId;
            }

            id = R.id.posted_comment_from;
            TextView postedCommentFrom = rootView.findViewById(id);
            if (postedCommentFrom == null) {
                missingId = "postedCommentFrom";
                break missingId;
            }

            id = R.id.posted_comment_replay;
            TextView postedCommentReplay = rootView.findViewById(id);
            if (postedCommentReplay == null) {
                missingId = "postedCommentReplay";
                break missingId;
            }

            id = R.id.posted_comment_time;
            TextView postedCommentTime = rootView.findViewById(id);
            if (postedCommentTime == null) {
                missingId = "postedCommentTime";
                break missingId;
            }

            // The cast demands a RelativeLayout root; other layout types throw ClassCastException
            // here.
            return new PostedCommentsItemBinding((RelativeLayout) rootView,
                    postedCommentContentLayout, postedCommentFrom, postedCommentReplay,
                    postedCommentTime);
        }
        // Only one missing view is ever reported, even when several IDs are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
