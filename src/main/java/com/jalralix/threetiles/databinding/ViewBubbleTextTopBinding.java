/*
 * Wraps a layout whose root is itself a WrappedTextView. bind has no children to look up, so it
 * casts the root and stores that one view as both rootView and bubbleText.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalralix.threetiles.view.WrappedTextView;

import tile.master.connect.matching.game.R;

public final class ViewBubbleTextTopBinding implements ViewBinding {
  @NonNull
  private final WrappedTextView rootView;

  @NonNull
  public final WrappedTextView bubbleText;

  private ViewBubbleTextTopBinding(@NonNull WrappedTextView rootView,
      @NonNull WrappedTextView bubbleText) {
    this.rootView = rootView;
    this.bubbleText = bubbleText;
  }

  @Override
  @NonNull
  public WrappedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBubbleTextTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBubbleTextTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding the root to it happens separately and
    // requires a non-null parent when asked for.
    View root = inflater.inflate(R.layout.view_bubble_text_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBubbleTextTopBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with a ClassCastException; this path has no id-based
    // error message.
    WrappedTextView view = (WrappedTextView) rootView;
    return new ViewBubbleTextTopBinding((WrappedTextView) rootView, view);
  }
}
