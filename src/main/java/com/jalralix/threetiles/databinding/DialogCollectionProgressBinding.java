/*
 * Holds typed references to the views of the dialog_collection_progress layout, among them nine
 * PuzzleView fields, a TrueLottieAnimationView, a ConstraintLayout Group, several ImageView and
 * TextView fields and a continue Button. Either inflate overload builds the view tree from that
 * layout and hands its root to bind. bind looks up each required view by id and returns a binding
 * only when all of them exist; otherwise it throws. The caller then uses getRoot to place the tree
 * and the public final fields to change the views; the object holds no other state and never
 * replaces a reference.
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

import com.jalralix.threetiles.collections.progress.PuzzleView;
import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

import tile.master.connect.matching.game.R;

/**
 * Instances come only from bind, through the private constructor, so a caller never receives a
 * binding with a missing view.
 */
public final class DialogCollectionProgressBinding implements ViewBinding {
  /**
   * The inflated layout root; it is the same view bind was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View backgroundBottom;

  @NonNull
  public final View backgroundTop;

  @NonNull
  public final View bg;

  /**
   * One of nine PuzzleView references, each bound to its own id; bind fails if any of the nine is
   * absent.
   */
  @NonNull
  public final PuzzleView bottomCenter;

  @NonNull
  public final PuzzleView bottomLeft;

  @NonNull
  public final PuzzleView bottomRight;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final PuzzleView center;

  @NonNull
  public final PuzzleView centerLeft;

  @NonNull
  public final PuzzleView centerRight;

  @NonNull
  public final TrueLottieAnimationView explode;

  @NonNull
  public final View fakeSquareView;

  /**
   * A ConstraintLayout Group, found the same way as the other views; a change to its visibility
   * applies to the views it references.
   */
  @NonNull
  public final Group groupCompletedCollection;

  @NonNull
  public final ImageView header;

  @NonNull
  public final View headerAnchor;

  @NonNull
  public final ImageView imvCollectionImage;

  @NonNull
  public final ImageView imvCollectionImageFrame;

  @NonNull
  public final ConstraintLayout puzzlesContainer;

  @NonNull
  public final TextView tleTimer;

  @NonNull
  public final PuzzleView topCenter;

  @NonNull
  public final PuzzleView topLeft;

  @NonNull
  public final PuzzleView topRight;

  @NonNull
  public final TextView tvBottomSticker;

  @NonNull
  public final TextView tvCollectionStatus;

  @NonNull
  public final TextView tvCollectionTitle;

