/*
 * Binds the children of the view_badge_small layout: body text, an image and two more Lottie
 * views, a notification icon, and barrier, space and plain-view anchors used for positioning.
 * inflate puts the layout's content directly into the given parent and binds that parent. bind
 * checks the nine ids in a fixed order, returning a binding only when all are present and
 * otherwise throwing with the first missing id's name.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

import tile.master.connect.matching.game.R;

public final class ViewBadgeSmallBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view bind was given.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier badgeBottom;

  @NonNull
  public final Barrier badgeTop;

  @NonNull
  public final TextView body;

  @NonNull
  public final Space bodyAnchor;

  @NonNull
  public final TrueLottieAnimationView image;

  /**
   * Typed as a plain View, so a view of any type with this id passes the lookup, while the typed
   * fields fail with a ClassCastException if the found view has another type.
   */
  @NonNull
  public final View indicatorAnchor;

  @NonNull
  public final TrueLottieAnimationView lottie;

  @NonNull
  public final ImageView notification;

  @NonNull
  public final TrueLottieAnimationView utilityLottie;

  private ViewBadgeSmallBinding(@NonNull View rootView, @NonNull Barrier badgeBottom,
      @NonNull Barrier badgeTop, @NonNull TextView body, @NonNull Space bodyAnchor,
      @NonNull TrueLottieAnimationView image, @NonNull View indicatorAnchor,
      @NonNull TrueLottieAnimationView lottie, @NonNull ImageView notification,
      @NonNull TrueLottieAnimationView utilityLottie) {
    this.rootView = rootView;
    this.badgeBottom = badgeBottom;
    this.badgeTop = badgeTop;
    this.body = body;
    this.bodyAnchor = bodyAnchor;
    this.image = image;
    this.indicatorAnchor = indicatorAnchor;
    this.lottie = lottie;
    this.notification = notification;
    this.utilityLottie = utilityLottie;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBadgeSmallBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null parent at run time; this check fails fast with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the content to parent, so
    // the returned view is not needed.
    inflater.inflate(R.layout.view_badge_small, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBadgeSmallBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which goes into the error message.
    int id;
    // If several views are absent, only the first in this order is reported, because the block is
    // left at the first null.
    missingId: {
      id = R.id.badgeBottom;
      Barrier badgeBottom = ViewBindings.findChildViewById(rootView, id);
      if (badgeBottom == null) {
        break missingId;
      }

      id = R.id.badgeTop;
      Barrier badgeTop = ViewBindings.findChildViewById(rootView, id);
      if (badgeTop == null) {
        break missingId;
      }

      id = com.ironsource.adqualitysdk.sdk.R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.bodyAnchor;
      Space bodyAnchor = ViewBindings.findChildViewById(rootView, id);
      if (bodyAnchor == null) {
        break missingId;
      }

      id = com.bytedance.R.id.image;
      TrueLottieAnimationView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.indicatorAnchor;
      View indicatorAnchor = ViewBindings.findChildViewById(rootView, id);
      if (indicatorAnchor == null) {
        break missingId;
      }

      id = R.id.lottie;
      TrueLottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.notification;
      ImageView notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.utilityLottie;
      TrueLottieAnimationView utilityLottie = ViewBindings.findChildViewById(rootView, id);
      if (utilityLottie == null) {
        break missingId;
      }

      // At this point every argument is non-null, matching the constructor's annotations.
      return new ViewBadgeSmallBinding(rootView, badgeBottom, badgeTop, body, bodyAnchor, image,
          indicatorAnchor, lottie, notification, utilityLottie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
