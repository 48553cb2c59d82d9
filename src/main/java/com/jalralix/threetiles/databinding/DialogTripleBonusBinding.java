/*
 * Holds typed references to the views of the dialog_triple_bonus layout, so callers reach its
 * three booster slots and their counters, icons and titles, the collect button and the other named
 * views without their own lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind is the only path to an instance: it resolves each required child in a fixed order and
 * either returns a binding with every field set or throws naming the first child it could not
 * find. getRoot hands back the ConstraintLayout root for the caller to place.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tile.master.connect.matching.game.R;

/**
 * The constructor is private, so instances come only from bind; every field is final and set once,
 * so a binding stays tied to the one view tree it was made from.
 */
public final class DialogTripleBonusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final View backgroundColor;

  @NonNull
  public final FrameLayout booster1;

  @NonNull
  public final FrameLayout booster2;

  @NonNull
  public final FrameLayout booster3;

  @NonNull
  public final TextView boosterCounter1;

  @NonNull
  public final TextView boosterCounter2;

  @NonNull
  public final TextView boosterCounter3;

  @NonNull
  public final ImageView boosterIcon1;

  @NonNull
  public final ImageView boosterIcon2;

  @NonNull
  public final ImageView boosterIcon3;

  @NonNull
  public final TextView boosterTitle1;

  @NonNull
  public final TextView boosterTitle2;

  @NonNull
  public final TextView boosterTitle3;

  @NonNull
  public final View center;

  @NonNull
  public final Button collectBtn;

  @NonNull
  public final ImageView rays;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView altero;

  /**
   * bind is the only caller, and it passes only views whose lookups returned non-null, which is
   * what backs the NonNull annotations on the fields.
   */
  private DialogTripleBonusBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout background, @NonNull View backgroundColor,
      @NonNull FrameLayout booster1, @NonNull FrameLayout booster2, @NonNull FrameLayout booster3,
      @NonNull TextView boosterCounter1, @NonNull TextView boosterCounter2,
      @NonNull TextView boosterCounter3, @NonNull ImageView boosterIcon1,
      @NonNull ImageView boosterIcon2, @NonNull ImageView boosterIcon3,
      @NonNull TextView boosterTitle1, @NonNull TextView boosterTitle2,
      @NonNull TextView boosterTitle3, @NonNull View center, @NonNull Button collectBtn,
      @NonNull ImageView rays, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull ImageView altero) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundColor = backgroundColor;
    this.booster1 = booster1;
    this.booster2 = booster2;
    this.booster3 = booster3;
    this.boosterCounter1 = boosterCounter1;
    this.boosterCounter2 = boosterCounter2;
    this.boosterCounter3 = boosterCounter3;
    this.boosterIcon1 = boosterIcon1;
    this.boosterIcon2 = boosterIcon2;
    this.boosterIcon3 = boosterIcon3;
    this.boosterTitle1 = boosterTitle1;
    this.boosterTitle2 = boosterTitle2;
    this.boosterTitle3 = boosterTitle3;
    this.center = center;
    this.collectBtn = collectBtn;
    this.rays = rays;
    this.subtitle = subtitle;
    this.title = title;
    this.altero = altero;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTripleBonusBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is not attached; the caller
    // must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTripleBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself rather than the
    // parent, while a non-null parent still supplies layout params for the root's layout_
    // attributes.
    View root = inflater.inflate(R.layout.dialog_triple_bonus, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing the exception comes after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogTripleBonusBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the failing resource
    // id; only a full pass over all lookups reaches the return.
    missingId: {
      id = R.id.background;
      // The generic return is cast to the assignment's type, so a view with this id that is not a
      // FrameLayout fails here with ClassCastException instead of reaching the null check.
      FrameLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.backgroundColor;
      View backgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (backgroundColor == null) {
        break missingId;
      }

      id = R.id.booster1;
      FrameLayout booster1 = ViewBindings.findChildViewById(rootView, id);
      if (booster1 == null) {
        break missingId;
      }

      id = R.id.booster2;
      FrameLayout booster2 = ViewBindings.findChildViewById(rootView, id);
      if (booster2 == null) {
        break missingId;
      }

      id = R.id.booster3;
      FrameLayout booster3 = ViewBindings.findChildViewById(rootView, id);
      if (booster3 == null) {
        break missingId;
      }

      id = R.id.boosterCounter1;
      TextView boosterCounter1 = ViewBindings.findChildViewById(rootView, id);
      if (boosterCounter1 == null) {
        break missingId;
      }

      id = R.id.boosterCounter2;
      TextView boosterCounter2 = ViewBindings.findChildViewById(rootView, id);
      if (boosterCounter2 == null) {
        break missingId;
      }

      id = R.id.boosterCounter3;
      TextView boosterCounter3 = ViewBindings.findChildViewById(rootView, id);
      if (boosterCounter3 == null) {
        break missingId;
      }

      id = R.id.boosterIcon1;
      ImageView boosterIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (boosterIcon1 == null) {
        break missingId;
      }

      id = R.id.boosterIcon2;
      ImageView boosterIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (boosterIcon2 == null) {
        break missingId;
      }

      id = R.id.boosterIcon3;
      ImageView boosterIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (boosterIcon3 == null) {
        break missingId;
      }

      id = R.id.boosterTitle1;
      TextView boosterTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (boosterTitle1 == null) {
        break missingId;
      }

      id = R.id.boosterTitle2;
      TextView boosterTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (boosterTitle2 == null) {
        break missingId;
      }

      id = R.id.boosterTitle3;
      TextView boosterTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (boosterTitle3 == null) {
        break missingId;
      }

      // Unlike most ids here, this one is read from an R class in another package; it must match
      // the id of the center view in dialog_triple_bonus for the lookup to succeed.
      id = com.google.android.gms.auth.api.R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.collectBtn;
      Button collectBtn = ViewBindings.findChildViewById(rootView, id);
      if (collectBtn == null) {
        break missingId;
      }

      id = R.id.rays;
      ImageView rays = ViewBindings.findChildViewById(rootView, id);
      if (rays == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // title's id also comes from another package's R class, so the same matching requirement
      // applies.
      id = sg.bigo.ads.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.altero;
      ImageView altero = ViewBindings.findChildViewById(rootView, id);
      if (altero == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException, and only after all twenty child lookups have succeeded.
      return new DialogTripleBonusBinding((ConstraintLayout) rootView, background, backgroundColor,
          booster1, booster2, booster3, boosterCounter1, boosterCounter2, boosterCounter3,
          boosterIcon1, boosterIcon2, boosterIcon3, boosterTitle1, boosterTitle2, boosterTitle3,
          center, collectBtn, rays, subtitle, title, altero);
    }
    // Reached only through break. getResourceName turns the recorded id into a name of the form
    // package:id/entry, so a missing rays view yields a message ending in id/rays.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
