/*
 * Binds the contact_service_activity layout, whose LinearLayout root holds a copy button, a
 * circular avatar image and a text view. Both inflate methods end in bind, which resolves the
 * three ids in order. bind throws with the field name of the first id not found, or builds the
 * instance with all three views and the root.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.cropphoto.CircularImage;

import com.alvarex.R;

/**
 * 布局资源文件：
 * contact_service_activity.xml
 */
public final class ContactServiceActivityBinding implements ViewBinding {
    /**
     * LinearLayout root; bind's cast rejects any other root type with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCopyQq;

    /**
     * Typed as the imported CircularImage, so a plain ImageView under iv_avatar fails the
     * assignment in bind.
     */
    @NonNull
    public final CircularImage ivAvatar;

    @NonNull
    public final TextView tvServiveQq;

    /**
     * Private; bind is the only caller and passes only non-null views.
     */
    private ContactServiceActivityBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnCopyQq, @NonNull CircularImage ivAvatar,
            @NonNull TextView tvServiveQq) {
        this.rootView = rootView;
        this.btnCopyQq = btnCopyQq;
        this.ivAvatar = ivAvatar;
        this.tvServiveQq = tvServiveQq;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactServiceActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactServiceActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeping attach false makes inflate return the inflated root, not the parent.
        View root = inflater.inflate(R.layout.contact_service_activity, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactServiceActivityBinding bind(@NonNull View rootView) {
        // Each lookup records the field name of the view that is missing.
        int id;
        String missingName;
        // Example: if btn_copy_qq is missing, the first check breaks, iv_avatar and tv_servive_qq
        // are never looked up, and the message names btnCopyQq.
        missingId:
        {
            id = R.id.btn_copy_qq;
            Button btnCopyQq = rootView.findViewById(id);
            if (btnCopyQq == null) {
                missingName = "btnCopyQq";
                break missingId;
            }

            id = R.id.iv_avatar;
            CircularImage ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                missingName = "ivAvatar";
                break missingId;
            }

            id = R.id.tv_servive_qq;
            TextView tvServiveQq = rootView.findViewById(id);
            if (tvServiveQq == null) {
                missingName = "tvServiveQq";
                break missingId;
            }

            // Runs only after all three lookups succeed; the root must be a LinearLayout or this
            // cast throws.
            return new ContactServiceActivityBinding((LinearLayout) rootView, btnCopyQq, ivAvatar,
                    tvServiveQq);
        }
        // Reached only through a break, so missingName is set.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
