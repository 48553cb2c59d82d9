/*
 * Binds the logout confirmation dialog's views, including a close button, yes and no buttons,
 * title, subtitle and background layers, to typed fields. The inflate overloads produce the tree
 * from R.layout.dialog_logout and hand it to bind. bind resolves the eleven children in a fixed
 * order and constructs the holder only when all are present. Otherwise it throws, and the message
 * names the first missing id.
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
 * Every public field refers into one inflated tree; the object adds no state or behaviour beyond
 * getRoot.
 */
public final class DialogLogoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View backgroundDim;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final View contentBottom;

  @NonNull
  public final View contentTop;

  @NonNull
  public final ConstraintLayout dialogContent;

  /**
   * noBtn and yesBtn are both typed Button, so the constructor cannot catch them being swapped;
   * their order in bind's constructor call decides which is which.
   */
  @NonNull
  public final Button noBtn;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button yesBtn;

  private DialogLogoutBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View backgroundDim, @NonNull View bgBottom, @NonNull ImageView closeBtn,
      @NonNull View contentBottom, @NonNull View contentTop,
      @NonNull ConstraintLayout dialogContent, @NonNull Button noBtn, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull Button yesBtn) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundDim = backgroundDim;
    this.bgBottom = bgBottom;
    this.closeBtn = closeBtn;
    this.contentBottom = contentBottom;
    this.contentTop = contentTop;
    this.dialogContent = dialogContent;
    this.noBtn = noBtn;
    this.subtitle = subtitle;
    this.title = title;
    this.yesBtn = yesBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach set to false, which is the only combination where a
    // null parent is allowed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the view returned is the layout root, which is what bind and
    // getRoot expect.
    View root = inflater.inflate(R.layout.dialog_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out with id still naming that view; the return is reached only if
    // all eleven lookups succeed.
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

      // closeBtn's id constant comes from another package's R class, not the app's, so the lookup
      // depends on the two having the same value.
      id = com.obnenor.advertizer.R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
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

      id = R.id.noBtn;
      Button noBtn = ViewBindings.findChildViewById(rootView, id);
      if (noBtn == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // title's id constant is likewise taken from another package's R class.
      id = sg.bigo.ads.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yesBtn;
      Button yesBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesBtn == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, otherwise this cast throws even though every child
      // was found.
      return new DialogLogoutBinding((ConstraintLayout) rootView, background, backgroundDim,
          bgBottom, closeBtn, contentBottom, contentTop, dialogContent, noBtn, subtitle, title,
          yesBtn);
    }
    // getResourceName yields the missing id's full package:type/entry name for the exception
    // message; the NullPointerException tells callers that a required view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
