/*
 * Binds the views of the dialog_live_ops_intro layout to typed fields. inflate builds the view
 * tree and passes its root to bind, which resolves fourteen child views in a fixed order. It
 * returns a holder only when all of them are present. A missing view stops the search at once and
 * produces a NullPointerException carrying that view's resource name. Fields are final and set
 * once in the private constructor.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Only bind creates instances, so every public field is non-null on an existing object.
 */
public final class DialogNorlaTixIntroBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot.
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
  public final ImageView header;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final Space titleAnchor;

  /**
   * Does no checking of its own; the non-null guarantee depends on bind having resolved every
   * argument first.
   */
  private DialogNorlaTixIntroBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View backgroundDim, @NonNull View bgBottom, @NonNull ImageView closeBtn,
      @NonNull View contentBottom, @NonNull View contentTop, @NonNull ConstraintLayout dialogContent,
      @NonNull ImageView header, @NonNull ImageView image,
      @NonNull ConstraintLayout imageContainer, @NonNull TextView message, @NonNull Button okBtn,
      @NonNull TextView title, @NonNull Space titleAnchor) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundDim = backgroundDim;
    this.bgBottom = bgBottom;
    this.closeBtn = closeBtn;
    this.contentBottom = contentBottom;
    this.contentTop = contentTop;
    this.dialogContent = dialogContent;
    this.header = header;
    this.image = image;
    this.imageContainer = imageContainer;
    this.message = message;
    this.okBtn = okBtn;
    this.title = title;
    this.titleAnchor = titleAnchor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNorlaTixIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a parent and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNorlaTixIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated is dialog_live_ops_intro, and every id that bind checks must exist in
    // it, or inflate throws from bind. Passing false keeps the returned view the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.dialog_live_ops_intro, parent, false);
    // Requires a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws even though the root is already in the
    // parent.
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, because the return casts it; another type throws
   * ClassCastException only after all fourteen lookups succeed.
   */
  @NonNull
  public static DialogNorlaTixIntroBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Breaking out skips the constructor call and falls through to the throw, with id left on the
    // lookup that failed.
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

      // This constant is read from another package's R class; the lookup compares only its integer
      // value against the ids in the tree.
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

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // image and message also take their ids from another package's R class, and only the integer
      // values matter.
      id = com.bytedance.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = com.bytedance.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.okBtn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      // title likewise uses an id constant from another package's R class.
      id = sg.bigo.ads.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleAnchor;
      // The generic lookup result is assigned to Space without a check, so a view of another class
      // under this id throws ClassCastException here.
      Space titleAnchor = ViewBindings.findChildViewById(rootView, id);
      if (titleAnchor == null) {
        break missingId;
      }

      // Each local is passed in the same order as the constructor's parameters; swapping two views
      // of the same type would still compile but bind them wrongly.
      return new DialogNorlaTixIntroBinding((ConstraintLayout) rootView, background, backgroundDim,
          bgBottom, closeBtn, contentBottom, contentTop, dialogContent, header, image,
          imageContainer, message, okBtn, title, titleAnchor);
    }
    // getResourceName gives the package:id/name form of the failed id, so a missing titleAnchor is
    // reported as ending in id/titleAnchor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
