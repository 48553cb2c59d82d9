/*
 * Binds a multi-line in-app promo block onto a caller's parent: a content container, two text
 * labels, a button and an image. inflate adds the layout's views directly into the parent and
 * binds the parent as the root. bind checks the five required children in order and reports the
 * first absent id. Because the root is whatever view the caller passes, it is typed as a plain
 * View and never cast.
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

import com.jalralix.threetiles.R;

public final class ViewPromoInappMultilineBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or the view given to bind, so its type depends on the
   * caller.
   */
  @NonNull
  private final View rootView;

  /**
   * Is looked up as a child, unlike a root reused as a container, so it must carry the
   * content_info id below the root.
   */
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

  private ViewPromoInappMultilineBinding(@NonNull View rootView,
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
  public static ViewPromoInappMultilineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not checked at run time; this makes a null parent fail at once with the
    // message "parent" instead of somewhere inside inflation or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, the inflater attaches the new views to parent, so the
    // returned view is ignored and parent is bound.
    inflater.inflate(R.layout.view_promo_inapp_multiline, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPromoInappMultilineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content_info;
      ConstraintLayout contentInfo = ViewBindings.findChildViewById(rootView, id);
      if (contentInfo == null) {
        break missingId;
      }

      // With both labels absent, first_item_label is checked first and is the one reported.
      id = R.id.first_item_label;
      TextView firstItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstItemLabel == null) {
        break missingId;
      }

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

      id = R.id.second_item_label;
      TextView secondItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondItemLabel == null) {
        break missingId;
      }

      return new ViewPromoInappMultilineBinding(rootView, contentInfo, firstItemLabel, promoButton,
          promoImage, secondItemLabel);
    }
    // Names the missing child in the message, for example com.jalralix.threetiles:id/promo_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
