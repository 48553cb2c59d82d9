/*
 * Binds the dialog_debug_meta_prices layout: background and dim views, a close ImageButton, an
 * inner dialogContent ConstraintLayout and two TextView fields, prices and validationResult. The
 * inflate overloads build the tree and call bind. bind checks all six views in order and either
 * returns a binding with every field set or throws a NullPointerException with the resource name
 * of the first missing one. Callers reach the views through the public final fields and the root
 * through getRoot.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tile.master.connect.matching.game.R;

public final class DialogDebugMetaPricesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final ImageButton closeBtn;

  /**
   * A ConstraintLayout below the root and distinct from rootView; bind finds it by id like any
   * other child.
   */
  @NonNull
  public final ConstraintLayout dialogContent;

  @NonNull
  public final View dim;

  @NonNull
  public final TextView prices;

  @NonNull
  public final TextView validationResult;

  private DialogDebugMetaPricesBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull ImageButton closeBtn,
      @NonNull ConstraintLayout dialogContent, @NonNull View dim, @NonNull TextView prices,
      @NonNull TextView validationResult) {
    this.rootView = rootView;
    this.background = background;
    this.closeBtn = closeBtn;
    this.dialogContent = dialogContent;
    this.dim = dim;
    this.prices = prices;
    this.validationResult = validationResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDebugMetaPricesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDebugMetaPricesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout parameters only; attaching is left to the addView call below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_debug_meta_prices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDebugMetaPricesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // This id constant comes from another package's R class rather than the app's; the lookup
      // depends only on the int value it holds.
      id = com.obnenor.advertizer.R.id.closeBtn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dialogContent;
      ConstraintLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dim;
      View dim = ViewBindings.findChildViewById(rootView, id);
      if (dim == null) {
        break missingId;
      }

      id = R.id.prices;
      TextView prices = ViewBindings.findChildViewById(rootView, id);
      if (prices == null) {
        break missingId;
      }

      id = R.id.validationResult;
      TextView validationResult = ViewBindings.findChildViewById(rootView, id);
      if (validationResult == null) {
        break missingId;
      }

      // The six found views are passed in field order; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new DialogDebugMetaPricesBinding((ConstraintLayout) rootView, background, closeBtn,
          dialogContent, dim, prices, validationResult);
    }
    // When execution reaches this point, id still holds the last value set, which is the id whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
