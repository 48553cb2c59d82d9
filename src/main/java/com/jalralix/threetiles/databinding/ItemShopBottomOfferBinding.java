/*
 * Binds the item_shop_bottom_offer layout, whose views include a custom TrueLottieAnimationView
 * and an included block wrapped in its own ShopTopOfferBoostersBinding. inflate creates the root
 * and calls bind, which finds each required child in turn. It binds the nested boosters block as
 * soon as that block's root is found, then passes everything to the private constructor. A missing
 * child stops bind with an exception naming it, so no field is left null by a missing view.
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

public final class ItemShopBottomOfferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ad;

  @NonNull
  public final View bg;

  /**
   * Holds a binding rather than a view: the included block's children are reached through it, not
   * directly from this class.
   */
  @NonNull
  public final ShopTopOfferBoostersBinding boosters;

  @NonNull
  public final View buttonBg;

  @NonNull
  public final ImageView imvHeader;

  @NonNull
  public final TrueLottieAnimationView progress;

  @NonNull
  public final TextView rvCounter;

  @NonNull
  public final ImageView rvCounterIcon;

  @NonNull
  public final Space titleAnchor;

  @NonNull
  public final TextView tvOfferBadge;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind once every view and the nested binding exist; it stores the references
   * without checking them.
   */
  private ItemShopBottomOfferBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ad,
      @NonNull View bg, @NonNull ShopTopOfferBoostersBinding boosters, @NonNull View buttonBg,
      @NonNull ImageView imvHeader, @NonNull TrueLottieAnimationView progress,
      @NonNull TextView rvCounter, @NonNull ImageView rvCounterIcon, @NonNull Space titleAnchor,
      @NonNull TextView tvOfferBadge, @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ad = ad;
    this.bg = bg;
    this.boosters = boosters;
    this.buttonBg = buttonBg;
    this.imvHeader = imvHeader;
    this.progress = progress;
    this.rvCounter = rvCounter;
    this.rvCounterIcon = rvCounterIcon;
    this.titleAnchor = titleAnchor;
    this.tvOfferBadge = tvOfferBadge;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopBottomOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopBottomOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with the flag false gives the root the parent's layout params while
    // still returning the root itself for bind.
    View root = inflater.inflate(R.layout.item_shop_bottom_offer, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, which requires a non-null parent when
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopBottomOfferBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any lookup skips the return and lands on the error path, with id naming the
    // view that was not found.
    missingId: {
      id = R.id.ad;
      TextView ad = ViewBindings.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }

      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.boosters;
      // Looked up as a plain View because only the nested binding built from it is stored.
      View boosters = ViewBindings.findChildViewById(rootView, id);
      if (boosters == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked, so any exception it throws
      // propagates from here and bypasses this method's own error path.
      ShopTopOfferBoostersBinding boostersBinding = ShopTopOfferBoostersBinding.bind(boosters);

      id = R.id.buttonBg;
      View buttonBg = ViewBindings.findChildViewById(rootView, id);
      if (buttonBg == null) {
        break missingId;
      }

      id = R.id.imvHeader;
      ImageView imvHeader = ViewBindings.findChildViewById(rootView, id);
      if (imvHeader == null) {
        break missingId;
      }

      id = R.id.progress;
      // The generic lookup casts to TrueLottieAnimationView; a view of another class under this id
      // throws ClassCastException instead of breaking out.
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

      id = R.id.titleAnchor;
      Space titleAnchor = ViewBindings.findChildViewById(rootView, id);
      if (titleAnchor == null) {
        break missingId;
      }

      id = R.id.tvOfferBadge;
      TextView tvOfferBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferBadge == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ItemShopBottomOfferBinding((ConstraintLayout) rootView, ad, bg, boostersBinding,
          buttonBg, imvHeader, progress, rvCounter, rvCounterIcon, titleAnchor, tvOfferBadge,
          tvPrice, tvTitle);
    }
    // Because the lookups run in a fixed order, the exception names only the first missing view,
    // using its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
