/*
 * Wraps a layout whose top view is itself an LtoBadgeView and exposes that one view as both the
 * root and leftBadge. Callers can inflate the layout, optionally adding it to a parent, or bind a
 * view they already have. Both paths end in bind, which looks up no children and only casts.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalralix.threetiles.game.view.offers.LtoBadgeView;

import tile.master.connect.matching.game.R;

public final class ViewBadgeLtoBinding implements ViewBinding {
  @NonNull
  private final LtoBadgeView rootView;

  @NonNull
  public final LtoBadgeView leftBadge;

  private ViewBadgeLtoBinding(@NonNull LtoBadgeView rootView, @NonNull LtoBadgeView leftBadge) {
    this.rootView = rootView;
    this.leftBadge = leftBadge;
  }

  @Override
  @NonNull
  public LtoBadgeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBadgeLtoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBadgeLtoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing attachToRoot false lets parent supply layout params while the returned view stays
    // the layout's own root. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_badge_lto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBadgeLtoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an LtoBadgeView fails here with ClassCastException, before any binding is
    // built.
    LtoBadgeView leftBadge = (LtoBadgeView) rootView;

    return new ViewBadgeLtoBinding((LtoBadgeView) rootView, leftBadge);
  }
}
