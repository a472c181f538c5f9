/*
 * Binds the main_slidemenu_layout layout, whose root and only bound child are both FrameLayouts.
 * inflate creates the tree and calls bind. bind finds content_frame under the root and throws a
 * NullPointerException naming contentFrame if it is absent.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class MainSlidemenuLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  private MainSlidemenuLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSlidemenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSlidemenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_slidemenu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSlidemenuLayoutBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the name of its binding field.
    int id;
    String name;
    missingId: {
      id = R.id.content_frame;
      // The search includes rootView itself, so if the root carried the content_frame ID, the
      // lookup would return the root and both fields would hold the same view.
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        name = "contentFrame";
        break missingId;
      }

      return new MainSlidemenuLayoutBinding((FrameLayout) rootView, contentFrame);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
