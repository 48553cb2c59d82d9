/*
 * Binds a promotion layout with a text badge, an image icon and a promo button. inflate attaches
 * the layout's views to the caller's parent and passes that parent to bind, so the parent is the
 * root. bind checks the three children in order and throws NullPointerException naming the first
 * missing one.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tile.master.connect.matching.game.R;

public final class ViewPromoRvBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView adBadge;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button promoButton;

  private ViewPromoRvBinding(@NonNull View rootView, @NonNull TextView adBadge,
      @NonNull ImageView icon, @NonNull Button promoButton) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.icon = icon;
    this.promoButton = promoButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPromoRvBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.adBadge;
      TextView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      // Unlike the other two lookups, this id is read from another package's R class, so the
      // layout's icon must carry that same id value.
      id = sg.bigo.ads.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.promoButton;
      Button promoButton = ViewBindings.findChildViewById(rootView, id);
      if (promoButton == null) {
        break missingId;
      }

      return new ViewPromoRvBinding(rootView, adBadge, icon, promoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewPromoRvBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, since @NonNull is only a compile-time hint.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent means no separate root view is returned for binding, so parent is
    // searched instead.
    inflater.inflate(R.layout.view_promo_rv, parent);
    return bind(parent);
  }
}
