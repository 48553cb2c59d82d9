/*
 * Binds navigation_item_view, a MotionLayout that holds a menu icon, a title, badge text, a badge
 * anchor and a background view. inflate produces the tree and passes its root to bind. bind
 * resolves the children in field order and throws a NullPointerException naming the first absent
 * ID. The root is stored twice, as rootView and as motion, so the MotionLayout is reachable
 * through either getRoot or that field.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tile.master.connect.matching.game.R;

public final class NavigationItemViewBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final View badgeAnchorTopCenter;

  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView imvMenuIcon;

  /**
   * Same object as the root; it is not found by ID.
   */
  @NonNull
  public final MotionLayout motion;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvMenuTitle;

  private NavigationItemViewBinding(@NonNull MotionLayout rootView,
      @NonNull View badgeAnchorTopCenter, @NonNull View bgView, @NonNull ImageView imvMenuIcon,
      @NonNull MotionLayout motion, @NonNull TextView tvBadge, @NonNull TextView tvMenuTitle) {
    this.rootView = rootView;
    this.badgeAnchorTopCenter = badgeAnchorTopCenter;
    this.bgView = bgView;
    this.imvMenuIcon = imvMenuIcon;
    this.motion = motion;
    this.tvBadge = tvBadge;
    this.tvMenuTitle = tvMenuTitle;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as the item root. If attachToParent is true and
    // parent is null, addView throws.
    View root = inflater.inflate(R.layout.navigation_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.badgeAnchorTopCenter;
      View badgeAnchorTopCenter = ViewBindings.findChildViewById(rootView, id);
      if (badgeAnchorTopCenter == null) {
        break missingId;
      }

      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.imvMenuIcon;
      ImageView imvMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvMenuIcon == null) {
        break missingId;
      }

      // This root cast sits between child lookups and does not update id. A root that is not a
      // MotionLayout therefore throws ClassCastException after imvMenuIcon is found and before
      // tvBadge is checked.
      MotionLayout motion = (MotionLayout) rootView;

      id = R.id.tvBadge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvMenuTitle;
      TextView tvMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      return new NavigationItemViewBinding((MotionLayout) rootView, badgeAnchorTopCenter, bgView,
          imvMenuIcon, motion, tvBadge, tvMenuTitle);
    }
    // id names whichever of the five child lookups failed; a failed MotionLayout cast never
    // reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
