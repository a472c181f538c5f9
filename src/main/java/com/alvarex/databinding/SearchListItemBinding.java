/*
 * Binds the search_list_item layout, rooted at a FrameLayout, to a holder for two ImageViews and a
 * TextView. The inflate overloads create the root and delegate to bind. bind checks each required
 * child in turn and either returns a fully populated holder or throws for the first one it cannot
 * find.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class SearchListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView delItem;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final TextView subscribeKeywordListItem;

  private SearchListItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView delItem,
      @NonNull ImageView ivTag, @NonNull TextView subscribeKeywordListItem) {
    this.rootView = rootView;
    this.delItem = delItem;
    this.ivTag = ivTag;
    this.subscribeKeywordListItem = subscribeKeywordListItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only with attachToParent false. Otherwise addView is called on null
    // and throws NullPointerException.
    View root = inflater.inflate(R.layout.search_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "delItem";
      // Order matters for error reporting: del_item is checked first, then iv_tag, then
      // subscribe_keyword_list_item.
      ImageView delItem = rootView.findViewById(R.id.del_item);
      if (delItem == null) {
        break missingId;
      }

      missingId = "ivTag";
      ImageView ivTag = rootView.findViewById(R.id.iv_tag);
      if (ivTag == null) {
        break missingId;
      }

      missingId = "subscribeKeywordListItem";
      TextView subscribeKeywordListItem = rootView.findViewById(R.id.subscribe_keyword_list_item);
      if (subscribeKeywordListItem == null) {
        break missingId;
      }

      // Casting to FrameLayout fails with ClassCastException if the inflated root has another
      // type, even when all three children exist.
      return new SearchListItemBinding((FrameLayout) rootView, delItem, ivTag,
          subscribeKeywordListItem);
    }
    // If del_item and iv_tag are found but subscribe_keyword_list_item is not, the message ends
    // with "subscribeKeywordListItem".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
