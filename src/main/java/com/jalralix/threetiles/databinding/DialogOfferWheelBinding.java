/*
 * Binds the views of the offer-wheel dialog layout to typed final fields, so callers reach each
 * widget without calling findViewById themselves. Callers either inflate the layout through one of
 * the inflate methods, or pass an already inflated root to bind. bind looks up every child by id,
 * in order, and builds the binding only when all of them exist. If any view is missing, it throws
 * instead, naming the first id it could not find. getRoot then hands back the layout's top
 * ConstraintLayout for use as the dialog's content.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;
import com.jalralix.threetiles.view.refill.RefillView;
import com.jalralix.threetiles.wheel.FortuneWheelView;

import tile.master.connect.matching.game.R;

/**
 * Holds one reference for each view in dialog_offer_wheel. Every field is assigned once in the
 * constructor and is non-null, because bind never constructs an instance after a failed lookup.
 */
public final class DialogOfferWheelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adBadge;

  @NonNull
  public final View background;

  @NonNull
  public final Space backgroundBottom;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final TextView errorSubtitle;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final TextView price;

  @NonNull
  public final TrueLottieAnimationView progress;

  @NonNull
  public final View refillDim;

  @NonNull
  public final RefillView refillView;

  @NonNull
  public final Button retryBtn;

  @NonNull
  public final TextView rvCounter;

  @NonNull
  public final ImageView rvCounterIcon;

  @NonNull
  public final ConstraintLayout spin;

  @NonNull
  public final View spinBackground;

  @NonNull
  public final TextView spinTitle;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final FortuneWheelView wheel;

  /**
   * Only bind creates instances, so this parameter order must match the call at the end of bind's
   * labelled block. Swapping two views of the same type would still compile but would wire the
   * wrong widgets.
   */
  private DialogOfferWheelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adBadge,
      @NonNull View background, @NonNull Space backgroundBottom, @NonNull ImageButton closeBtn,
      @NonNull TextView errorSubtitle, @NonNull TextView errorTitle, @NonNull TextView price,
      @NonNull TrueLottieAnimationView progress, @NonNull View refillDim,
      @NonNull RefillView refillView, @NonNull Button retryBtn, @NonNull TextView rvCounter,
      @NonNull ImageView rvCounterIcon, @NonNull ConstraintLayout spin,
      @NonNull View spinBackground, @NonNull TextView spinTitle, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull FortuneWheelView wheel) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.background = background;
    this.backgroundBottom = backgroundBottom;
    this.closeBtn = closeBtn;
    this.errorSubtitle = errorSubtitle;
    this.errorTitle = errorTitle;
    this.price = price;
    this.progress = progress;
    this.refillDim = refillDim;
    this.refillView = refillView;
    this.retryBtn = retryBtn;
    this.rvCounter = rvCounter;
    this.rvCounterIcon = rvCounterIcon;
    this.spin = spin;
    this.spinBackground = spinBackground;
    this.spinTitle = spinTitle;
    this.subtitle = subtitle;
    this.title = title;
    this.wheel = wheel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOfferWheelBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the id of the first missing one is reported.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call while id still
    // holds the id that failed, so a single error path serves every lookup.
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

      id = R.id.backgroundBottom;
      Space backgroundBottom = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBottom == null) {
        break missingId;
      }

      // This id, like the ones used for price and title, is taken from another package's R class;
      // the lookup and the error message handle it exactly like the rest.
      id = com.obnenor.advertizer.R.id.closeBtn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.errorSubtitle;
      TextView errorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (errorSubtitle == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = com.ironsource.adqualitysdk.sdk.R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.progress;
      TrueLottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.refillDim;
      View refillDim = ViewBindings.findChildViewById(rootView, id);
      if (refillDim == null) {
        break missingId;
      }

      id = R.id.refillView;
      RefillView refillView = ViewBindings.findChildViewById(rootView, id);
      if (refillView == null) {
        break missingId;
      }

      id = R.id.retryBtn;
      Button retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.rvCounter;
      TextView rvCounter = ViewBindings.findChildViewById(rootView, id);
      if (rvCounter == null) {
        break missingId;
      }

      id = R.id.rvCounterIcon;
      ImageView rvCounterIcon = ViewBindings.findChildViewById(rootView, id);
      if (rvCounterIcon == null) {
        break missingId;
      }

      id = R.id.spin;
      ConstraintLayout spin = ViewBindings.findChildViewById(rootView, id);
      if (spin == null) {
        break missingId;
      }

      id = R.id.spinBackground;
      View spinBackground = ViewBindings.findChildViewById(rootView, id);
      if (spinBackground == null) {
        break missingId;
      }

      id = R.id.spinTitle;
      TextView spinTitle = ViewBindings.findChildViewById(rootView, id);
      if (spinTitle == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = sg.bigo.ads.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wheel;
      FortuneWheelView wheel = ViewBindings.findChildViewById(rootView, id);
      if (wheel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast assumes the layout's top view is a
      // ConstraintLayout and throws ClassCastException if it is not.
      return new DialogOfferWheelBinding((ConstraintLayout) rootView, adBadge, background,
          backgroundBottom, closeBtn, errorSubtitle, errorTitle, price, progress, refillDim,
          refillView, retryBtn, rvCounter, rvCounterIcon, spin, spinBackground, spinTitle, subtitle,
          title, wheel);
    }
    // Example: if refillView is absent, id still holds R.id.refillView, so the message names that
    // resource and the lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogOfferWheelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not turned into layout params, and the
    // view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOfferWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false, even when a parent is given, lets the parent supply
    // layout params while attachment is decided below. This way bind always receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_offer_wheel, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
