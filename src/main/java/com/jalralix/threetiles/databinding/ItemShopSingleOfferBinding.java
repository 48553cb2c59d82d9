/*
 * Inflates or wraps the shop grid-card layout and exposes its root and ten child views as final
 * fields. Both inflate overloads end in bind, which looks up each child by id in a fixed order. It
 * then either builds the binding or throws, naming the first id it could not find. The layout's
 * root view must be a ConstraintLayout, since bind casts it.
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

import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

import tile.master.connect.matching.game.R;

/**
 * Holds the views of item_shop_single_offer, one grid card of the shop. bind checks each view, so
 * no field is ever null.
 */
public final class ItemShopSingleOfferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ad;

  @NonNull
  public final View bg;

  @NonNull
  public final ImageView imvBonusIcon;

  @NonNull
  public final TrueLottieAnimationView progress;

  @NonNull
  public final TextView rvCounter;

  @NonNull
  public final ImageView rvCounterIcon;

  @NonNull
  public final TextView tvBonusCount;

  @NonNull
  public final TextView tvBonusType;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvPrice;

  /**
   * Private, so bind is the only way to get an instance, and only after every lookup has
   * succeeded.
   */
  private ItemShopSingleOfferBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ad,
      @NonNull View bg, @NonNull ImageView imvBonusIcon, @NonNull TrueLottieAnimationView progress,
      @NonNull TextView rvCounter, @NonNull ImageView rvCounterIcon,
      @NonNull TextView tvBonusCount, @NonNull TextView tvBonusType,
      @NonNull TextView tvDiscount, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ad = ad;
    this.bg = bg;
    this.imvBonusIcon = imvBonusIcon;
    this.progress = progress;
    this.rvCounter = rvCounter;
    this.rvCounterIcon = rvCounterIcon;
    this.tvBonusCount = tvBonusCount;
    this.tvBonusType = tvBonusType;
    this.tvDiscount = tvDiscount;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopSingleOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is built without layout params from any parent and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopSingleOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; when attachToParent is true the view is added
    // afterwards, so parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_shop_single_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopSingleOfferBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so leaving the labeled block keeps it on the first
    // missing view. If bg is absent, id stays R.id.bg and the message names bg.
    int id;
    missingId: {
      id = R.id.ad;
      // The lookup's type comes from the assignment, so a view of the wrong class under this id
      // throws ClassCastException here rather than breaking out.
      TextView ad = ViewBindings.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }

      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.imvBonusIcon;
      ImageView imvBonusIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvBonusIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      TrueLottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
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

      id = R.id.tvBonusCount;
      TextView tvBonusCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusCount == null) {
        break missingId;
      }

      id = R.id.tvBonusType;
      TextView tvBonusType = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusType == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout, even when all
      // ten children were found.
      return new ItemShopSingleOfferBinding((ConstraintLayout) rootView, ad, bg, imvBonusIcon,
          progress, rvCounter, rvCounterIcon, tvBonusCount, tvBonusType, tvDiscount, tvPrice);
    }
    // Turns the numeric id into its full resource name, so the message reads as a name rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
