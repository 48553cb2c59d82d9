/*
 * Binds a layout whose ConstraintLayout root holds an ImageView and a TextView, and exposes both
 * as final fields. Both inflate methods create the root detached and end in bind. bind can also be
 * called on a view that is already inflated. It either returns a binding with every field set or
 * throws, so callers never see a half-filled binding.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tile.master.connect.matching.game.R;

public final class ViewBubbleTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bubbleGirl;

  @NonNull
  public final TextView bubbleText;

  private ViewBubbleTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bubbleGirl,
      @NonNull TextView bubbleText) {
    this.rootView = rootView;
    this.bubbleGirl = bubbleGirl;
    this.bubbleText = bubbleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBubbleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBubbleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // done by hand below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_bubble_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBubbleTextBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; its id goes into the error message.
    int id;
    missingId: {
      id = R.id.bubbleGirl;
      ImageView bubbleGirl = ViewBindings.findChildViewById(rootView, id);
      if (bubbleGirl == null) {
        break missingId;
      }

      id = R.id.bubbleText;
      TextView bubbleText = ViewBindings.findChildViewById(rootView, id);
      if (bubbleText == null) {
        break missingId;
      }

      // The cast also requires the root to be a ConstraintLayout; any other root fails with a
      // ClassCastException rather than the missing-id message.
      return new ViewBubbleTextBinding((ConstraintLayout) rootView, bubbleGirl, bubbleText);
    }
    // The id still holds the first lookup that failed. For example, with both children absent,
    // bubbleGirl is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
