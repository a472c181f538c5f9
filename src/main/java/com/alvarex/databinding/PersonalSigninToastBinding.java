/*
 * Turns the personal_signin_toast layout into a typed holder. inflate builds the view tree from
 * the layout resource and passes its root to bind. bind finds the single required TextView by ID
 * and returns an object exposing it together with the LinearLayout root.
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

public final class PersonalSigninToastBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvSignInfo;

    private PersonalSigninToastBinding(@NonNull LinearLayout rootView,
                                       @NonNull TextView tvSignInfo) {
        this.rootView = rootView;
        this.tvSignInfo = tvSignInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonalSigninToastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonalSigninToastBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false still lets the inflater build layout params for
        // the root from parent. Attaching is done afterwards with addView, so parent must be
        // non-null whenever attachToParent is true, or the call throws NullPointerException.
        View root = inflater.inflate(R.layout.personal_signin_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonalSigninToastBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        missingId: {
            id = R.id.tv_sign_info;
            TextView tvSignInfo = rootView.findViewById(id);
            if (tvSignInfo == null) {
                missingId = "tvSignInfo";
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new PersonalSigninToastBinding((LinearLayout) rootView, tvSignInfo);
        }
        // Reached only through break. The message names the field whose view was absent, for
        // example "Missing required view with ID: tvSignInfo".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
