/*
 * Inflates or binds a ConstraintLayout level cell and holds its six children: checkmark, frame and
 * lock images, a Lottie main image, and number and timer texts. Every inflate path ends in bind.
 * bind fetches the children by id in field order and builds the binding only when all six are
 * present, casting the root to ConstraintLayout.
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

import com.airbnb.lottie.LottieAnimationView;

import tile.master.connect.matching.game.R;

public final class ViewXmasLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final ImageView frame;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final LottieAnimationView mainImageLottie;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView timer;

  private ViewXmasLevelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkmark,
      @NonNull ImageView frame, @NonNull ImageView lock,
      @NonNull LottieAnimationView mainImageLottie, @NonNull TextView number,
      @NonNull TextView timer) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.frame = frame;
    this.lock = lock;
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
  public static ViewXmasLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from one and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewXmasLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params. The explicit addView below keeps
    // the returned view the layout root, and it needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_xmas_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewXmasLevelBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break leaves the first missing id. For example, a layout
    // lacking lock reports lock, and mainImageLottie, number and timer are not searched.
    missingId: {
      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.frame;
      ImageView frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.mainImageLottie;
      LottieAnimationView mainImageLottie = ViewBindings.findChildViewById(rootView, id);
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

      // The cast expects the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all children were found.
      return new ViewXmasLevelBinding((ConstraintLayout) rootView, checkmark, frame, lock,
          mainImageLottie, number, timer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
