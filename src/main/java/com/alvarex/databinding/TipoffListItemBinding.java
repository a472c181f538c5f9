/*
 * Binds the tipoff_list_item layout's three child views to typed final fields. Either inflate
 * method builds the tree from that layout and passes its root to bind. bind looks up each child by
 * ID and either returns a binding that holds them all or throws, naming the first one it could not
 * find. getRoot returns the RelativeLayout the lookups started from, so each binding stays tied to
 * one view tree.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class TipoffListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlTipoffWrap;

  @NonNull
  public final TextView tvTipoffStatus;

  @NonNull
  public final TextView tvTipoffTitle;

  private TipoffListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlTipoffWrap, @NonNull TextView tvTipoffStatus,
      @NonNull TextView tvTipoffTitle) {
    this.rootView = rootView;
    this.rlTipoffWrap = rlTipoffWrap;
    this.tvTipoffStatus = tvTipoffStatus;
    this.tvTipoffTitle = tvTipoffTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipoffListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipoffListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes become params that fit that
    // parent. attachToRoot stays false so that attaching is decided by the flag below. With
    // attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.tipoff_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipoffListItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field.
    int id;
    String missingId;
    missingId: {
      id = R.id.rl_tipoff_wrap;
      missingId = "rlTipoffWrap";
      RelativeLayout rlTipoffWrap = rootView.findViewById(id);
      if (rlTipoffWrap == null) {
        break missingId;
      }

      id = R.id.tv_tipoff_status;
      missingId = "tvTipoffStatus";
      TextView tvTipoffStatus = rootView.findViewById(id);
      if (tvTipoffStatus == null) {
        break missingId;
      }

      id = R.id.tv_tipoff_title;
      missingId = "tvTipoffTitle";
      TextView tvTipoffTitle = rootView.findViewById(id);
      if (tvTipoffTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with ClassCastException, not with the missing-view exception.
      return new TipoffListItemBinding((RelativeLayout) rootView, rlTipoffWrap, tvTipoffStatus,
          tvTipoffTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
