/*
 * Binds the filter bar's check box, three toggle radio buttons and radio group. Its layout is
 * inflated straight into a required parent, and that parent becomes the binding's root. For that
 * reason it offers no parentless inflate, and getRoot returns a plain View rather than the
 * layout's own top element.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.common.widget.ToggleRadioButton;

public final class LayoutFilterBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox cbLookSelection;

  @NonNull
  public final ToggleRadioButton rbPrice;

  @NonNull
  public final ToggleRadioButton rbShop;

  @NonNull
  public final ToggleRadioButton rbType;

  @NonNull
  public final RadioGroup rgGroup;

  private LayoutFilterBarBinding(@NonNull View rootView, @NonNull CheckBox cbLookSelection,
      @NonNull ToggleRadioButton rbPrice, @NonNull ToggleRadioButton rbShop,
      @NonNull ToggleRadioButton rbType, @NonNull RadioGroup rgGroup) {
    this.rootView = rootView;
    this.cbLookSelection = cbLookSelection;
    this.rbPrice = rbPrice;
    this.rbShop = rbShop;
    this.rbType = rbType;
    this.rgGroup = rgGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime; this check fails at once with the message "parent"
    // instead of letting inflation run without a container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate adds the layout's views to parent, so the
    // lookups below find them by searching parent.
    inflater.inflate(R.layout.layout_filter_bar, parent);
    // bind receives parent, not the value inflate returned, so the binding's root is the container
    // the caller supplied.
    return bind(parent);
  }

  @NonNull
  public static LayoutFilterBarBinding bind(@NonNull View rootView) {
    String missingId;
    // Each name is stored before its lookup; if rb_shop is missing while cb_look_selection and
    // rb_price exist, the exception names "rbShop", and rb_type and rg_group are never checked.
    missingId: {
      missingId = "cbLookSelection";
      CheckBox cbLookSelection = rootView.findViewById(R.id.cb_look_selection);
      if (cbLookSelection == null) {
        break missingId;
      }
      missingId = "rbPrice";
      ToggleRadioButton rbPrice = rootView.findViewById(R.id.rb_price);
      if (rbPrice == null) {
        break missingId;
      }
      missingId = "rbShop";
      ToggleRadioButton rbShop = rootView.findViewById(R.id.rb_shop);
      if (rbShop == null) {
        break missingId;
      }
      missingId = "rbType";
      ToggleRadioButton rbType = rootView.findViewById(R.id.rb_type);
      if (rbType == null) {
        break missingId;
      }
      missingId = "rgGroup";
      RadioGroup rgGroup = rootView.findViewById(R.id.rg_group);
      if (rgGroup == null) {
        break missingId;
      }

      // rootView is kept as a View without a cast, so bind accepts any container type that holds
      // these five views.
      return new LayoutFilterBarBinding(rootView, cbLookSelection, rbPrice, rbShop, rbType, rgGroup);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
