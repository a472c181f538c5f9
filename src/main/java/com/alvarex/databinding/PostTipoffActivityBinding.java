/*
 * Gives typed access to the post_tipoff_activity layout. Its LinearLayout root holds four
 * EditTexts, a Button, a nested LinearLayout and a JuProgressBar. inflate creates the view tree,
 * and bind pulls each child out by ID before the private constructor stores the seven references
 * along with the root. The one-argument inflate attaches nothing; the three-argument form can add
 * the root to a given parent.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.ui.JuProgressBar;

import com.alvarex.R;

public final class PostTipoffActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnPostTipoff;

    @NonNull
    public final EditText postTipoffEmail;

    @NonNull
    public final LinearLayout postTipoffEmailLayout;

    @NonNull
    public final EditText postTipoffLink;

    @NonNull
    public final JuProgressBar postTipoffLoadingProgress;

    @NonNull
    public final EditText postTipoffReson;

    @NonNull
    public final EditText postTipoffTitle;

    /**
     * Stores references only and configures no view, so each field reflects whatever state the
     * inflated XML gave it.
     */
    private PostTipoffActivityBinding(@NonNull LinearLayout rootView, @NonNull Button btnPostTipoff,
                                      @NonNull EditText postTipoffEmail,
                                      @NonNull LinearLayout postTipoffEmailLayout,
                                      @NonNull EditText postTipoffLink,
                                      @NonNull JuProgressBar postTipoffLoadingProgress,
                                      @NonNull EditText postTipoffReson,
                                      @NonNull EditText postTipoffTitle) {
        this.rootView = rootView;
        this.btnPostTipoff = btnPostTipoff;
        this.postTipoffEmail = postTipoffEmail;
        this.postTipoffEmailLayout = postTipoffEmailLayout;
        this.postTipoffLink = postTipoffLink;
        this.postTipoffLoadingProgress = postTipoffLoadingProgress;
        this.postTipoffReson = postTipoffReson;
        this.postTipoffTitle = postTipoffTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostTipoffActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostTipoffActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so that addView below is the only attach path. Calling
        // with attachToParent true and a null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.post_tipoff_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostTipoffActivityBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        // There are seven lookups in field order; the first null sets missingId and breaks to the
        // throw. Example: a tree lacking both post_tipoff_link and post_tipoff_title reports
        // postTipoffLink, because that check runs earlier.
        missingId: {
            id = R.id.btn_post_tipoff;
            Button btnPostTipoff = rootView.findViewById(id);
            if (btnPostTipoff == null) {
                missingId = "btnPostTipoff";
                break missingId;
            }

            id = R.id.post_tipoff_email;
            EditText postTipoffEmail = rootView.findViewById(id);
            if (postTipoffEmail == null) {
                missingId = "postTipoffEmail";
                break missingId;
            }

            id = R.id.post_tipoff_email_layout;
            LinearLayout postTipoffEmailLayout = rootView.findViewById(id);
            if (postTipoffEmailLayout == null) {
                missingId = "postTipoffEmailLayout";
                break missingId;
            }

            id = R.id.post_tipoff_link;
            EditText postTipoffLink = rootView.findViewById(id);
            if (postTipoffLink == null) {
                missingId = "postTipoffLink";
                break missingId;
            }

            id = R.id.post_tipoff_loading_progress;
            // The generic findViewById casts implicitly, so a view with this ID that is not a
            // JuProgressBar throws ClassCastException rather than being reported as missing.
            JuProgressBar postTipoffLoadingProgress = rootView.findViewById(id);
            if (postTipoffLoadingProgress == null) {
                missingId = "postTipoffLoadingProgress";
                break missingId;
            }

            id = R.id.post_tipoff_reson;
            EditText postTipoffReson = rootView.findViewById(id);
            if (postTipoffReson == null) {
                missingId = "postTipoffReson";
                break missingId;
            }

            id = R.id.post_tipoff_title;
            EditText postTipoffTitle = rootView.findViewById(id);
            if (postTipoffTitle == null) {
                missingId = "postTipoffTitle";
                break missingId;
            }

            // Reached only when all seven children were found. The root must be a LinearLayout for
            // the cast to hold.
            return new PostTipoffActivityBinding((LinearLayout) rootView, btnPostTipoff,
                    postTipoffEmail, postTipoffEmailLayout, postTipoffLink,
                    postTipoffLoadingProgress, postTipoffReson, postTipoffTitle);
        }
        // The message carries the field name, not the XML ID, for example "Missing required view
        // with ID: postTipoffReson".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
