/*
 * Wraps a layout whose root is a FrameLayout and which exposes no child views. Both inflate
 * overloads inflate the layout detached, optionally add the root to parent, and then bind. bind
 * only checks for null and casts the root.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tile.master.connect.matching.game.R;

public final class ViewMetaEditorTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewMetaEditorTitleBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMetaEditorTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMetaEditorTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent supply layout parameters. attachToParent true
    // needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_meta_editor_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMetaEditorTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with ClassCastException.
    return new ViewMetaEditorTitleBinding((FrameLayout) rootView);
  }
}
