/*
 * Binds a single-booster promotion layout: a background, one booster icon and label, a promo
 * button and left and right spacers. inflate attaches the layout to the caller's parent and binds
 * against that parent, making it the root. bind resolves the six children in order and throws
 * NullPointerException naming the first that is absent.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tile.master.connect.matching.game.R;

public final class ViewPromoBoostersSingleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView boosterIcon1;

  @NonNull
  public final TextView boosterLabel1;

  @NonNull
  public final Space left;

  @NonNull
  public final Button promoButton;

  @NonNull
  public final Space right;

  private ViewPromoBoostersSingleBinding(@NonNull View rootView, @NonNull View background,
      @NonNull ImageView boosterIcon1, @NonNull TextView boosterLabel1, @NonNull Space left,
      @NonNull Button promoButton, @NonNull Space right) {
    this.rootView = rootView;
    this.background = background;
    this.boosterIcon1 = boosterIcon1;
    this.boosterLabel1 = boosterLabel1;
    this.left = left;
    this.promoButton = promoButton;
    this.right = right;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPromoBoostersSingleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.background;
      // background is looked up first, so when several children are missing the error reports it
      // before the others.
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.boosterIcon1;
      ImageView boosterIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (boosterIcon1 == null) {
        break missingId;
      }

      id = R.id.boosterLabel1;
      TextView boosterLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (boosterLabel1 == null) {
        break missingId;
      }

      // This spacer id, like right below, is taken from another package's R class and must match
      // the id value used in the layout.
      id = sg.bigo.ads.R.id.left;
      Space left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.promoButton;
      Button promoButton = ViewBindings.findChildViewById(rootView, id);
      if (promoButton == null) {
        break missingId;
      }

      id = sg.bigo.ads.R.id.right;
      Space right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      return new ViewPromoBoostersSingleBinding(rootView, background, boosterIcon1,
          boosterLabel1, left, promoButton, right);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewPromoBoostersSingleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused explicitly, because the annotation does not stop null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root the inflater attaches the views to parent, so bind searches parent for
    // them.
    inflater.inflate(R.layout.view_promo_boosters_single, parent);
    return bind(parent);
  }
}
