/*
 * Binds the views of one advent level: three images, two Lottie animation views and three text
 * views under a ConstraintLayout root. The inflate overloads create the layout, attach it only on
 * request, and pass its root to bind. bind looks up the eight children one by one and throws as
 * soon as one is missing, so a returned binding always has every field filled.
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

import com.jalralix.threetiles.R;
import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

public final class ViewAdventLevelBinding implements ViewBinding {
  /**
   * Comes from the view passed to bind, cast to ConstraintLayout, so binding a view of another
   * type throws ClassCastException once all children have been found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final TextView day;

  @NonNull
  public final TrueLottieAnimationView gift;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final TrueLottieAnimationView mainImageLottie;

  @NonNull
  public final TextView month;

  @NonNull
  public final TextView number;

  private ViewAdventLevelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView adIcon,
      @NonNull ImageView checkmark, @NonNull TextView day,
      @NonNull TrueLottieAnimationView gift, @NonNull ImageView mainImage,
      @NonNull TrueLottieAnimationView mainImageLottie, @NonNull TextView month,
      @NonNull TextView number) {
    this.rootView = rootView;
    this.adIcon = adIcon;
    this.checkmark = checkmark;
    this.day = day;
    this.gift = gift;
    this.mainImage = mainImage;
    this.mainImageLottie = mainImageLottie;
    this.month = month;
    this.number = number;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdventLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller gets a detached root without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdventLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that attaching happens in exactly one place, the addView below.
    // That means attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_advent_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdventLevelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several are missing; with gift
      // and number both absent, the message names gift.
      id = R.id.ad_icon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.gift;
      TrueLottieAnimationView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.main_image_lottie;
      // The still image and the Lottie view are separate required children, so the layout must
      // contain both even if only one is shown at a time.
      TrueLottieAnimationView mainImageLottie = ViewBindings.findChildViewById(rootView, id);
      if (mainImageLottie == null) {
        break missingId;
      }

      id = R.id.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded; the cast is the last check that can fail.
      return new ViewAdventLevelBinding((ConstraintLayout) rootView, adIcon, checkmark, day, gift,
          mainImage, mainImageLottie, month, number);
    }
    // Maps the id to its resource name, for example com.jalralix.threetiles:id/checkmark, so the
    // exception says which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
