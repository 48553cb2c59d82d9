/*
 * Binds the views of the dialog_infinity_tutor layout to typed fields, so callers can reach them
 * without doing their own id lookups. Callers either use inflate, which builds the view tree and
 * hands its root to bind, or call bind directly on a tree they already have. bind looks up
 * fourteen child views in a fixed order. It then either builds the holder with all of them or
 * throws, naming the first id it could not find. The instance holds no state beyond the final
 * references set once in the constructor.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.game.view.view.BoosterButton;
import com.jalralix.threetiles.game.view.view.InfinityLabelView;

import tile.master.connect.matching.game.R;

/**
 * Only bind creates instances, because the constructor is private, so every field is non-null on
 * any object that exists.
 */
public final class DialogInfinityTutorBinding implements ViewBinding {
  /**
   * The layout root, exposed through getRoot rather than as a public field.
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
  public final ImageView cellBtn;

  @NonNull
  public final Group cellGroup;

  @NonNull
  public final ImageView cellInfinityBadge;

  @NonNull
  public final View cellInfinityBg;

  @NonNull
  public final InfinityLabelView cellInfinityLabel;

  @NonNull
  public final View contentBottom;

  @NonNull
  public final View contentTop;

  @NonNull
  public final ConstraintLayout dialogContent;

  @NonNull
  public final BoosterButton mainBooster;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final TextView title;

  /**
   * Takes views that are already resolved and does no checking of its own, so the non-null
   * guarantee rests entirely on bind.
   */
  private DialogInfinityTutorBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View backgroundDim, @NonNull View bgBottom, @NonNull ImageView cellBtn,
      @NonNull Group cellGroup, @NonNull ImageView cellInfinityBadge, @NonNull View cellInfinityBg,
      @NonNull InfinityLabelView cellInfinityLabel, @NonNull View contentBottom,
      @NonNull View contentTop, @NonNull ConstraintLayout dialogContent,
      @NonNull BoosterButton mainBooster, @NonNull Button okBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundDim = backgroundDim;
    this.bgBottom = bgBottom;
    this.cellBtn = cellBtn;
    this.cellGroup = cellGroup;
    this.cellInfinityBadge = cellInfinityBadge;
    this.cellInfinityBg = cellInfinityBg;
    this.cellInfinityLabel = cellInfinityLabel;
    this.contentBottom = contentBottom;
    this.contentTop = contentTop;
    this.dialogContent = dialogContent;
    this.mainBooster = mainBooster;
    this.okBtn = okBtn;
    this.title = title;
  }

  /**
   * Returns the same view that bind received, after bind's cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a parent and stays detached.
   */
  @NonNull
  public static DialogInfinityTutorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it directly
   * and a null parent throws NullPointerException.
   */
  @NonNull
  public static DialogInfinityTutorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than the parent, which bind
    // needs, while a non-null parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.dialog_infinity_tutor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is missing, the throw comes after the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout containing all fourteen ids; any other root
   * type makes the cast in the return throw ClassCastException.
   */
  @NonNull
  public static DialogInfinityTutorBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw, with id
    // still holding the id that failed.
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

      id = R.id.cellBtn;
      ImageView cellBtn = ViewBindings.findChildViewById(rootView, id);
      if (cellBtn == null) {
        break missingId;
      }

      id = R.id.cellGroup;
      // The generic lookup result is assigned to the declared type without a check, so a view of
      // another class under this id fails here with ClassCastException.
      Group cellGroup = ViewBindings.findChildViewById(rootView, id);
      if (cellGroup == null) {
        break missingId;
      }

      id = R.id.cellInfinityBadge;
      ImageView cellInfinityBadge = ViewBindings.findChildViewById(rootView, id);
      if (cellInfinityBadge == null) {
        break missingId;
      }

      id = R.id.cellInfinityBg;
      View cellInfinityBg = ViewBindings.findChildViewById(rootView, id);
      if (cellInfinityBg == null) {
        break missingId;
      }

      id = R.id.cellInfinityLabel;
      InfinityLabelView cellInfinityLabel = ViewBindings.findChildViewById(rootView, id);
      if (cellInfinityLabel == null) {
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

      id = R.id.mainBooster;
      BoosterButton mainBooster = ViewBindings.findChildViewById(rootView, id);
      if (mainBooster == null) {
        break missingId;
      }

      id = R.id.okBtn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      // This id constant is read from another package's R class; the lookup compares only the
      // integer, so it finds the view whenever that value equals the id the layout assigned.
      id = sg.bigo.ads.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Each local is passed in the same order as the constructor's parameters; swapping two of
      // the same type would compile but bind the wrong views.
      return new DialogInfinityTutorBinding((ConstraintLayout) rootView, background, backgroundDim,
          bgBottom, cellBtn, cellGroup, cellInfinityBadge, cellInfinityBg, cellInfinityLabel,
          contentBottom, contentTop, dialogContent, mainBooster, okBtn, title);
    }
    // getResourceName turns the integer into its package:id/name form for the message, so a
    // missing okBtn is reported as ending in id/okBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
