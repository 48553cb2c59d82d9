/*
 * Inflates a promo layout straight into a caller-supplied parent and binds five children from it:
 * a content ConstraintLayout, two item labels, a button and an image. The parent itself becomes
 * the binding's root, rather than the layout's own top view. So bind searches the parent and keeps
 * it uncast as a plain View.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tile.master.connect.matching.game.R;

public final class ViewPromoMultilineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout contentInfo;

  @NonNull
  public final TextView firstItemLabel;

  @NonNull
  public final Button promoButton;

  @NonNull
  public final ImageView promoImage;

  @NonNull
  public final TextView secondItemLabel;

  private ViewPromoMultilineBinding(@NonNull View rootView,
      @NonNull ConstraintLayout contentInfo, @NonNull TextView firstItemLabel,
      @NonNull Button promoButton, @NonNull ImageView promoImage,
      @NonNull TextView secondItemLabel) {
    this.rootView = rootView;
    this.contentInfo = contentInfo;
    this.firstItemLabel = firstItemLabel;
    this.promoButton = promoButton;
    this.promoImage = promoImage;
    this.secondItemLabel = secondItemLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPromoMultilineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because the layout is added into it and then used as the root. The
    // explicit check fails with the name "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, so the layout's views become
    // descendants of parent and the return value is not needed.
    inflater.inflate(R.layout.view_promo_multiline, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPromoMultilineBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in field order. Any one missing stops the search and the message names
    // that id; for example, a missing promoButton is reported even when both labels exist.
    missingId: {
      id = R.id.contentInfo;
      ConstraintLayout contentInfo = ViewBindings.findChildViewById(rootView, id);
      if (contentInfo == null) {
        break missingId;
      }

      id = R.id.firstItemLabel;
      TextView firstItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstItemLabel == null) {
        break missingId;
      }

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

      id = R.id.secondItemLabel;
      TextView secondItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondItemLabel == null) {
        break missingId;
      }

      return new ViewPromoMultilineBinding(rootView, contentInfo, firstItemLabel, promoButton,
          promoImage, secondItemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