  /**
   * Only bind calls this, after every lookup has returned a view, so each argument is non-null and
   * each field is assigned exactly once.
   */
  private DialogCollectionProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull View backgroundBottom, @NonNull View backgroundTop,
      @NonNull View bg, @NonNull PuzzleView bottomCenter, @NonNull PuzzleView bottomLeft,
      @NonNull PuzzleView bottomRight, @NonNull Button btnContinue, @NonNull PuzzleView center,
      @NonNull PuzzleView centerLeft, @NonNull PuzzleView centerRight,
      @NonNull TrueLottieAnimationView explode, @NonNull View fakeSquareView,
      @NonNull Group groupCompletedCollection, @NonNull ImageView header,
      @NonNull View headerAnchor, @NonNull ImageView imvCollectionImage,
      @NonNull ImageView imvCollectionImageFrame, @NonNull ConstraintLayout puzzlesContainer,
      @NonNull TextView tleTimer, @NonNull PuzzleView topCenter, @NonNull PuzzleView topLeft,
      @NonNull PuzzleView topRight, @NonNull TextView tvBottomSticker,
      @NonNull TextView tvCollectionStatus, @NonNull TextView tvCollectionTitle) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundBottom = backgroundBottom;
    this.backgroundTop = backgroundTop;
    this.bg = bg;
    this.bottomCenter = bottomCenter;
    this.bottomLeft = bottomLeft;
    this.bottomRight = bottomRight;
    this.btnContinue = btnContinue;
    this.center = center;
    this.centerLeft = centerLeft;
    this.centerRight = centerRight;
    this.explode = explode;
    this.fakeSquareView = fakeSquareView;
    this.groupCompletedCollection = groupCompletedCollection;
    this.header = header;
    this.headerAnchor = headerAnchor;
    this.imvCollectionImage = imvCollectionImage;
    this.imvCollectionImageFrame = imvCollectionImageFrame;
    this.puzzlesContainer = puzzlesContainer;
    this.tleTimer = tleTimer;
    this.topCenter = topCenter;
    this.topLeft = topLeft;
    this.topRight = topRight;
    this.tvBottomSticker = tvBottomSticker;
    this.tvCollectionStatus = tvCollectionStatus;
    this.tvCollectionTitle = tvCollectionTitle;
  }

  /**
   * Returns the same root view that was passed to bind, keeping its ConstraintLayout type so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; the caller must add it somewhere itself.
   */
  @NonNull
  public static DialogCollectionProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; parent may be null only when attachToParent is false, since
   * the attach step calls parent.addView.
   */
  @NonNull
  public static DialogCollectionProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false, so the call returns the layout root
    // itself rather than parent. Parent is still passed, so the root receives layout parameters
    // that match that container's type.
    View root = inflater.inflate(R.layout.dialog_collection_progress, parent, false);
    // Attaching is done by hand after inflation, adding root as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws only after the root is already
    // inside parent.
    return bind(root);
  }

  /**
   * Looks up each required view under rootView and returns a binding that holds them. It throws
   * NullPointerException naming the first id not found. A ClassCastException results if rootView
   * is not a ConstraintLayout or if a found view has a different type than its field.
   */
  @NonNull
  public static DialogCollectionProgressBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when the block is left early it still holds the id that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block, and the only normal way out is the
    // return at its end, so reaching the code after the block always means a view was missing.
    missingId: {
      id = R.id.background;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when no view carries the id.
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.backgroundBottom;
      View backgroundBottom = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBottom == null) {
        break missingId;
      }

      id = R.id.backgroundTop;
      View backgroundTop = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTop == null) {
        break missingId;
      }

      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bottomCenter;
      PuzzleView bottomCenter = ViewBindings.findChildViewById(rootView, id);
      if (bottomCenter == null) {
        break missingId;
      }

      id = R.id.bottomLeft;
      PuzzleView bottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeft == null) {
        break missingId;
      }

      id = R.id.bottomRight;
      PuzzleView bottomRight = ViewBindings.findChildViewById(rootView, id);
      if (bottomRight == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // The id constant for center is read from another package's R class, unlike its neighbours;
      // only its int value reaches the lookup, and that value must match the id of a view in this
      // layout.
      id = com.google.android.gms.auth.api.R.id.center;
      PuzzleView center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.centerLeft;
      PuzzleView centerLeft = ViewBindings.findChildViewById(rootView, id);
      if (centerLeft == null) {
        break missingId;
      }

      id = R.id.centerRight;
      PuzzleView centerRight = ViewBindings.findChildViewById(rootView, id);
      if (centerRight == null) {
        break missingId;
      }

      id = R.id.explode;
      TrueLottieAnimationView explode = ViewBindings.findChildViewById(rootView, id);
      if (explode == null) {
        break missingId;
      }

      id = R.id.fakeSquareView;
      View fakeSquareView = ViewBindings.findChildViewById(rootView, id);
      if (fakeSquareView == null) {
        break missingId;
      }

      id = R.id.groupCompletedCollection;
      Group groupCompletedCollection = ViewBindings.findChildViewById(rootView, id);
      if (groupCompletedCollection == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerAnchor;
      View headerAnchor = ViewBindings.findChildViewById(rootView, id);
      if (headerAnchor == null) {
        break missingId;
      }

      id = R.id.imvCollectionImage;
      ImageView imvCollectionImage = ViewBindings.findChildViewById(rootView, id);
      if (imvCollectionImage == null) {
        break missingId;
      }

      id = R.id.imvCollectionImageFrame;
      ImageView imvCollectionImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imvCollectionImageFrame == null) {
        break missingId;
      }

      id = R.id.puzzlesContainer;
      ConstraintLayout puzzlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (puzzlesContainer == null) {
        break missingId;
      }

      id = R.id.tleTimer;
      TextView tleTimer = ViewBindings.findChildViewById(rootView, id);
      if (tleTimer == null) {
        break missingId;
      }

      id = R.id.topCenter;
      PuzzleView topCenter = ViewBindings.findChildViewById(rootView, id);
      if (topCenter == null) {
        break missingId;
      }

      id = R.id.topLeft;
      PuzzleView topLeft = ViewBindings.findChildViewById(rootView, id);
      if (topLeft == null) {
        break missingId;
      }

      id = R.id.topRight;
      PuzzleView topRight = ViewBindings.findChildViewById(rootView, id);
      if (topRight == null) {
        break missingId;
      }

      id = R.id.tvBottomSticker;
      TextView tvBottomSticker = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSticker == null) {
        break missingId;
      }

      id = R.id.tvCollectionStatus;
      TextView tvCollectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionStatus == null) {
        break missingId;
      }

      id = R.id.tvCollectionTitle;
      TextView tvCollectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; every view found above is passed
      // in field order.
      return new DialogCollectionProgressBinding((ConstraintLayout) rootView, background,
          backgroundBottom, backgroundTop, bg, bottomCenter, bottomLeft, bottomRight, btnContinue,
          center, centerLeft, centerRight, explode, fakeSquareView, groupCompletedCollection,
          header, headerAnchor, imvCollectionImage, imvCollectionImageFrame, puzzlesContainer,
          tleTimer, topCenter, topLeft, topRight, tvBottomSticker, tvCollectionStatus,
          tvCollectionTitle);
    }
    // getResourceName turns the int id into a full resource name of the form package:id/name,
    // which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name; no binding is returned in
    // this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
