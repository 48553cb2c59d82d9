/*
 * Binds the view_tle_level layout, a ConstraintLayout root with six required children: two image
 * views, two TrueLottieAnimationView instances and two text views. inflate creates the tree,
 * optionally adds it to a parent, and hands the root to bind. bind resolves each id in turn and
 * builds the binding only when all are present, otherwise throwing with the first missing view's
 * resource name.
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

public final class ViewTleLevelBinding implements ViewBinding {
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

  private ViewTleLevelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkmark,
      @NonNull TrueLottieAnimationView gift, @NonNull ImageView mainImage,
      @NonNull TrueLottieAnimationView mainImageLottie, @NonNull TextView number,
      @NonNull TextView timer) {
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
  public static ViewTleLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and false, so the root has no container layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTleLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout root. addView below does the
    // optional attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_tle_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTleLevelBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Order is checkmark, gift, mainImage, mainImageLottie, number, timer; if both gift and timer
    // are absent, the exception names gift.
    missingId: {
      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.gift;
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
      // The lookup's type is inferred from this variable, so the view with this id must be a
      // TrueLottieAnimationView or subclass, or a ClassCastException is thrown.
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

      // Reached only if all six lookups found a view; the root cast throws if the layout root is
      // not a ConstraintLayout.
      return new ViewTleLevelBinding((ConstraintLayout) rootView, checkmark, gift, mainImage,
          mainImageLottie, number, timer);
    }
    // Converts the id of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
