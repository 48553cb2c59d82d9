/*
 * Resolves the dialog_template layout into twelve typed child references plus its root. inflate
 * builds the tree and calls bind, which walks the ids in field order. bind stops at the first
 * child not found and throws; otherwise it passes every view to the private constructor. Several
 * children use the app view classes PromoBannerView and TrueLottieAnimationView, so the XML must
 * declare those classes at these ids for the typed lookups to succeed.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.dialogs.PromoBannerView;
import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

import tile.master.connect.matching.game.R;

/**
 * Typed references to the views of dialog_template, the layout of BaseTemplateDialogFragment.
 * Bind checks every one before an instance exists, so none is null.
 */
public final class DialogTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCenterGreen;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageButton btnLeft;

  @NonNull
  public final ImageButton btnRight;

  @NonNull
  public final TextView centerBtnBadge;

  @NonNull
  public final ConstraintLayout dialogContent;

  @NonNull
  public final View dim;

  @NonNull
  public final FrameLayout extraContent;

  /**
   * Typed as TrueLottieAnimationView, so the layout must use that class or a subclass at this id.
   */
  @NonNull
  public final TrueLottieAnimationView imvAnimatedHeader;

  @NonNull
  public final PromoBannerView promoBannerView;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogTemplateBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCenterGreen, @NonNull ImageView btnClose, @NonNull ImageButton btnLeft, @NonNull ImageButton btnRight, @NonNull TextView centerBtnBadge, @NonNull ConstraintLayout dialogContent, @NonNull View dim, @NonNull FrameLayout extraContent, @NonNull TrueLottieAnimationView imvAnimatedHeader, @NonNull PromoBannerView promoBannerView, @NonNull TextView tvDialogMessage, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnCenterGreen = btnCenterGreen;
    this.btnClose = btnClose;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.centerBtnBadge = centerBtnBadge;
    this.dialogContent = dialogContent;
    this.dim = dim;
    this.extraContent = extraContent;
    this.imvAnimatedHeader = imvAnimatedHeader;
    this.promoBannerView = promoBannerView;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is left detached and the XML root's layout params are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here in every case; the parent only supplies layout params, and attaching
    // happens below so bind sees the same root either way.
    View root = inflater.inflate(R.layout.dialog_template, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTemplateBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Each break jumps past the return to the throw; reaching the return means all twelve lookups
    // found a view.
    missingId: {
      id = R.id.btnCenterGreen;
      Button btnCenterGreen = ViewBindings.findChildViewById(rootView, id);
      if (btnCenterGreen == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnLeft;
      ImageButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnRight;
      ImageButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.centerBtnBadge;
      TextView centerBtnBadge = ViewBindings.findChildViewById(rootView, id);
      if (centerBtnBadge == null) {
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

      id = R.id.extraContent;
      FrameLayout extraContent = ViewBindings.findChildViewById(rootView, id);
      if (extraContent == null) {
        break missingId;
      }

      id = R.id.imvAnimatedHeader;
      // findChildViewById is generic, so a view found at this id but of another class fails with
      // ClassCastException on assignment instead of breaking out.
      TrueLottieAnimationView imvAnimatedHeader = ViewBindings.findChildViewById(rootView, id);
      if (imvAnimatedHeader == null) {
        break missingId;
      }

      id = R.id.promoBannerView;
      PromoBannerView promoBannerView = ViewBindings.findChildViewById(rootView, id);
      if (promoBannerView == null) {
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

      // The cast demands a ConstraintLayout root; any other root type throws ClassCastException
      // after all lookups passed.
      return new DialogTemplateBinding((ConstraintLayout) rootView, btnCenterGreen, btnClose, btnLeft, btnRight, centerBtnBadge, dialogContent, dim, extraContent, imvAnimatedHeader, promoBannerView, tvDialogMessage, tvDialogTitle);
    }
    // For example, if tvDialogMessage is absent, id is that view's id and the message ends with
    // id/tvDialogMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
