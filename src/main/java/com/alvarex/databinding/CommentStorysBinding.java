/*
 * Gives typed access to the five child views of the comment_storys layout, whose root is a
 * LinearLayout. Both inflate methods create the view tree and pass it to bind; bind can also be
 * used alone on a view already inflated from this layout. Lookups stop at the first absent id and
 * throw, so only a fully resolved tree yields an instance.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

/**
 * 布局资源文件:
 * comment_storys.xml
 */
public final class CommentStorysBinding implements ViewBinding {
    /**
     * Returned by getRoot as a LinearLayout. It is set only from bind's cast of the view it was
     * given.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView storeysCommentContent;

    @NonNull
    public final TextView storeysFloors;

    /**
     * findViewById also matches the view it is called on, so if the layout gives its root the
     * storeys_layout id, this field and rootView refer to the same object.
     */
    @NonNull
    public final LinearLayout storeysLayout;

    @NonNull
    public final TextView storeysLocation;

    @NonNull
    public final TextView storeysNickname;

    /**
     * Private, reached only from bind after all five lookups succeeded.
     */
    private CommentStorysBinding(@NonNull LinearLayout rootView,
            @NonNull TextView storeysCommentContent, @NonNull TextView storeysFloors,
            @NonNull LinearLayout storeysLayout, @NonNull TextView storeysLocation,
            @NonNull TextView storeysNickname) {
        this.rootView = rootView;
        this.storeysCommentContent = storeysCommentContent;
        this.storeysFloors = storeysFloors;
        this.storeysLayout = storeysLayout;
        this.storeysLocation = storeysLocation;
        this.storeysNickname = storeysNickname;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentStorysBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentStorysBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach left false, inflate returns the inflated LinearLayout itself, which bind
        // needs; with true it would return the parent instead.
        View root = inflater.inflate(R.layout.comment_storys, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; otherwise this call
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentStorysBinding bind(@NonNull View rootView) {
        // Each lookup records the field name of the view that is missing.
        int id;
        String missingName;
        // Example: a tree missing only storeys_location resolves the first three views and breaks
        // at the fourth. storeys_nickname is never looked up, and the exception message ends in
        // storeysLocation.
        missingId:
        {
            id = R.id.storeys_comment_content;
            TextView storeysCommentContent = rootView.findViewById(id);
            if (storeysCommentContent == null) {
                missingName = "storeysCommentContent";
                break missingId;
            }

            id = R.id.storeys_floors;
            TextView storeysFloors = rootView.findViewById(id);
            if (storeysFloors == null) {
                missingName = "storeysFloors";
                break missingId;
            }

            id = R.id.storeys_layout;
            LinearLayout storeysLayout = rootView.findViewById(id);
            if (storeysLayout == null) {
                missingName = "storeysLayout";
                break missingId;
            }

            id = R.id.storeys_location;
            TextView storeysLocation = rootView.findViewById(id);
            if (storeysLocation == null) {
                missingName = "storeysLocation";
                break missingId;
            }

            id = R.id.storeys_nickname;
            TextView storeysNickname = rootView.findViewById(id);
            if (storeysNickname == null) {
                missingName = "storeysNickname";
                break missingId;
            }

            // The cast is the last check: a tree whose root is not a LinearLayout passes every
            // lookup yet fails here with ClassCastException.
            return new CommentStorysBinding((LinearLayout) rootView, storeysCommentContent,
                    storeysFloors, storeysLayout, storeysLocation, storeysNickname);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
