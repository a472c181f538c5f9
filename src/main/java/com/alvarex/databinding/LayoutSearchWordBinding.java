/*
 * Gives typed access to the layout_search_word layout: a NestedScrollView root holding three
 * HotWordView children, each kept in a public final field. Both inflate overloads inflate the
 * layout and hand its root to bind. bind looks up each child by resource ID and builds the
 * instance through the private constructor, so every instance has all fields non-null. getRoot
 * returns the scroll view so callers can set it as content or add it to a parent.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.search.HotWordView;

public final class LayoutSearchWordBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final HotWordView hotSearchWord;

  @NonNull
  public final HotWordView hotTagWord;

  @NonNull
  public final HotWordView historyWord;

  private LayoutSearchWordBinding(@NonNull NestedScrollView rootView,
      @NonNull HotWordView hotSearchWord, @NonNull HotWordView hotTagWord,
      @NonNull HotWordView historyWord) {
    this.rootView = rootView;
    this.hotSearchWord = hotSearchWord;
    this.hotTagWord = hotTagWord;
    this.historyWord = historyWord;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params from it. Attaching
    // is left to the next step, so inflate returns the layout's own root rather than the parent. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_search_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchWordBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the name of its binding field.
    int id;
    String name;
    missingId: {
      id = R.id.history_word;
      HotWordView historyWord = rootView.findViewById(id);
      if (historyWord == null) {
        name = "historyWord";
        break missingId;
      }

      id = R.id.hot_search_word;
      HotWordView hotSearchWord = rootView.findViewById(id);
      if (hotSearchWord == null) {
        name = "hotSearchWord";
        break missingId;
      }

      id = R.id.hot_tag_word;
      HotWordView hotTagWord = rootView.findViewById(id);
      if (hotTagWord == null) {
        name = "hotTagWord";
        break missingId;
      }

      return new LayoutSearchWordBinding((NestedScrollView) rootView, hotSearchWord, hotTagWord,
          historyWord);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
