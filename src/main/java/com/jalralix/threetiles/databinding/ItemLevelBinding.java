/*
 * Binds the item_level layout, exposing a level TextView and a corner ImageView under a
 * ConstraintLayout root. The inflate overloads end in bind, which checks both ids in order and
 * builds the binding only when each is present. Whether the root was inflated here or passed in,
 * that same view is what getRoot returns.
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

public final class ItemLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLevel;

  @NonNull
  public final ImageView imvCornerIcon;

  private ItemLevelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnLevel,
      @NonNull ImageView imvCornerIcon) {
    this.rootView = rootView;
    this.btnLevel = btnLevel;
    this.imvCornerIcon = imvCornerIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by the addView below, which
    // fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLevelBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it holds the failing id; if btnLevel
    // is missing, imvCornerIcon is never checked.
    int id;
    missingId: {
      id = R.id.btnLevel;
      // The lookup is typed by its assignment target, so a view with this id but of another class
      // shows up as a ClassCastException rather than as null.
      TextView btnLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnLevel == null) {
        break missingId;
      }

      id = R.id.imvCornerIcon;
      ImageView imvCornerIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvCornerIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemLevelBinding((ConstraintLayout) rootView, btnLevel, imvCornerIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
