/*
 * Binds the share dialog layout to seven typed view fields. inflate builds the layout without
 * attaching it first, adds it to the parent only on request, and then delegates to bind. bind
 * looks up each child by id in declaration order and constructs the object only after all seven
 * are found; otherwise it throws an exception naming the first missing id.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tile.master.connect.matching.game.R;

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ConstraintLayout dialogContent;

  @NonNull
  public final View dim;

  @NonNull
  public final ImageView imvAnimatedHeader;

  @NonNull
  public final Button shareBtn;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Reachable only from bind, so each argument has already been checked for null.
   */
  private DialogShareBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull ConstraintLayout dialogContent, @NonNull View dim,
      @NonNull ImageView imvAnimatedHeader, @NonNull Button shareBtn,
      @NonNull TextView tvDialogMessage, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.dialogContent = dialogContent;
    this.dim = dim;
    this.imvAnimatedHeader = imvAnimatedHeader;
    this.shareBtn = shareBtn;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, while parent still
    // supplies its layout params.
    final View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the error path below. The id variable then holds the id that
    // failed, and lookups after it are never attempted.
    missingId: {
      // This id is read from a library's R class rather than the app's own R. The lookup compares
      // only the integer value, so it finds whichever view in this tree carries that value.
      id = com.ironsource.adqualitysdk.sdk.R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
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

      id = R.id.imvAnimatedHeader;
      ImageView imvAnimatedHeader = ViewBindings.findChildViewById(rootView, id);
      if (imvAnimatedHeader == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      Button shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.tvDialogMessage;
      TextView tvDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
      return new DialogShareBinding((ConstraintLayout) rootView, btnClose, dialogContent, dim,
          imvAnimatedHeader, shareBtn, tvDialogMessage, tvDialogTitle);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
