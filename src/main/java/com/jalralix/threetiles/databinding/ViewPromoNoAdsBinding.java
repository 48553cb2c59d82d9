/*
 * Gives typed access to one TrueLottieAnimationView in a promotion layout. inflate attaches the
 * views to the caller's parent and binds against it. R is imported from another package, so the
 * child id comes from there while the layout id is written fully qualified.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

import sg.bigo.ads.R;

public final class ViewPromoNoAdsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TrueLottieAnimationView icon;

  private ViewPromoNoAdsBinding(@NonNull View rootView, @NonNull TrueLottieAnimationView icon) {
    this.rootView = rootView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPromoNoAdsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here while id still holds the value that was searched for, and
    // that value goes into the error message.
    missingId: {
      id = R.id.icon;
      TrueLottieAnimationView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new ViewPromoNoAdsBinding(rootView, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewPromoNoAdsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(tile.master.connect.matching.game.R.layout.view_promo_no_ads, parent);
    return bind(parent);
  }
}
