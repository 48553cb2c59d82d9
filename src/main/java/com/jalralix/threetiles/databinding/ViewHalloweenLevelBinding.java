/*
 * Inflates or binds a FrameLayout level tile and holds its number text, pumpkin image and timer
 * text. Inflation runs through bind, which finds the three children by id among the root's
 * descendants and casts the root to FrameLayout.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tile.master.connect.matching.game.R;

public final class ViewHalloweenLevelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView number;

  @NonNull
  public final ImageView pumpkin;

  @NonNull
  public final TextView timer;

  private ViewHalloweenLevelBinding(@NonNull FrameLayout rootView, @NonNull TextView number,
      @NonNull ImageView pumpkin, @NonNull TextView timer) {
    this.rootView = rootView;
    this.number = number;
    this.pumpkin = pumpkin;
    this.timer = timer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHalloweenLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHalloweenLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching happens below so that the
    // inflated root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.view_halloween_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHalloweenLevelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order number, pumpkin, timer. The first one that returns null breaks out
    // with its id still in id, so later children are not searched.
    missingId: {
      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.pumpkin;
      ImageView pumpkin = ViewBindings.findChildViewById(rootView, id);
      if (pumpkin == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      return new ViewHalloweenLevelBinding((FrameLayout) rootView, number, pumpkin, timer);
    }
    // getResourceName turns the int id into its package:type/name form for the exception text. The
    // thrown NullPointerException marks a layout that does not match these fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
