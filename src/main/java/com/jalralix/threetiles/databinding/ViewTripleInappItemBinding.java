/*
 * Binds the fifteen child views of the view_triple_inapp_item layout to typed final fields, with a
 * ConstraintLayout as the root. Callers can inflate the layout through either inflate overload,
 * both of which end in bind. Callers can also pass a view they already inflated straight to bind.
 * bind looks up each child by ID in a fixed order and builds the binding only once every lookup
 * has succeeded, so every public field is non-null for the object's life. Otherwise it throws,
 * naming the first absent ID.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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

public final class ViewTripleInappItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot. bind casts the view it receives
   * to ConstraintLayout, so this is always the same object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adBadge;

  @NonNull
  public final View background;

  @NonNull
  public final TextView boosterAmount;

  @NonNull
  public final TextView boosterName;

  @NonNull
  public final View borderView;

  @NonNull
  public final FrameLayout buyBtn;

  @NonNull
  public final Space contentBottom;

  @NonNull
  public final TextView discountBadge;

  @NonNull
  public final TextView freeLabel;

  @NonNull
  public final Space freeLabelAnchor;

  @NonNull
  public final Button innerBuyBtn;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productInfo;

  @NonNull
  public final TrueLottieAnimationView progress;

  @NonNull
  public final Space topSpace;

  /**
   * The constructor is private, so instances come only from bind, which has already confirmed that
   * every argument was found. The constructor itself only stores references and checks nothing.
   */
  private ViewTripleInappItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adBadge,
      @NonNull View background, @NonNull TextView boosterAmount, @NonNull TextView boosterName,
      @NonNull View borderView, @NonNull FrameLayout buyBtn, @NonNull Space contentBottom,
      @NonNull TextView discountBadge, @NonNull TextView freeLabel, @NonNull Space freeLabelAnchor,
      @NonNull Button innerBuyBtn, @NonNull ImageView productImage, @NonNull TextView productInfo,
      @NonNull TrueLottieAnimationView progress, @NonNull Space topSpace) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.background = background;
    this.boosterAmount = boosterAmount;
    this.boosterName = boosterName;
    this.borderView = borderView;
    this.buyBtn = buyBtn;
    this.contentBottom = contentBottom;
    this.discountBadge = discountBadge;
    this.freeLabel = freeLabel;
    this.freeLabelAnchor = freeLabelAnchor;
    this.innerBuyBtn = innerBuyBtn;
    this.productImage = productImage;
    this.productInfo = productInfo;
    this.progress = progress;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot generate layout params from a container, so the caller
   * must supply params when attaching the returned root.
   */
  @NonNull
  public static ViewTripleInappItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTripleInappItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params. Attaching happens
    // separately below, so the returned View is the layout root itself rather than parent, and
    // that root is what bind needs.
    View root = inflater.inflate(R.layout.view_triple_inapp_item, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    // Passing true together with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the fifteen IDs. Each result is assigned to a typed
   * local, so a child of the wrong class fails with ClassCastException instead of being skipped.
   */
  @NonNull
  public static ViewTripleInappItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // This labeled block routes every failed lookup to the error path, with id still holding the
    // ID that failed. The block ends in a return, so the error path is reached only through a
    // break. Example: if adBadge and background are found but boosterAmount is not, id is
    // R.id.boosterAmount when the break happens, and the message names that resource.
    missingId: {
      id = R.id.adBadge;
      TextView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.boosterAmount;
      TextView boosterAmount = ViewBindings.findChildViewById(rootView, id);
      if (boosterAmount == null) {
        break missingId;
      }

      id = R.id.boosterName;
      TextView boosterName = ViewBindings.findChildViewById(rootView, id);
      if (boosterName == null) {
        break missingId;
      }

      id = R.id.borderView;
      View borderView = ViewBindings.findChildViewById(rootView, id);
      if (borderView == null) {
        break missingId;
      }

      id = R.id.buyBtn;
      FrameLayout buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.contentBottom;
      Space contentBottom = ViewBindings.findChildViewById(rootView, id);
      if (contentBottom == null) {
        break missingId;
      }

      id = R.id.discountBadge;
      TextView discountBadge = ViewBindings.findChildViewById(rootView, id);
      if (discountBadge == null) {
        break missingId;
      }

      id = R.id.freeLabel;
      TextView freeLabel = ViewBindings.findChildViewById(rootView, id);
      if (freeLabel == null) {
        break missingId;
      }

      id = R.id.freeLabelAnchor;
      Space freeLabelAnchor = ViewBindings.findChildViewById(rootView, id);
      if (freeLabelAnchor == null) {
        break missingId;
      }

      id = R.id.innerBuyBtn;
      Button innerBuyBtn = ViewBindings.findChildViewById(rootView, id);
      if (innerBuyBtn == null) {
        break missingId;
      }

      id = R.id.productImage;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.productInfo;
      TextView productInfo = ViewBindings.findChildViewById(rootView, id);
      if (productInfo == null) {
        break missingId;
      }

      id = R.id.progress;
      TrueLottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ConstraintLayout. Any other root type
      // throws ClassCastException even when all fifteen children were found.
      return new ViewTripleInappItemBinding((ConstraintLayout) rootView, adBadge, background,
          boosterAmount, boosterName, borderView, buyBtn, contentBottom, discountBadge, freeLabel,
          freeLabelAnchor, innerBuyBtn, productImage, productInfo, progress, topSpace);
    }
    // Turns the numeric ID into its full resource name for the message. This runs only after a
    // break, so id is always the ID of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
