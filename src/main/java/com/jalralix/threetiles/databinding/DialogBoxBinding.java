/*
 * Binds the views of the dialog_box layout to typed, final fields so callers can reach each one
 * without repeated lookups. Either inflate overload inflates the layout and hands the resulting
 * view to bind. Bind looks up every required child by ID in a fixed order and builds an instance
 * only when all are found. The first missing ID ends the search and is reported by its resource
 * name in a NullPointerException. The layout's top view must be a ConstraintLayout, since bind
 * casts it to that type and exposes it through both getRoot and the public root field.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

import tile.master.connect.matching.game.R;

/**
 * Instances keep no state beyond the view references found at bind time, so a binding stays valid
 * only as long as the view tree it was built from.
 */
public final class DialogBoxBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires to return
   * the top view of the bound layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final View backgroundColor;

  /**
   * First of the Space fields named boosterNfromM, one for each pair where M runs from 1 to 6 and
   * N from 1 up to M, 21 fields in all; bind requires every one of them to exist.
   */
  @NonNull
  public final Space booster1from1;

  @NonNull
  public final Space booster1from2;

  @NonNull
  public final Space booster1from3;

  @NonNull
  public final Space booster1from4;

  @NonNull
  public final Space booster1from5;

  @NonNull
  public final Space booster1from6;

  @NonNull
  public final Space booster2from2;

  @NonNull
  public final Space booster2from3;

  @NonNull
  public final Space booster2from4;

  @NonNull
  public final Space booster2from5;

  @NonNull
  public final Space booster2from6;

  @NonNull
  public final Space booster3from3;

  @NonNull
  public final Space booster3from4;

  @NonNull
  public final Space booster3from5;

  @NonNull
  public final Space booster3from6;

  @NonNull
  public final Space booster4from4;

  @NonNull
  public final Space booster4from5;

  @NonNull
  public final Space booster4from6;

  @NonNull
  public final Space booster5from5;

  @NonNull
  public final Space booster5from6;

  @NonNull
  public final Space booster6from6;

  @NonNull
  public final View boxAnchor;

  /**
   * boxCycle and boxOpen must be declared in the layout with this custom view class, or the typed
   * assignment in bind fails.
   */
  @NonNull
  public final TrueLottieAnimationView boxCycle;

  @NonNull
  public final TrueLottieAnimationView boxOpen;

  @NonNull
  public final View btnFrame;

  @NonNull
  public final ConstraintLayout doubleBtn;

  @NonNull
  public final TextView normalAdBadge;

  @NonNull
  public final Button normalBtn;

  @NonNull
  public final ImageView rays;

  @NonNull
  public final TextView ribbon;

  /**
   * Refers to the same ConstraintLayout as rootView, because bind casts the view it was given once
   * and passes it to both constructor parameters.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView secondaryBtn;

  @NonNull
  public final ImageView altero;

  /**
   * Private so that bind is the only way to build an instance; it only stores each argument and
   * relies on bind having already checked every view for null.
   */
  private DialogBoxBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout background,
      @NonNull View backgroundColor, @NonNull Space booster1from1, @NonNull Space booster1from2,
      @NonNull Space booster1from3, @NonNull Space booster1from4, @NonNull Space booster1from5,
      @NonNull Space booster1from6, @NonNull Space booster2from2, @NonNull Space booster2from3,
      @NonNull Space booster2from4, @NonNull Space booster2from5, @NonNull Space booster2from6,
      @NonNull Space booster3from3, @NonNull Space booster3from4, @NonNull Space booster3from5,
      @NonNull Space booster3from6, @NonNull Space booster4from4, @NonNull Space booster4from5,
      @NonNull Space booster4from6, @NonNull Space booster5from5, @NonNull Space booster5from6,
      @NonNull Space booster6from6, @NonNull View boxAnchor,
      @NonNull TrueLottieAnimationView boxCycle, @NonNull TrueLottieAnimationView boxOpen,
      @NonNull View btnFrame, @NonNull ConstraintLayout doubleBtn, @NonNull TextView normalAdBadge,
      @NonNull Button normalBtn, @NonNull ImageView rays, @NonNull TextView ribbon,
      @NonNull ConstraintLayout root, @NonNull TextView secondaryBtn, @NonNull ImageView altero) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundColor = backgroundColor;
    this.booster1from1 = booster1from1;
    this.booster1from2 = booster1from2;
    this.booster1from3 = booster1from3;
    this.booster1from4 = booster1from4;
    this.booster1from5 = booster1from5;
    this.booster1from6 = booster1from6;
    this.booster2from2 = booster2from2;
    this.booster2from3 = booster2from3;
    this.booster2from4 = booster2from4;
    this.booster2from5 = booster2from5;
    this.booster2from6 = booster2from6;
    this.booster3from3 = booster3from3;
    this.booster3from4 = booster3from4;
    this.booster3from5 = booster3from5;
    this.booster3from6 = booster3from6;
    this.booster4from4 = booster4from4;
    this.booster4from5 = booster4from5;
    this.booster4from6 = booster4from6;
    this.booster5from5 = booster5from5;
    this.booster5from6 = booster5from6;
    this.booster6from6 = booster6from6;
    this.boxAnchor = boxAnchor;
    this.boxCycle = boxCycle;
    this.boxOpen = boxOpen;
    this.btnFrame = btnFrame;
    this.doubleBtn = doubleBtn;
    this.normalAdBadge = normalAdBadge;
    this.normalBtn = normalBtn;
    this.rays = rays;
    this.ribbon = ribbon;
    this.root = root;
    this.secondaryBtn = secondaryBtn;
    this.altero = altero;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so layout parameters declared on the layout's
   * top view are not resolved against any container, and the caller must add the returned root
   * itself.
   */
  @NonNull
  public static DialogBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false here and the view is added by hand afterwards, so root stays
    // the layout's own top view rather than the parent that LayoutInflater would return when
    // attaching; bind needs that top view to search for the children and to cast it.
    View root = inflater.inflate(R.layout.dialog_box, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBoxBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below with id still
    // holding the ID that was not found; a pass in which every view is found ends in the return
    // and never reaches that path.
    missingId: {
      id = R.id.background;
      // The search covers the views under rootView, and the result is assigned to the declared
      // type, so a view that has this ID but a different class fails with ClassCastException
      // rather than with the missing-view error.
      FrameLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.backgroundColor;
      View backgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (backgroundColor == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so if, for example, booster1from1 and boxOpen are both
      // absent, only booster1from1 is named in the error.
      id = R.id.booster1from1;
      Space booster1from1 = ViewBindings.findChildViewById(rootView, id);
      if (booster1from1 == null) {
        break missingId;
      }

      id = R.id.booster1from2;
      Space booster1from2 = ViewBindings.findChildViewById(rootView, id);
      if (booster1from2 == null) {
        break missingId;
      }

      id = R.id.booster1from3;
      Space booster1from3 = ViewBindings.findChildViewById(rootView, id);
      if (booster1from3 == null) {
        break missingId;
      }

      id = R.id.booster1from4;
      Space booster1from4 = ViewBindings.findChildViewById(rootView, id);
      if (booster1from4 == null) {
        break missingId;
      }

      id = R.id.booster1from5;
      Space booster1from5 = ViewBindings.findChildViewById(rootView, id);
      if (booster1from5 == null) {
        break missingId;
      }

      id = R.id.booster1from6;
      Space booster1from6 = ViewBindings.findChildViewById(rootView, id);
      if (booster1from6 == null) {
        break missingId;
      }

      id = R.id.booster2from2;
      Space booster2from2 = ViewBindings.findChildViewById(rootView, id);
      if (booster2from2 == null) {
        break missingId;
      }

      id = R.id.booster2from3;
      Space booster2from3 = ViewBindings.findChildViewById(rootView, id);
      if (booster2from3 == null) {
        break missingId;
      }

      id = R.id.booster2from4;
      Space booster2from4 = ViewBindings.findChildViewById(rootView, id);
      if (booster2from4 == null) {
        break missingId;
      }

      id = R.id.booster2from5;
      Space booster2from5 = ViewBindings.findChildViewById(rootView, id);
      if (booster2from5 == null) {
        break missingId;
      }

      id = R.id.booster2from6;
      Space booster2from6 = ViewBindings.findChildViewById(rootView, id);
      if (booster2from6 == null) {
        break missingId;
      }

      id = R.id.booster3from3;
      Space booster3from3 = ViewBindings.findChildViewById(rootView, id);
      if (booster3from3 == null) {
        break missingId;
      }

      id = R.id.booster3from4;
      Space booster3from4 = ViewBindings.findChildViewById(rootView, id);
      if (booster3from4 == null) {
        break missingId;
      }

      id = R.id.booster3from5;
      Space booster3from5 = ViewBindings.findChildViewById(rootView, id);
      if (booster3from5 == null) {
        break missingId;
      }

      id = R.id.booster3from6;
      Space booster3from6 = ViewBindings.findChildViewById(rootView, id);
      if (booster3from6 == null) {
        break missingId;
      }

      id = R.id.booster4from4;
      Space booster4from4 = ViewBindings.findChildViewById(rootView, id);
      if (booster4from4 == null) {
        break missingId;
      }

      id = R.id.booster4from5;
      Space booster4from5 = ViewBindings.findChildViewById(rootView, id);
      if (booster4from5 == null) {
        break missingId;
      }

      id = R.id.booster4from6;
      Space booster4from6 = ViewBindings.findChildViewById(rootView, id);
      if (booster4from6 == null) {
        break missingId;
      }

      id = R.id.booster5from5;
      Space booster5from5 = ViewBindings.findChildViewById(rootView, id);
      if (booster5from5 == null) {
        break missingId;
      }

      id = R.id.booster5from6;
      Space booster5from6 = ViewBindings.findChildViewById(rootView, id);
      if (booster5from6 == null) {
        break missingId;
      }

      id = R.id.booster6from6;
      Space booster6from6 = ViewBindings.findChildViewById(rootView, id);
      if (booster6from6 == null) {
        break missingId;
      }

      id = R.id.boxAnchor;
      View boxAnchor = ViewBindings.findChildViewById(rootView, id);
      if (boxAnchor == null) {
        break missingId;
      }

      id = R.id.boxCycle;
      TrueLottieAnimationView boxCycle = ViewBindings.findChildViewById(rootView, id);
      if (boxCycle == null) {
        break missingId;
      }

      id = R.id.boxOpen;
      TrueLottieAnimationView boxOpen = ViewBindings.findChildViewById(rootView, id);
      if (boxOpen == null) {
        break missingId;
      }

      id = R.id.btnFrame;
      View btnFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnFrame == null) {
        break missingId;
      }

      id = R.id.doubleBtn;
      ConstraintLayout doubleBtn = ViewBindings.findChildViewById(rootView, id);
      if (doubleBtn == null) {
        break missingId;
      }

      id = R.id.normalAdBadge;
      TextView normalAdBadge = ViewBindings.findChildViewById(rootView, id);
      if (normalAdBadge == null) {
        break missingId;
      }

      id = R.id.normalBtn;
      Button normalBtn = ViewBindings.findChildViewById(rootView, id);
      if (normalBtn == null) {
        break missingId;
      }

      id = R.id.rays;
      ImageView rays = ViewBindings.findChildViewById(rootView, id);
      if (rays == null) {
        break missingId;
      }

      id = R.id.ribbon;
      TextView ribbon = ViewBindings.findChildViewById(rootView, id);
      if (ribbon == null) {
        break missingId;
      }

      // The cast happens after ribbon is found but before secondaryBtn is looked up, so a top view
      // that is not a ConstraintLayout throws ClassCastException here, and only once every earlier
      // ID has been found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.secondaryBtn;
      TextView secondaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondaryBtn == null) {
        break missingId;
      }

      // Last required view; when it is found, every local above is non-null and the constructor
      // can be called.
      id = R.id.altero;
      ImageView altero = ViewBindings.findChildViewById(rootView, id);
      if (altero == null) {
        break missingId;
      }

      return new DialogBoxBinding((ConstraintLayout) rootView, background, backgroundColor,
          booster1from1, booster1from2, booster1from3, booster1from4, booster1from5, booster1from6,
          booster2from2, booster2from3, booster2from4, booster2from5, booster2from6, booster3from3,
          booster3from4, booster3from5, booster3from6, booster4from4, booster4from5, booster4from6,
          booster5from5, booster5from6, booster6from6, boxAnchor, boxCycle, boxOpen, btnFrame,
          doubleBtn, normalAdBadge, normalBtn, rays, ribbon, root, secondaryBtn, altero);
    }
    // Reached only through a break, so id holds the one lookup that failed; getResourceName turns
    // it into a readable package:type/name string and would itself throw
    // Resources.NotFoundException for an ID the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout change that drops or renames a required ID therefore shows up at bind time with the
    // view's name in the message, instead of later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
