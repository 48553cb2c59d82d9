/*
 * Binds the login-success dialog's views (background layers, content container, icon, texts and an
 * OK button) to typed fields. The inflate overloads create the tree from
 * R.layout.dialog_loging_success and delegate to bind. bind looks up each of the ten required
 * children in turn, fails on the first one missing, and otherwise wraps them all with the
 * ConstraintLayout root in an immutable holder.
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

/**
 * A non-null field is guaranteed for every view because bind refuses to construct the object
 * unless each lookup succeeds.
 */
public final class DialogLogingSuccessBinding implements ViewBinding {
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

  /**
   * The icon is bound as an ImageView, so the layout must declare a view of that class, or a
   * subclass, under the icon id.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private DialogLogingSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View backgroundDim, @NonNull View bgBottom, @NonNull View contentBottom,
      @NonNull View contentTop, @NonNull ConstraintLayout dialogContent, @NonNull ImageView icon,
      @NonNull Button okBtn, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundDim = backgroundDim;
    this.bgBottom = bgBottom;
    this.contentBottom = contentBottom;
    this.contentTop = contentTop;
    this.dialogContent = dialogContent;
    this.icon = icon;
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
  public static DialogLogingSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogingSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout params; attachment is kept false here so
    // the returned view is the layout root that bind casts.
    View root = inflater.inflate(R.layout.dialog_loging_success, parent, false);
    // If attachToParent is true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogingSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search means that after a break, id holds the one view that could not
    // be found; earlier views were already located.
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

      // icon and title take their id constants from another package's R class, so these lookups
      // depend on those constants matching the ids used in the layout.
      id = sg.bigo.ads.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      id = sg.bigo.ads.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting rootView requires the inflated or supplied root to be a ConstraintLayout;
      // otherwise a ClassCastException is thrown here.
      return new DialogLogingSuccessBinding((ConstraintLayout) rootView, background, backgroundDim,
          bgBottom, contentBottom, contentTop, dialogContent, icon, okBtn, subtitle, title);
    }
    // getResourceName expands the failing id into its full name, so the thrown message names the
    // absent view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
