/*
 * Binds the single ImageView of the topic_list_item layout. inflate builds the tree from that
 * layout and passes its root to bind, which finds the image by ID and wraps it with the
 * LinearLayout root, or throws a NullPointerException naming ivSpecialTopic when it is absent.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class TopicListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSpecialTopic;

  private TopicListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSpecialTopic) {
    this.rootView = rootView;
    this.ivSpecialTopic = ivSpecialTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is built with no parent, so it has no container-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to shape the root's layout params. Attachment happens through addView
    // below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.topic_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicListItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field.
    int id;
    String missingId;
    missingId: {
      id = R.id.iv_special_topic;
      missingId = "ivSpecialTopic";
      ImageView ivSpecialTopic = rootView.findViewById(id);
      if (ivSpecialTopic == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind fails with ClassCastException on a tree whose
      // root has another type.
      return new TopicListItemBinding((LinearLayout) rootView, ivSpecialTopic);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
