/*
 * Binds the photo_show layout to typed fields. inflate creates the view tree from the layout
 * resource, then bind resolves six child views by ID in a fixed order and hands them, with the
 * RelativeLayout root, to the private constructor. Instances come only from bind, so each public
 * field of a returned binding is non-null. If a child is missing, construction stops with an
 * exception instead of returning a partial binding.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.ui.HackyViewPager;

import com.alvarex.R;

public final class PhotoShowBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivAppBack;

    @NonNull
    public final ImageView ivSavePhoto;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final TextView photoCurrentnumTotalnum;

    @NonNull
    public final HackyViewPager photoViewPager;

    @NonNull
    public final TextView tvExceptionPrompt;

    private PhotoShowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAppBack,
                             @NonNull ImageView ivSavePhoto, @NonNull ProgressBar loadingProgress,
                             @NonNull TextView photoCurrentnumTotalnum,
                             @NonNull HackyViewPager photoViewPager,
                             @NonNull TextView tvExceptionPrompt) {
        this.rootView = rootView;
        this.ivAppBack = ivAppBack;
        this.ivSavePhoto = ivSavePhoto;
        this.loadingProgress = loadingProgress;
        this.photoCurrentnumTotalnum = photoCurrentnumTotalnum;
        this.photoViewPager = photoViewPager;
        this.tvExceptionPrompt = tvExceptionPrompt;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Narrows ViewBinding's View return type to RelativeLayout; this is the same object that
        // was passed to bind.
        return rootView;
    }

    @NonNull
    public static PhotoShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoShowBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached but with parent's layout params, and is added by hand
        // only when asked. attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.photo_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoShowBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        // In this labeled block, each lookup that returns null records the field name and breaks
        // out to the throw below; passing all six checks returns the binding. Checks run top to
        // bottom, so only the first absent view is reported. If both iv_app_back and iv_save_photo
        // are missing, the message names ivAppBack.
        missingId: {
            id = R.id.iv_app_back;
            ImageView ivAppBack = rootView.findViewById(id);
            if (ivAppBack == null) {
                missingId = "ivAppBack";
                break missingId;
            }

            id = R.id.iv_save_photo;
            ImageView ivSavePhoto = rootView.findViewById(id);
            if (ivSavePhoto == null) {
                missingId = "ivSavePhoto";
                break missingId;
            }

            id = R.id.loading_progress;
            ProgressBar loadingProgress = rootView.findViewById(id);
            if (loadingProgress == null) {
                missingId = "loadingProgress";
                break missingId;
            }

            id = R.id.photo_currentnum_totalnum;
            TextView photoCurrentnumTotalnum = rootView.findViewById(id);
            if (photoCurrentnumTotalnum == null) {
                missingId = "photoCurrentnumTotalnum";
                break missingId;
            }

            id = R.id.photo_view_pager;
            // findViewById is generic. If the view with this ID is not a HackyViewPager, the
            // implicit cast throws ClassCastException instead of returning null.
            HackyViewPager photoViewPager = rootView.findViewById(id);
            if (photoViewPager == null) {
                missingId = "photoViewPager";
                break missingId;
            }

            id = R.id.tv_exception_prompt;
            TextView tvExceptionPrompt = rootView.findViewById(id);
            if (tvExceptionPrompt == null) {
                missingId = "tvExceptionPrompt";
                break missingId;
            }

            // Runs only after all six children are found. A root that is not a RelativeLayout
            // still fails here with ClassCastException.
            return new PhotoShowBinding((RelativeLayout) rootView, ivAppBack, ivSavePhoto,
                    loadingProgress, photoCurrentnumTotalnum, photoViewPager, tvExceptionPrompt);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
