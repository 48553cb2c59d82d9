/*
 * Inflates the dialog_meta_editor layout and finds twenty-five child views by id, storing each in
 * a public final field typed as its view class. inflate builds the tree and passes its root to
 * bind, and bind can also be called directly on a tree that already exists. bind checks the ids
 * one by one in a fixed order and either builds an instance with every field set or throws naming
 * the first missing id. Because of this, code that holds an instance never needs null checks on
 * its fields.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.main.view.view.RoundedProgressBar;
import com.jalralix.threetiles.meta.editor.view.view.MetaWelriRoView;
import com.jalralix.threetiles.meta.editor.view.view.MetaStarsHolderView;
import com.jalralix.threetiles.view.CutoutDimView;
import com.jalralix.threetiles.view.WrappedTextView;
import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;
import com.jalralix.threetiles.view.outline.OutlinedTextView;

import tile.master.connect.matching.game.R;

public final class DialogMetaEditorBinding implements ViewBinding {
  /**
   * Exposed through getRoot. It is the argument given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View backgroundDim;

  /**
   * Space fields bgBottomAnchor, bgTopAnchor, contentRightBarrier and titleAnchor only type-check
   * as Space. A layout element of another class under one of these ids makes bind throw
   * ClassCastException at the assignment, not return null.
   */
  @NonNull
  public final Space bgBottomAnchor;

  @NonNull
  public final Space bgTopAnchor;

  @NonNull
  public final TrueLottieAnimationView chest;

  @NonNull
  public final FrameLayout closeBtn;

  @NonNull
  public final Space contentRightBarrier;

  @NonNull
  public final CutoutDimView cutoutDim;

  /**
   * A second ConstraintLayout found inside the root by id. It is separate from rootView, and
   * findChildViewById searches the root's children, not the root itself.
   */
  @NonNull
  public final ConstraintLayout dialogContent;

  @NonNull
  public final ImageView header;

  @NonNull
  public final ImageView hintHand;

  /**
   * Only the RecyclerView reference is held here. No adapter or layout manager is set in this
   * class, so whoever uses the binding must supply them.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final View listBackground;

  /**
   * Typed as the app's RoundedProgressBar, while the other file's progress field is a Lottie view.
   * The same id name maps to a different view class in each layout.
   */
  @NonNull
  public final RoundedProgressBar progress;

  @NonNull
  public final View progressBackground;

  @NonNull
  public final OutlinedTextView progressLabel;

  @NonNull
  public final ImageView snail;

  @NonNull
  public final MetaStarsHolderView starAnimation;

  @NonNull
  public final FrameLayout starButton;

  @NonNull
  public final TextView starCounter;

  @NonNull
  public final ImageView starCounterIcon;

  @NonNull
  public final MetaWelriRoView welriRo;

  @NonNull
  public final TextView title;

  @NonNull
  public final Space titleAnchor;

  @NonNull
  public final WrappedTextView useBubble;

  /**
   * Only bind calls this, after every lookup has succeeded. The parameters follow the field order,
   * so adding a view means changing the field, the parameter list, the assignment and the call in
   * bind together.
   */
  private DialogMetaEditorBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View backgroundDim, @NonNull Space bgBottomAnchor, @NonNull Space bgTopAnchor,
      @NonNull TrueLottieAnimationView chest, @NonNull FrameLayout closeBtn,
      @NonNull Space contentRightBarrier, @NonNull CutoutDimView cutoutDim,
      @NonNull ConstraintLayout dialogContent, @NonNull ImageView header,
      @NonNull ImageView hintHand, @NonNull RecyclerView list, @NonNull View listBackground,
      @NonNull RoundedProgressBar progress, @NonNull View progressBackground,
      @NonNull OutlinedTextView progressLabel, @NonNull ImageView snail,
      @NonNull MetaStarsHolderView starAnimation, @NonNull FrameLayout starButton,
      @NonNull TextView starCounter, @NonNull ImageView starCounterIcon,
      @NonNull MetaWelriRoView welriRo, @NonNull TextView title, @NonNull Space titleAnchor,
      @NonNull WrappedTextView useBubble) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundDim = backgroundDim;
    this.bgBottomAnchor = bgBottomAnchor;
    this.bgTopAnchor = bgTopAnchor;
    this.chest = chest;
    this.closeBtn = closeBtn;
    this.contentRightBarrier = contentRightBarrier;
    this.cutoutDim = cutoutDim;
    this.dialogContent = dialogContent;
    this.header = header;
    this.hintHand = hintHand;
    this.list = list;
    this.listBackground = listBackground;
    this.progress = progress;
    this.progressBackground = progressBackground;
    this.progressLabel = progressLabel;
    this.snail = snail;
    this.starAnimation = starAnimation;
    this.starButton = starButton;
    this.starCounter = starCounter;
    this.starCounterIcon = starCounterIcon;
    this.welriRo = welriRo;
    this.title = title;
    this.titleAnchor = titleAnchor;
    this.useBubble = useBubble;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment. The root then has no container layout
   * params.
   */
  @NonNull
  public static DialogMetaEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMetaEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the returned view is the
    // layout root that bind expects rather than the parent. The parent still provides layout
    // params.
    View root = inflater.inflate(R.layout.dialog_meta_editor, parent, false);
    // Attaching is done by hand after inflation. attachToParent true with a null parent throws
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMetaEditorBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break from this labelled block leaves it naming
    // the view that failed. Example: if background and backgroundDim are found but bgBottomAnchor
    // is not, id holds R.id.bgBottomAnchor and the remaining lookups never run.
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

      id = R.id.bgBottomAnchor;
      Space bgBottomAnchor = ViewBindings.findChildViewById(rootView, id);
      if (bgBottomAnchor == null) {
        break missingId;
      }

      id = R.id.bgTopAnchor;
      Space bgTopAnchor = ViewBindings.findChildViewById(rootView, id);
      if (bgTopAnchor == null) {
        break missingId;
      }

      id = R.id.chest;
      TrueLottieAnimationView chest = ViewBindings.findChildViewById(rootView, id);
      if (chest == null) {
        break missingId;
      }

      // closeBtn's id constant comes from another package's R class instead of this app's R, as
      // title's does further down. The search uses whatever integer that constant holds.
      id = com.obnenor.advertizer.R.id.closeBtn;
      FrameLayout closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.contentRightBarrier;
      Space contentRightBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentRightBarrier == null) {
        break missingId;
      }

      id = R.id.cutoutDim;
      CutoutDimView cutoutDim = ViewBindings.findChildViewById(rootView, id);
      if (cutoutDim == null) {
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

      id = R.id.hintHand;
      ImageView hintHand = ViewBindings.findChildViewById(rootView, id);
      if (hintHand == null) {
        break missingId;
      }

      id = R.id.list;
      // The cast is inferred from the variable type. If the view under this id is not a
      // RecyclerView, ClassCastException is thrown here and the missing-id path is not reached.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listBackground;
      View listBackground = ViewBindings.findChildViewById(rootView, id);
      if (listBackground == null) {
        break missingId;
      }

      id = R.id.progress;
      RoundedProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBackground;
      View progressBackground = ViewBindings.findChildViewById(rootView, id);
      if (progressBackground == null) {
        break missingId;
      }

      id = R.id.progressLabel;
      OutlinedTextView progressLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressLabel == null) {
        break missingId;
      }

      id = R.id.snail;
      ImageView snail = ViewBindings.findChildViewById(rootView, id);
      if (snail == null) {
        break missingId;
      }

      id = R.id.starAnimation;
      MetaStarsHolderView starAnimation = ViewBindings.findChildViewById(rootView, id);
      if (starAnimation == null) {
        break missingId;
      }

      id = R.id.starButton;
      FrameLayout starButton = ViewBindings.findChildViewById(rootView, id);
      if (starButton == null) {
        break missingId;
      }

      id = R.id.starCounter;
      TextView starCounter = ViewBindings.findChildViewById(rootView, id);
      if (starCounter == null) {
        break missingId;
      }

      id = R.id.starCounterIcon;
      ImageView starCounterIcon = ViewBindings.findChildViewById(rootView, id);
      if (starCounterIcon == null) {
        break missingId;
      }

      id = R.id.welriRo;
      MetaWelriRoView welriRo = ViewBindings.findChildViewById(rootView, id);
      if (welriRo == null) {
        break missingId;
      }

      id = sg.bigo.ads.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleAnchor;
      Space titleAnchor = ViewBindings.findChildViewById(rootView, id);
      if (titleAnchor == null) {
        break missingId;
      }

      id = R.id.useBubble;
      WrappedTextView useBubble = ViewBindings.findChildViewById(rootView, id);
      if (useBubble == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeed. The ConstraintLayout cast fails with
      // ClassCastException if the layout root is some other type.
      return new DialogMetaEditorBinding((ConstraintLayout) rootView, background, backgroundDim,
          bgBottomAnchor, bgTopAnchor, chest, closeBtn, contentRightBarrier, cutoutDim, dialogContent,
          header, hintHand, list, listBackground, progress, progressBackground, progressLabel,
          snail, starAnimation, starButton, starCounter, starCounterIcon, welriRo, title,
          titleAnchor, useBubble);
    }
    // Turns the int id into its package:type/entry resource name so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching only a missing-view error must catch
    // that type. Its message is the fixed prefix plus that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
