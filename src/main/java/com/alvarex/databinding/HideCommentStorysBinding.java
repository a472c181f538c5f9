/*
 * Binds the views of R.layout.hide_comment_storys to typed fields so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up three children by id and passes them, with the root, to the private
 * constructor, and it also works on a tree inflated elsewhere. The object holds only final
 * references set once in the constructor. Every field is non-null because bind throws before
 * construction if any child is absent.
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

public final class HideCommentStorysBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the incoming view to LinearLayout,
   * so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout commentHideClickLayout;

  @NonNull
  public final LinearLayout commentHideStoreysLayout;

  @NonNull
  public final TextView storeysCommentContent;

  private HideCommentStorysBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commentHideClickLayout,
      @NonNull LinearLayout commentHideStoreysLayout, @NonNull TextView storeysCommentContent) {
    this.rootView = rootView;
    this.commentHideClickLayout = commentHideClickLayout;
    this.commentHideStoreysLayout = commentHideStoreysLayout;
    this.storeysCommentContent = storeysCommentContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HideCommentStorysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HideCommentStorysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root. Attaching
    // is done by addView below, which means a true attachToParent with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.hide_comment_storys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HideCommentStorysBinding bind(@NonNull View rootView) {
    // Finds each required view in turn; the first one missing is reported by its field name.
    String id;
    missingId: {
      LinearLayout commentHideClickLayout = rootView.findViewById(R.id.comment_hide_click_layout);
      if (commentHideClickLayout == null) {
        id = "commentHideClickLayout";
        break missingId;
      }

      LinearLayout commentHideStoreysLayout = rootView.findViewById(R.id.comment_hide_storeys_layout);
      if (commentHideStoreysLayout == null) {
        id = "commentHideStoreysLayout";
        break missingId;
      }

      TextView storeysCommentContent = rootView.findViewById(R.id.storeys_comment_content);
      if (storeysCommentContent == null) {
        id = "storeysCommentContent";
        break missingId;
      }

      // This cast needs the root itself to be a LinearLayout; any other root type throws
      // ClassCastException here even when all three children were found.
      return new HideCommentStorysBinding((LinearLayout) rootView, commentHideClickLayout,
          commentHideStoreysLayout, storeysCommentContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
