/*
 * Binds the login dialog's view tree to typed fields, so callers can reach its close button, its
 * three sign-in rows (each with an icon, a title and a Space anchor) and its text and background
 * views without repeated lookups. Either inflate overload builds the tree from
 * R.layout.dialog_login and passes its root to bind. bind resolves each required child by id in a
 * fixed order, then calls the private constructor. An instance holds nothing but final references
 * into that one inflated tree.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tile.master.connect.matching.game.R;

/**
 * Instances are created only through bind, either directly or via inflate, so every public field
 * is non-null once construction returns.
 */
public final class DialogLoginBinding implements ViewBinding {
  /**
   * The layout's own top view is kept private and reached through getRoot; the public fields are
   * all descendants of it.
   */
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

  @NonNull
  public final ConstraintLayout facebookBtn;

  @NonNull
  public final ImageView facebookIcon;

  @NonNull
  public final TextView facebookTitle;

  /**
   * Space views draw nothing, but because they are bound here, bind still fails if the layout
   * loses one of them.
   */
  @NonNull
  public final Space fbIconAnchor;

  @NonNull
  public final ConstraintLayout googleBtn;

  @NonNull
  public final ImageView googleIcon;

  @NonNull
  public final Space googleIconAnchor;

  @NonNull
  public final TextView googleTitle;

  @NonNull
  public final ConstraintLayout pgsBtn;

  @NonNull
  public final ImageView pgsIcon;

  @NonNull
  public final Space pgsIconAnchor;

  @NonNull
  public final TextView pgsTitle;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * The only caller is bind, and its argument order must match this list; swapping two parameters
   * of the same type, such as two TextViews, would compile but mislabel the fields.
   */
  private DialogLoginBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View backgroundDim, @NonNull View bgBottom, @NonNull ImageView closeBtn,
      @NonNull View contentBottom, @NonNull View contentTop,
      @NonNull ConstraintLayout dialogContent, @NonNull ConstraintLayout facebookBtn,
      @NonNull ImageView facebookIcon, @NonNull TextView facebookTitle, @NonNull Space fbIconAnchor,
      @NonNull ConstraintLayout googleBtn, @NonNull ImageView googleIcon,
      @NonNull Space googleIconAnchor, @NonNull TextView googleTitle,
      @NonNull ConstraintLayout pgsBtn, @NonNull ImageView pgsIcon, @NonNull Space pgsIconAnchor,
      @NonNull TextView pgsTitle, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundDim = backgroundDim;
    this.bgBottom = bgBottom;
    this.closeBtn = closeBtn;
    this.contentBottom = contentBottom;
    this.contentTop = contentTop;
    this.dialogContent = dialogContent;
    this.facebookBtn = facebookBtn;
    this.facebookIcon = facebookIcon;
    this.facebookTitle = facebookTitle;
    this.fbIconAnchor = fbIconAnchor;
    this.googleBtn = googleBtn;
    this.googleIcon = googleIcon;
    this.googleIconAnchor = googleIconAnchor;
    this.googleTitle = googleTitle;
    this.pgsBtn = pgsBtn;
    this.pgsIcon = pgsIcon;
    this.pgsIconAnchor = pgsIconAnchor;
    this.pgsTitle = pgsTitle;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the root's layout_ attributes are not resolved against any
    // container, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while hard-coding attach to false lets the parent supply layout params and
    // keeps the returned view equal to the layout's root, which bind requires.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because addView is called on it
      // directly; the view is added before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single failure exit: each step stores its id before searching, so a
    // break leaves id naming the first missing view, and only a full pass reaches the return.
    missingId: {
      id = R.id.background;
      // findChildViewById searches rootView's descendants; its generic result is cast at
      // assignment, so a view of another class under this id throws ClassCastException instead of
      // breaking out.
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

      // This id constant comes from another package's R class rather than the app's, so the lookup
      // works only while it equals the id the layout gives its close button.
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

      id = R.id.facebookBtn;
      ConstraintLayout facebookBtn = ViewBindings.findChildViewById(rootView, id);
      if (facebookBtn == null) {
        break missingId;
      }

      id = R.id.facebookIcon;
      ImageView facebookIcon = ViewBindings.findChildViewById(rootView, id);
      if (facebookIcon == null) {
        break missingId;
      }

      id = R.id.facebookTitle;
      TextView facebookTitle = ViewBindings.findChildViewById(rootView, id);
      if (facebookTitle == null) {
        break missingId;
      }

      id = R.id.fbIconAnchor;
      Space fbIconAnchor = ViewBindings.findChildViewById(rootView, id);
      if (fbIconAnchor == null) {
        break missingId;
      }

      id = R.id.googleBtn;
      ConstraintLayout googleBtn = ViewBindings.findChildViewById(rootView, id);
      if (googleBtn == null) {
        break missingId;
      }

      id = R.id.googleIcon;
      ImageView googleIcon = ViewBindings.findChildViewById(rootView, id);
      if (googleIcon == null) {
        break missingId;
      }

      id = R.id.googleIconAnchor;
      Space googleIconAnchor = ViewBindings.findChildViewById(rootView, id);
      if (googleIconAnchor == null) {
        break missingId;
      }

      id = R.id.googleTitle;
      TextView googleTitle = ViewBindings.findChildViewById(rootView, id);
      if (googleTitle == null) {
        break missingId;
      }

      id = R.id.pgsBtn;
      ConstraintLayout pgsBtn = ViewBindings.findChildViewById(rootView, id);
      if (pgsBtn == null) {
        break missingId;
      }

      id = R.id.pgsIcon;
      ImageView pgsIcon = ViewBindings.findChildViewById(rootView, id);
      if (pgsIcon == null) {
        break missingId;
      }

      id = R.id.pgsIconAnchor;
      Space pgsIconAnchor = ViewBindings.findChildViewById(rootView, id);
      if (pgsIconAnchor == null) {
        break missingId;
      }

      id = R.id.pgsTitle;
      TextView pgsTitle = ViewBindings.findChildViewById(rootView, id);
      if (pgsTitle == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Like closeBtn, title relies on an id constant from another package's R class.
      id = sg.bigo.ads.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here, after all twenty-one child lookups have succeeded.
      return new DialogLoginBinding((ConstraintLayout) rootView, background, backgroundDim,
          bgBottom, closeBtn, contentBottom, contentTop, dialogContent, facebookBtn, facebookIcon,
          facebookTitle, fbIconAnchor, googleBtn, googleIcon, googleIconAnchor, googleTitle, pgsBtn,
          pgsIcon, pgsIconAnchor, pgsTitle, subtitle, title);
    }
    // Reached only through a break; getResourceName turns the stored id into its
    // package:type/entry name, so the message identifies exactly which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
