/*
 * Resolves six children of a ConstraintLayout root into final fields: three
 * TrueLottieAnimationView instances, a FrameLayout of dividers and two plain Views. Both inflate
 * paths create the root detached from any parent, optionally add it to the given parent, then hand
 * it to bind. bind either returns a binding with all six fields set or throws.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

import tile.master.connect.matching.game.R;

public final class ViewChestProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrueLottieAnimationView bird;

  @NonNull
  public final TrueLottieAnimationView birdOpen;

  @NonNull
  public final TrueLottieAnimationView chest;

  @NonNull
  public final FrameLayout dividers;

  @NonNull
  public final View progressBg;

  @NonNull
  public final View progressFrame;

  private ViewChestProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrueLottieAnimationView bird, @NonNull TrueLottieAnimationView birdOpen,
      @NonNull TrueLottieAnimationView chest, @NonNull FrameLayout dividers,
      @NonNull View progressBg, @NonNull View progressFrame) {
    this.rootView = rootView;
    this.bird = bird;
    this.birdOpen = birdOpen;
    this.chest = chest;
    this.dividers = dividers;
    this.progressBg = progressBg;
    this.progressFrame = progressFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChestProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent. The root then gets no parent-derived layout
    // params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChestProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach set to false lets the inflater build matching layout params
    // while leaving the adding to the explicit step below.
    View root = inflater.inflate(R.layout.view_chest_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChestProgressBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; its id goes into the error message.
    int id;
    // Lookups run in field order, and id is set before each one, so on break it names the child
    // that was not found. For example, with both dividers and progressBg absent, the message names
    // dividers.
    missingId: {
      id = R.id.bird;
      // The generic result is cast at the assignment, so a view with this id that is not a
      // TrueLottieAnimationView fails with a ClassCastException.
      TrueLottieAnimationView bird = ViewBindings.findChildViewById(rootView, id);
      if (bird == null) {
        break missingId;
      }

      id = R.id.birdOpen;
      TrueLottieAnimationView birdOpen = ViewBindings.findChildViewById(rootView, id);
      if (birdOpen == null) {
        break missingId;
      }

      id = R.id.chest;
      TrueLottieAnimationView chest = ViewBindings.findChildViewById(rootView, id);
      if (chest == null) {
        break missingId;
      }

      id = R.id.dividers;
      FrameLayout dividers = ViewBindings.findChildViewById(rootView, id);
      if (dividers == null) {
        break missingId;
      }

      id = R.id.progressBg;
      View progressBg = ViewBindings.findChildViewById(rootView, id);
      if (progressBg == null) {
        break missingId;
      }

      id = R.id.progressFrame;
      View progressFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view; the root must also be a
      // ConstraintLayout for the cast to succeed.
      return new ViewChestProgressBinding((ConstraintLayout) rootView, bird, birdOpen, chest,
          dividers, progressBg, progressFrame);
    }
    // getResourceName turns the int id into its package-qualified name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
