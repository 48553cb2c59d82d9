/*
 * Adds a promo layout into a required parent and binds one Lottie animation view found under it,
 * keeping parent as the root View.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.work.R;

import com.airbnb.lottie.LottieAnimationView;

public final class ViewPromoTleXmasBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView icon;

  private ViewPromoTleXmasBinding(@NonNull View rootView, @NonNull LottieAnimationView icon) {
    this.rootView = rootView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPromoTleXmasBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is referenced through its full package because the short name R in this file is
    // the imported androidx.work class.
    inflater.inflate(tile.master.connect.matching.game.R.layout.view_promo_tle_xmas, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPromoTleXmasBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      // A null result, meaning no descendant has this id, breaks out to the exception below. There
      // is no other child to check.
      LottieAnimationView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new ViewPromoTleXmasBinding(rootView, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
