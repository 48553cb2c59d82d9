/*
 * Binds a ConstraintLayout-rooted layout with ten required child views, including an icon and
 * title, a lock animation, locked and unlocked backgrounds, a star count and a use button. Callers
 * inflate it detached or attached to a parent, after which bind resolves every child by id in a
 * fixed order and casts the root. Here the root is the inflated view itself, so getRoot returns
 * the layout's ConstraintLayout, not the caller's parent. The first absent child stops binding
 * with a NullPointerException naming its resource.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

import tile.master.connect.matching.game.R;

public final class ViewMetaLayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnFrame;

  @NonNull
  public final ImageView btnIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Space iconAnchor;

  @NonNull
  public final TrueLottieAnimationView lock;

  @NonNull
  public final View lockedBackground;

  @NonNull
  public final TextView starAmount;

  @NonNull
  public final TextView title;

  @NonNull
  public final View unlockedBackground;

  @NonNull
  public final ConstraintLayout useBtn;

  private ViewMetaLayerBinding(@NonNull ConstraintLayout rootView, @NonNull View btnFrame,
      @NonNull ImageView btnIcon, @NonNull ImageView icon, @NonNull Space iconAnchor,
      @NonNull TrueLottieAnimationView lock, @NonNull View lockedBackground,
      @NonNull TextView starAmount, @NonNull TextView title, @NonNull View unlockedBackground,
      @NonNull ConstraintLayout useBtn) {
    this.rootView = rootView;
    this.btnFrame = btnFrame;
    this.btnIcon = btnIcon;
    this.icon = icon;
    this.iconAnchor = iconAnchor;
    this.lock = lock;
    this.lockedBackground = lockedBackground;
    this.starAmount = starAmount;
    this.title = title;
    this.unlockedBackground = unlockedBackground;
    this.useBtn = useBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMetaLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the layout are not applied until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMetaLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so that adding to parent happens explicitly below. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_meta_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMetaLayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.btnFrame;
      View btnFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnFrame == null) {
        break missingId;
      }

      id = R.id.btnIcon;
      ImageView btnIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnIcon == null) {
        break missingId;
      }

      // This id, like the title id below, is read from another package's R class, so the lookup
      // only succeeds if a child carries that same id value.
      id = sg.bigo.ads.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconAnchor;
      Space iconAnchor = ViewBindings.findChildViewById(rootView, id);
      if (iconAnchor == null) {
        break missingId;
      }

      id = R.id.lock;
      TrueLottieAnimationView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.lockedBackground;
      View lockedBackground = ViewBindings.findChildViewById(rootView, id);
      if (lockedBackground == null) {
        break missingId;
      }

      id = R.id.starAmount;
      TextView starAmount = ViewBindings.findChildViewById(rootView, id);
      if (starAmount == null) {
        break missingId;
      }

      id = sg.bigo.ads.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unlockedBackground;
      View unlockedBackground = ViewBindings.findChildViewById(rootView, id);
      if (unlockedBackground == null) {
        break missingId;
      }

      id = R.id.useBtn;
      ConstraintLayout useBtn = ViewBindings.findChildViewById(rootView, id);
      if (useBtn == null) {
        break missingId;
      }

      // The root cast assumes the inflated layout's top view is a ConstraintLayout. Any other type
      // throws ClassCastException.
      return new ViewMetaLayerBinding((ConstraintLayout) rootView, btnFrame, btnIcon, icon,
          iconAnchor, lock, lockedBackground, starAmount, title, unlockedBackground, useBtn);
    }
    // getResourceName turns the failing integer id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
