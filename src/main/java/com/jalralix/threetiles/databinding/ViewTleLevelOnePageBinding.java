/*
 * Binds the view_tle_level_one_page layout with the same six fields, types and lookup order as
 * ViewTleLevelBinding; only the layout resource differs. inflate builds the tree, optionally
 * attaches it, and passes the root to bind. bind resolves checkmark, gift, mainImage,
 * mainImageLottie, number and timer in turn, creating the binding only if every one is present and
 * otherwise throwing with the first missing view's resource name.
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

import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

import tile.master.connect.matching.game.R;

public final class ViewTleLevelOnePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final TrueLottieAnimationView gift;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final TrueLottieAnimationView mainImageLottie;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView timer;

  private ViewTleLevelOnePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkmark, @NonNull TrueLottieAnimationView gift,
      @NonNull ImageView mainImage, @NonNull TrueLottieAnimationView mainImageLottie,
      @NonNull TextView number, @NonNull TextView timer) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.gift = gift;
    this.mainImage = mainImage;
    this.mainImageLottie = mainImageLottie;
    this.number = number;
    this.timer = timer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTleLevelOnePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is a detached root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTleLevelOnePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root. Attaching happens only
    // through addView below, which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_tle_level_one_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTleLevelOnePageBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Each id is tried in field order and the first absent one ends the block; if only number and
    // timer are missing, the message names number.
    missingId: {
      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.gift;
      // Both lottie lookups infer their type from the variable, so the layout must use
      // TrueLottieAnimationView or a subclass for gift and mainImageLottie.
      TrueLottieAnimationView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.mainImage;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.mainImageLottie;
      TrueLottieAnimationView mainImageLottie = ViewBindings.findChildViewById(rootView, id);
      if (mainImageLottie == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // Runs only after all six views were found; the root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ViewTleLevelOnePageBinding((ConstraintLayout) rootView, checkmark, gift, mainImage,
          mainImageLottie, number, timer);
    }
    // Maps the id left by the failed lookup to its resource name so the exception names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
