/*
 * Binds a promotion layout offering two boosters, each with a container, icon and label, plus a
 * background, a promo button and left and right spacers. inflate attaches the layout's views
 * directly to the caller's parent and then binds against that parent. The parent is therefore the
 * root returned by getRoot, and all ten children are searched beneath it. bind resolves the
 * children in a fixed order and stops at the first absent one with a NullPointerException naming
 * its resource.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tile.master.connect.matching.game.R;

public final class ViewPromoBoostersDoubleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View background;

  @NonNull
  public final LinearLayout booster1;

  @NonNull
  public final LinearLayout booster2;

  @NonNull
  public final ImageView boosterIcon1;

  @NonNull
  public final ImageView boosterIcon2;

  @NonNull
  public final TextView boosterLabel1;

  @NonNull
  public final TextView boosterLabel2;

  @NonNull
  public final Space left;

  @NonNull
  public final Button promoButton;

  @NonNull
  public final Space right;

  private ViewPromoBoostersDoubleBinding(@NonNull View rootView, @NonNull View background,
      @NonNull LinearLayout booster1, @NonNull LinearLayout booster2,
      @NonNull ImageView boosterIcon1, @NonNull ImageView boosterIcon2,
      @NonNull TextView boosterLabel1, @NonNull TextView boosterLabel2, @NonNull Space left,
      @NonNull Button promoButton, @NonNull Space right) {
    this.rootView = rootView;
    this.background = background;
    this.booster1 = booster1;
    this.booster2 = booster2;
    this.boosterIcon1 = boosterIcon1;
    this.boosterIcon2 = boosterIcon2;
    this.boosterLabel1 = boosterLabel1;
    this.boosterLabel2 = boosterLabel2;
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
  public static ViewPromoBoostersDoubleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      // Order matters for error reporting: with several children missing, the message names
      // background before any later id.
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.booster1;
      LinearLayout booster1 = ViewBindings.findChildViewById(rootView, id);
      if (booster1 == null) {
        break missingId;
      }

      id = R.id.booster2;
      LinearLayout booster2 = ViewBindings.findChildViewById(rootView, id);
      if (booster2 == null) {
        break missingId;
      }

      id = R.id.boosterIcon1;
      ImageView boosterIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (boosterIcon1 == null) {
        break missingId;
      }

      id = R.id.boosterIcon2;
      ImageView boosterIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (boosterIcon2 == null) {
        break missingId;
      }

      id = R.id.boosterLabel1;
      TextView boosterLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (boosterLabel1 == null) {
        break missingId;
      }

      id = R.id.boosterLabel2;
      TextView boosterLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (boosterLabel2 == null) {
        break missingId;
      }

      // The spacer ids are read from another package's R class, so a child must carry that exact
      // id value for the lookup to succeed.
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

      // Reaching this return means every lookup above was non-null, so all constructor arguments
      // satisfy their @NonNull annotations.
      return new ViewPromoBoostersDoubleBinding(rootView, background, booster1, booster2,
          boosterIcon1, boosterIcon2, boosterLabel1, boosterLabel2, left, promoButton, right);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewPromoBoostersDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so a null parent is refused here before
    // inflation, with a message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Giving parent as root attaches the inflated views to it, which is why bind is handed parent
    // instead of a separate inflated view.
    inflater.inflate(R.layout.view_promo_boosters_double, parent);
    return bind(parent);
  }
}
