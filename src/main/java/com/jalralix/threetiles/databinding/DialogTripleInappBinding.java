/*
 * Holds typed references to the views of the dialog_triple_inapp layout: two content containers,
 * three TripleItemView entries, close and retry buttons, a TrueLottieAnimationView, and several
 * text and image views. inflate builds the tree with the app's layout constant and passes the root
 * to bind. bind looks up each of the fourteen children in field order and returns a fully
 * populated binding, or throws naming the first child it cannot find. getRoot returns the
 * FrameLayout root.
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

import com.jalralix.threetiles.inapps.triple.TripleItemView;
import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;
import com.ironsource.adqualitysdk.sdk.R;

/**
 * The constructor is private, so instances come only from bind; all fields are final and refer to
 * one inflated tree.
 */
public final class DialogTripleInappBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnCloseError;

  @NonNull
  public final Button btnRetryError;

  @NonNull
  public final ConstraintLayout dialogContent;

  @NonNull
  public final ConstraintLayout dialogContentError;

  /**
   * The three item views are typed as TripleItemView, so the layout must declare that class, or a
   * subclass, at each of these ids for bind's typed lookups to succeed.
   */
  @NonNull
  public final TripleItemView itemView1;

  @NonNull
  public final TripleItemView itemView2;

  @NonNull
  public final TripleItemView itemView3;

  /**
   * Typed as TrueLottieAnimationView, so the view with this id must be that class or a subclass,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final TrueLottieAnimationView progressError;

  @NonNull
  public final ImageView tleBoostersNoticeIcon;

  @NonNull
  public final TextView tleBoostersNoticeText;

  @NonNull
  public final TextView tvDialogMessageError;

  @NonNull
  public final TextView tvDialogTitleError;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives only views that bind has already found non-null, in the same order as the fields.
   */
  private DialogTripleInappBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView btnCloseError, @NonNull Button btnRetryError,
      @NonNull ConstraintLayout dialogContent, @NonNull ConstraintLayout dialogContentError,
      @NonNull TripleItemView itemView1, @NonNull TripleItemView itemView2,
      @NonNull TripleItemView itemView3, @NonNull TrueLottieAnimationView progressError,
      @NonNull ImageView tleBoostersNoticeIcon, @NonNull TextView tleBoostersNoticeText,
      @NonNull TextView tvDialogMessageError, @NonNull TextView tvDialogTitleError,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnCloseError = btnCloseError;
    this.btnRetryError = btnRetryError;
    this.dialogContent = dialogContent;
    this.dialogContentError = dialogContentError;
    this.itemView1 = itemView1;
    this.itemView2 = itemView2;
    this.itemView3 = itemView3;
    this.progressError = progressError;
    this.tleBoostersNoticeIcon = tleBoostersNoticeIcon;
    this.tleBoostersNoticeText = tleBoostersNoticeText;
    this.tvDialogMessageError = tvDialogMessageError;
    this.tvDialogTitleError = tvDialogTitleError;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTripleInappBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent layout params; the caller adds
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTripleInappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout constant is written with its full package because the imported R here belongs to
    // another package.
    View root = inflater.inflate(tile.master.connect.matching.game.R.layout.dialog_triple_inapp,
        parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTripleInappBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // This is the only id read through the imported R of another package; every later id uses
      // the app's own R by its full name.
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.btnCloseError;
      ImageView btnCloseError = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseError == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.btnRetryError;
      Button btnRetryError = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryError == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.dialogContent;
      ConstraintLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.dialogContentError;
      ConstraintLayout dialogContentError = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentError == null) {
        break missingId;
      }

      // Lookups run in field order, so with itemView2 and tvTitle both absent, the error names
      // itemView2 and tvTitle is never checked.
      id = tile.master.connect.matching.game.R.id.itemView1;
      TripleItemView itemView1 = ViewBindings.findChildViewById(rootView, id);
      if (itemView1 == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.itemView2;
      TripleItemView itemView2 = ViewBindings.findChildViewById(rootView, id);
      if (itemView2 == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.itemView3;
      TripleItemView itemView3 = ViewBindings.findChildViewById(rootView, id);
      if (itemView3 == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.progressError;
      TrueLottieAnimationView progressError = ViewBindings.findChildViewById(rootView, id);
      if (progressError == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.tleBoostersNoticeIcon;
      ImageView tleBoostersNoticeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tleBoostersNoticeIcon == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.tleBoostersNoticeText;
      TextView tleBoostersNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (tleBoostersNoticeText == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.tvDialogMessageError;
      TextView tvDialogMessageError = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessageError == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.tvDialogTitleError;
      TextView tvDialogTitleError = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitleError == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all fourteen lookups succeed; a root of another type
      // then throws ClassCastException rather than the missing-view error.
      return new DialogTripleInappBinding((FrameLayout) rootView, btnClose, btnCloseError,
          btnRetryError, dialogContent, dialogContentError, itemView1, itemView2, itemView3,
          progressError, tleBoostersNoticeIcon, tleBoostersNoticeText, tvDialogMessageError,
          tvDialogTitleError, tvTitle);
    }
    // Only the break path reaches here; id still holds the failed lookup's resource id, and
    // getResourceName gives a name such as package:id/tvTitle for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets either a complete binding or this exception, never a binding with null
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
