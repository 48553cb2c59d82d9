/*
 * Binds a single-line in-app promo, a button and an image, onto a parent supplied by the caller.
 * inflate adds the layout's views into that parent and binds the parent as the root. bind throws
 * with the name of the first of the two ids it cannot find.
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

import com.jalralix.threetiles.R;

public final class ViewPromoInappSinglelineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button promoButton;

  @NonNull
  public final ImageView promoImage;

  private ViewPromoInappSinglelineBinding(@NonNull View rootView, @NonNull Button promoButton,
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
  public static ViewPromoInappSinglelineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails a null parent at once with the message "parent", since there is nowhere to attach the
    // views and nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflater attaches to the non-null parent, so parent, not the returned view, becomes the
    // root.
    inflater.inflate(R.layout.view_promo_inapp_singleline, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPromoInappSinglelineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.promo_button;
      Button promoButton = ViewBindings.findChildViewById(rootView, id);
      if (promoButton == null) {
        break missingId;
      }

      id = R.id.promo_image;
      ImageView promoImage = ViewBindings.findChildViewById(rootView, id);
      if (promoImage == null) {
        break missingId;
      }

      return new ViewPromoInappSinglelineBinding(rootView, promoButton, promoImage);
    }
    // If both views are missing, the button is checked first, so the message names
    // com.jalralix.threetiles:id/promo_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
