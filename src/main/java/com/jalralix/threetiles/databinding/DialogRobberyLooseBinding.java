/*
 * Gives typed access to the views of the dialog_robbery_loose layout: 31 child views plus the
 * root. They cover texts, images, buttons, animation views and five ConstraintLayout Group
 * helpers. The inflate methods create the layout and pass its root to bind, and bind can also be
 * called on a root inflated elsewhere. bind looks up every child by id in a fixed order and
 * returns a binding only when all are present. Otherwise it throws with the name of the first id
 * that was not found.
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

import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

import tile.master.connect.matching.game.R;

/**
 * One final field per required child, set only by the private constructor, so the references never
 * change after bind returns.
 */
public final class DialogRobberyLooseBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind fills it by casting the view it was given, so the layout's
   * top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adBadge;

  @NonNull
  public final View background;

  @NonNull
  public final View bgBottom;

  /**
   * A nested ConstraintLayout found by id like the leaf views. Every other view is still looked up
   * from the root, not from this container, so where a view sits in the hierarchy does not matter
   * to bind.
   */
  @NonNull
  public final ConstraintLayout boostersContainer;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final View contentBottom;

  @NonNull
  public final View contentTop;

  @NonNull
  public final View dim;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorTitle;

  /**
   * A Group is a ConstraintLayout helper and is itself a View, so bind finds it by id like any
   * other child; extraCellGroup, hintGroup, reviveGroup, shuffleGroup and undoGroup are the five
   * held here.
   */
  @NonNull
  public final Group extraCellGroup;

  @NonNull
  public final Group hintGroup;

  /**
   * icon and progress are both typed TrueLottieAnimationView, so the views with these ids must be
   * of that class, or bind fails with a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final TrueLottieAnimationView icon;

  @NonNull
  public final ImageView imvCell;

  @NonNull
  public final ImageView imvHint;

  @NonNull
  public final ImageView imvRevive;

  @NonNull
  public final ImageView imvShuffle;

  @NonNull
  public final ImageView imvUndo;

  @NonNull
  public final TextView message;

  @NonNull
  public final TrueLottieAnimationView progress;

  /**
   * retryBtn and saveBtn are separate Button fields, each resolved by its own id; neither lookup
   * depends on the other.
   */
  @NonNull
  public final Button retryBtn;

  @NonNull
  public final Group reviveGroup;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final Group shuffleGroup;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCellsCount;

  @NonNull
  public final TextView tvHintCount;

  @NonNull
  public final TextView tvReviveCount;

  @NonNull
  public final TextView tvShuffleCount;

  @NonNull
  public final TextView tvUndoCount;

  @NonNull
  public final Group undoGroup;

  /**
   * Private, so instances come only from bind, which supplies all 32 views after checking that
   * none of the 31 children is null.
   */
  private DialogRobberyLooseBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adBadge,
      @NonNull View background, @NonNull View bgBottom,
      @NonNull ConstraintLayout boostersContainer, @NonNull ImageView closeBtn,
      @NonNull View contentBottom, @NonNull View contentTop, @NonNull View dim,
      @NonNull TextView errorMessage, @NonNull TextView errorTitle, @NonNull Group extraCellGroup,
      @NonNull Group hintGroup, @NonNull TrueLottieAnimationView icon, @NonNull ImageView imvCell,
      @NonNull ImageView imvHint, @NonNull ImageView imvRevive, @NonNull ImageView imvShuffle,
      @NonNull ImageView imvUndo, @NonNull TextView message,
      @NonNull TrueLottieAnimationView progress, @NonNull Button retryBtn,
      @NonNull Group reviveGroup, @NonNull Button saveBtn, @NonNull Group shuffleGroup,
      @NonNull TextView title, @NonNull TextView tvCellsCount, @NonNull TextView tvHintCount,
      @NonNull TextView tvReviveCount, @NonNull TextView tvShuffleCount,
      @NonNull TextView tvUndoCount, @NonNull Group undoGroup) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.background = background;
    this.bgBottom = bgBottom;
    this.boostersContainer = boostersContainer;
    this.closeBtn = closeBtn;
    this.contentBottom = contentBottom;
    this.contentTop = contentTop;
    this.dim = dim;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
    this.extraCellGroup = extraCellGroup;
    this.hintGroup = hintGroup;
    this.icon = icon;
    this.imvCell = imvCell;
    this.imvHint = imvHint;
    this.imvRevive = imvRevive;
    this.imvShuffle = imvShuffle;
    this.imvUndo = imvUndo;
    this.message = message;
    this.progress = progress;
    this.retryBtn = retryBtn;
    this.reviveGroup = reviveGroup;
    this.saveBtn = saveBtn;
    this.shuffleGroup = shuffleGroup;
    this.title = title;
    this.tvCellsCount = tvCellsCount;
    this.tvHintCount = tvHintCount;
    this.tvReviveCount = tvReviveCount;
    this.tvShuffleCount = tvShuffleCount;
    this.tvUndoCount = tvUndoCount;
    this.undoGroup = undoGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRobberyLooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRobberyLooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's root; a non-null
    // parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.dialog_robbery_loose, parent, false);
    // Attaching happens by hand; with attachToParent true and a null parent, addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Children are resolved after the optional addView, so if one is missing, the exception is
    // thrown with the root already inside the parent.
    return bind(root);
  }

  @NonNull
  public static DialogRobberyLooseBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Each null check breaks out of this labeled block to the error path, leaving in id the lookup
    // that failed; reaching the return means all 31 were found. Example: with dim and title both
    // absent, the block exits at dim, the eighth lookup, and only dim is named.
    missingId: {
      id = R.id.adBadge;
      TextView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bgBottom;
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.boostersContainer;
      ConstraintLayout boostersContainer = ViewBindings.findChildViewById(rootView, id);
      if (boostersContainer == null) {
        break missingId;
      }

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

      id = R.id.dim;
      View dim = ViewBindings.findChildViewById(rootView, id);
      if (dim == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.extraCellGroup;
      Group extraCellGroup = ViewBindings.findChildViewById(rootView, id);
      if (extraCellGroup == null) {
        break missingId;
      }

      id = R.id.hintGroup;
      Group hintGroup = ViewBindings.findChildViewById(rootView, id);
      if (hintGroup == null) {
        break missingId;
      }

      // The id for icon, like those for closeBtn, message and title, is read from an R class in
      // another package; bind uses the int that class holds and does not check which package an id
      // belongs to.
      id = sg.bigo.ads.R.id.icon;
      TrueLottieAnimationView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imvCell;
      ImageView imvCell = ViewBindings.findChildViewById(rootView, id);
      if (imvCell == null) {
        break missingId;
      }

      id = R.id.imvHint;
      ImageView imvHint = ViewBindings.findChildViewById(rootView, id);
      if (imvHint == null) {
        break missingId;
      }

      id = R.id.imvRevive;
      ImageView imvRevive = ViewBindings.findChildViewById(rootView, id);
      if (imvRevive == null) {
        break missingId;
      }

      id = R.id.imvShuffle;
      ImageView imvShuffle = ViewBindings.findChildViewById(rootView, id);
      if (imvShuffle == null) {
        break missingId;
      }

      id = R.id.imvUndo;
      ImageView imvUndo = ViewBindings.findChildViewById(rootView, id);
      if (imvUndo == null) {
        break missingId;
      }

      id = com.bytedance.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress;
      TrueLottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.retryBtn;
      Button retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.reviveGroup;
      Group reviveGroup = ViewBindings.findChildViewById(rootView, id);
      if (reviveGroup == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.shuffleGroup;
      Group shuffleGroup = ViewBindings.findChildViewById(rootView, id);
      if (shuffleGroup == null) {
        break missingId;
      }

      id = sg.bigo.ads.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvCellsCount;
      TextView tvCellsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCellsCount == null) {
        break missingId;
      }

      id = R.id.tvHintCount;
      TextView tvHintCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHintCount == null) {
        break missingId;
      }

      id = R.id.tvReviveCount;
      TextView tvReviveCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReviveCount == null) {
        break missingId;
      }

      id = R.id.tvShuffleCount;
      TextView tvShuffleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvShuffleCount == null) {
        break missingId;
      }

      id = R.id.tvUndoCount;
      TextView tvUndoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUndoCount == null) {
        break missingId;
      }

      id = R.id.undoGroup;
      Group undoGroup = ViewBindings.findChildViewById(rootView, id);
      if (undoGroup == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after every child lookup succeeded.
      return new DialogRobberyLooseBinding((ConstraintLayout) rootView, adBadge, background,
          bgBottom, boostersContainer, closeBtn, contentBottom, contentTop, dim, errorMessage,
          errorTitle, extraCellGroup, hintGroup, icon, imvCell, imvHint, imvRevive, imvShuffle,
          imvUndo, message, progress, retryBtn, reviveGroup, saveBtn, shuffleGroup, title,
          tvCellsCount, tvHintCount, tvReviveCount, tvShuffleCount, tvUndoCount, undoGroup);
    }
    // getResourceName maps the failed int id back to a package:type/name string; it throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding with a null field can exist; a broken layout surfaces at bind
    // time, not on the first field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
