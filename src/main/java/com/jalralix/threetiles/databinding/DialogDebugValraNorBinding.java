/*
 * Binds the dialog_debug_tile_race layout to typed fields: background and dim views, a close
 * ImageButton, an inner dialogContent ConstraintLayout and one TextView named text. inflate
 * creates the tree and hands the root to bind. bind returns a binding once all five views are
 * found, and otherwise throws a NullPointerException naming the first absent id.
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

public final class DialogDebugValraNorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ConstraintLayout dialogContent;

  @NonNull
  public final View dim;

  @NonNull
  public final TextView text;

  private DialogDebugValraNorBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull ImageButton closeBtn,
      @NonNull ConstraintLayout dialogContent, @NonNull View dim, @NonNull TextView text) {
    this.rootView = rootView;
    this.background = background;
    this.closeBtn = closeBtn;
    this.dialogContent = dialogContent;
    this.dim = dim;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDebugValraNorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDebugValraNorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so the call returns the layout root, which bind then requires to
    // be a ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_debug_tile_race, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDebugValraNorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // closeBtn and text both take their id constants from other packages' R classes; only the
      // int value reaches findChildViewById.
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

      id = sg.bigo.ads.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The five found views are passed in field order; the root cast fails with
      // ClassCastException if the layout root has another type.
      return new DialogDebugValraNorBinding((ConstraintLayout) rootView, background, closeBtn,
          dialogContent, dim, text);
    }
    // getResourceName converts the failing id to its full resource name, which is appended to the
    // fixed message prefix below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
