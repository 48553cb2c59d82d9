/*
 * Adds a promo layout into a required parent and binds its button and image from that parent,
 * which also serves as the binding's root View. bind can also be called on any view that already
 * holds both ids.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tile.master.connect.matching.game.R;

public final class ViewPromoSinglelineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button promoButton;

  @NonNull
  public final ImageView promoImage;

  private ViewPromoSinglelineBinding(@NonNull View rootView, @NonNull Button promoButton,
      @NonNull ImageView promoImage) {
    this.rootView = rootView;
    this.promoButton = promoButton;
    this.promoImage = promoImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPromoSinglelineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added straight into parent, so bind searches parent rather than a
    // separate inflated root.
    inflater.inflate(R.layout.view_promo_singleline, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPromoSinglelineBinding bind(@NonNull View rootView) {
    int id;
    // promoButton is checked first. If it is missing, promoImage is never looked up and the error
    // names promoButton.
    missingId: {
      id = R.id.promoButton;
      Button promoButton = ViewBindings.findChildViewById(rootView, id);
      if (promoButton == null) {
        break missingId;
      }

      id = R.id.promoImage;
      ImageView promoImage = ViewBindings.findChildViewById(rootView, id);
      if (promoImage == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any View type that holds both children is accepted.
      return new ViewPromoSinglelineBinding(rootView, promoButton, promoImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
