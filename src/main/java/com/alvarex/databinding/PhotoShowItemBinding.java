/*
 * Holds the views of the photo_show_item layout: a FrameLayout root with a PhotoView and a
 * ProgressBar inside. Both inflate overloads end in bind. bind finds the two children by ID,
 * photo_view first, and throws an exception naming the first one it cannot find.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.photo.PhotoView;

import com.alvarex.R;

public final class PhotoShowItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PhotoView photoView;

    @NonNull
    public final ProgressBar progressBar;

    private PhotoShowItemBinding(@NonNull FrameLayout rootView, @NonNull PhotoView photoView,
                                 @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.photoView = photoView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoShowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoShowItemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and then added through addView only when attachToParent
        // is true. In that case parent must not be null.
        View root = inflater.inflate(R.layout.photo_show_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoShowItemBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        missingId: {
            id = R.id.photo_view;
            PhotoView photoView = rootView.findViewById(id);
            if (photoView == null) {
                missingId = "photoView";
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                missingId = "progressBar";
                break missingId;
            }

            // With the one-argument inflate, the parent is null, so the FrameLayout returned by
            // getRoot is not attached to any container.
            return new PhotoShowItemBinding((FrameLayout) rootView, photoView, progressBar);
        }
        // Example: a tree without R.id.photo_view produces "Missing required view with ID:
        // photoView", and the progressBar lookup is never tried.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
