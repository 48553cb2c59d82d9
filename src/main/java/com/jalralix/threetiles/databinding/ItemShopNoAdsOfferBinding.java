/*
 * Binds the item_shop_no_ads_offer layout, giving typed access to its four child views. inflate
 * creates the layout and calls bind, and bind finds the four children in order. It throws, naming
 * the first missing one, or otherwise builds the binding around a root that must be a
 * ConstraintLayout.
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

public final class ItemShopNoAdsOfferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final ImageView imvNoAds;

  @NonNull
  public final TextView tvNoAds;

  @NonNull
  public final TextView tvPrice;

  /**
   * Private so that only bind, after finding all four views, can create an instance.
   */
  private ItemShopNoAdsOfferBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull ImageView imvNoAds, @NonNull TextView tvNoAds, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.bg = bg;
    this.imvNoAds = imvNoAds;
    this.tvNoAds = tvNoAds;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopNoAdsOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopNoAdsOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but the false flag keeps the inflated root detached, so
    // bind receives the root itself.
    View root = inflater.inflate(R.layout.item_shop_no_ads_offer, parent, false);
    if (attachToParent) {
      // Manual attachment; parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopNoAdsOfferBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the throw, leaving id set to the view that was
    // not found.
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.imvNoAds;
      ImageView imvNoAds = ViewBindings.findChildViewById(rootView, id);
      if (imvNoAds == null) {
        break missingId;
      }

      id = R.id.tvNoAds;
      TextView tvNoAds = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAds == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The cast runs after all four lookups pass; a root of another class throws
      // ClassCastException here.
      return new ItemShopNoAdsOfferBinding((ConstraintLayout) rootView, bg, imvNoAds, tvNoAds,
          tvPrice);
    }
    // Only the first missing view in lookup order is reported, by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
