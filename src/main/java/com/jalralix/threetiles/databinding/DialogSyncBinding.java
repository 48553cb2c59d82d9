/*
 * Gives typed, non-null handles to the nine child views of the dialog_sync layout and to its
 * ConstraintLayout root. Both inflate overloads build the tree and pass it to bind. bind resolves
 * each child by id in field order and either returns a binding or throws. Every field is final, so
 * a binding keeps the views it was built with for its whole life.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tile.master.connect.matching.game.R;

public final class DialogSyncBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View backgroundDim;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final View contentBottom;

  @NonNull
  public final View contentTop;

  @NonNull
  public final ConstraintLayout dialogContent;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so an instance only comes out of bind, after every argument has been found.
   */
  private DialogSyncBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View backgroundDim, @NonNull View bgBottom, @NonNull View contentBottom,
      @NonNull View contentTop, @NonNull ConstraintLayout dialogContent, @NonNull Button okBtn,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundDim = backgroundDim;
    this.bgBottom = bgBottom;
    this.contentBottom = contentBottom;
    this.contentTop = contentTop;
    this.dialogContent = dialogContent;
    this.okBtn = okBtn;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSyncBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the XML root are not applied and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so fitting layout params are built; false is passed here in every
    // case, so attaching is left to the step below.
    View root = inflater.inflate(R.layout.dialog_sync, parent, false);
    // When this is true the parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSyncBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block with id still holding that view's id; the code
    // after the block runs only on such a miss.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.backgroundDim;
      View backgroundDim = ViewBindings.findChildViewById(rootView, id);
      if (backgroundDim == null) {
        break missingId;
      }

      id = R.id.bgBottom;
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.contentBottom;
      View contentBottom = ViewBindings.findChildViewById(rootView, id);
      if (contentBottom == null) {
        break missingId;
      }

      id = R.id.contentTop;
      View contentTop = ViewBindings.findChildViewById(rootView, id);
      if (contentTop == null) {
        break missingId;
      }

      id = R.id.dialogContent;
      ConstraintLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.okBtn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // This id comes from another package's R class; the lookup compares only the integer, so it
      // finds whatever view carries that resolved id.
      id = sg.bigo.ads.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other type throws ClassCastException here
      // even when every child was found.
      return new DialogSyncBinding((ConstraintLayout) rootView, background, backgroundDim,
          bgBottom, contentBottom, contentTop, dialogContent, okBtn, subtitle, title);
    }
    // getResourceName returns the package:type/entry form, so a missing okBtn yields a message
    // ending in id/okBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
