/*
 * Binds the classics header, which is inflated directly into a required parent that then serves as
 * the binding's root; the only child looked up is refresh_header_image.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

@SuppressWarnings("all")
public final class SrlClassicsHeaderBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView refreshHeaderImage;

  private SrlClassicsHeaderBinding(@NonNull View rootView,
      @NonNull ImageView refreshHeaderImage) {
    this.rootView = rootView;
    this.refreshHeaderImage = refreshHeaderImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SrlClassicsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adds the layout's views to parent; bind then searches parent, not a new root.
    inflater.inflate(R.layout.srl_classics_header, parent);
    return bind(parent);
  }

  @NonNull
  public static SrlClassicsHeaderBinding bind(@NonNull View rootView) {
    // With one view there is no labelled block: a missing ID throws at once, naming
    // "refreshHeaderImage".
    ImageView refreshHeaderImage = rootView.findViewById(R.id.refresh_header_image);
    if (refreshHeaderImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("refreshHeaderImage"));
    }
    return new SrlClassicsHeaderBinding(rootView, refreshHeaderImage);
  }
}
