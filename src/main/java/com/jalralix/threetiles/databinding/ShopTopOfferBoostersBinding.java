/*
 * Gives typed access to the views of the shop boosters offer layout, whose ConstraintLayout root
 * contains image views, outlined text labels and constraint Groups. Callers get an instance from
 * inflate, which inflates the layout and passes its root to bind, or they call bind directly on a
 * root that is already inflated. bind resolves every id in a fixed order and throws before any
 * instance is built if one lookup fails, so every public field is non-null for the life of the
 * object. The root is also exposed as boostersContainer, so that field and getRoot() return the
 * same object.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.outline.OutlinedTextView;

import tile.master.connect.matching.game.R;

public final class ShopTopOfferBoostersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView. bind assigns the cast root to both fields, so there is no separate
   * container view to look up.
   */
  @NonNull
  public final ConstraintLayout boostersContainer;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view listed in its
   * referenced ids in the layout, so one call shows or hides all of them together.
   */
  @NonNull
  public final Group extraCellGroup;

  @NonNull
  public final Group hintGroup;

  @NonNull
  public final ImageView imvCell;

  @NonNull
  public final ImageView imvHint;

  @NonNull
  public final ImageView imvNoAds;

  @NonNull
  public final ImageView imvRevive;

  @NonNull
  public final ImageView imvShuffle;

  @NonNull
  public final ImageView imvUndo;

  @NonNull
  public final Group noAdsGroup;

  @NonNull
  public final Group reviveGroup;

  @NonNull
  public final Group shuffleGroup;

  @NonNull
  public final OutlinedTextView tvCellsCount;

  @NonNull
  public final OutlinedTextView tvHintCount;

  @NonNull
  public final OutlinedTextView tvNoAds;

  @NonNull
  public final OutlinedTextView tvPlus;

  @NonNull
  public final OutlinedTextView tvReviveCount;

  @NonNull
  public final OutlinedTextView tvShuffleCount;

  @NonNull
  public final OutlinedTextView tvUndoCount;

  @NonNull
  public final Group undoGroup;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * fields are assigned here without further checks.
   */
  private ShopTopOfferBoostersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boostersContainer, @NonNull Group extraCellGroup,
      @NonNull Group hintGroup, @NonNull ImageView imvCell, @NonNull ImageView imvHint,
      @NonNull ImageView imvNoAds, @NonNull ImageView imvRevive, @NonNull ImageView imvShuffle,
      @NonNull ImageView imvUndo, @NonNull Group noAdsGroup, @NonNull Group reviveGroup,
      @NonNull Group shuffleGroup, @NonNull OutlinedTextView tvCellsCount,
      @NonNull OutlinedTextView tvHintCount, @NonNull OutlinedTextView tvNoAds,
      @NonNull OutlinedTextView tvPlus, @NonNull OutlinedTextView tvReviveCount,
      @NonNull OutlinedTextView tvShuffleCount, @NonNull OutlinedTextView tvUndoCount,
      @NonNull Group undoGroup) {
    this.rootView = rootView;
    this.boostersContainer = boostersContainer;
    this.extraCellGroup = extraCellGroup;
    this.hintGroup = hintGroup;
    this.imvCell = imvCell;
    this.imvHint = imvHint;
    this.imvNoAds = imvNoAds;
    this.imvRevive = imvRevive;
    this.imvShuffle = imvShuffle;
    this.imvUndo = imvUndo;
    this.noAdsGroup = noAdsGroup;
    this.reviveGroup = reviveGroup;
    this.shuffleGroup = shuffleGroup;
    this.tvCellsCount = tvCellsCount;
    this.tvHintCount = tvHintCount;
    this.tvNoAds = tvNoAds;
    this.tvPlus = tvPlus;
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
  public static ShopTopOfferBoostersBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the root gets no layout params from a container, and the
    // caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopTopOfferBoostersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params that suit
    // the parent's type while leaving the tree unattached. The addView below then attaches it, and
    // with attachToParent true a null parent fails at that addView call.
    View root = inflater.inflate(R.layout.shop_top_offer_boosters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopTopOfferBoostersBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it identifies the first view that was not
    // found.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-id exception below.
      ConstraintLayout boostersContainer = (ConstraintLayout) rootView;

      // Lookups follow the order of the constructor parameters. If several ids are absent, only
      // the first one in this order is reported.
      id = R.id.extraCellGroup;
      Group extraCellGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (extraCellGroup == null) {
        break missingId;
      }

      id = R.id.hintGroup;
      Group hintGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (hintGroup == null) {
        break missingId;
      }

      id = R.id.imvCell;
      ImageView imvCell = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imvCell == null) {
        break missingId;
      }

      id = R.id.imvHint;
      ImageView imvHint = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imvHint == null) {
        break missingId;
      }

      id = R.id.imvNoAds;
      ImageView imvNoAds = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imvNoAds == null) {
        break missingId;
      }

      id = R.id.imvRevive;
      ImageView imvRevive = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imvRevive == null) {
        break missingId;
      }

      id = R.id.imvShuffle;
      ImageView imvShuffle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imvShuffle == null) {
        break missingId;
      }

      id = R.id.imvUndo;
      ImageView imvUndo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imvUndo == null) {
        break missingId;
      }

      id = R.id.noAdsGroup;
      Group noAdsGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (noAdsGroup == null) {
        break missingId;
      }

      id = R.id.reviveGroup;
      Group reviveGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (reviveGroup == null) {
        break missingId;
      }

      id = R.id.shuffleGroup;
      Group shuffleGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (shuffleGroup == null) {
        break missingId;
      }

      id = R.id.tvCellsCount;
      OutlinedTextView tvCellsCount = (OutlinedTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCellsCount == null) {
        break missingId;
      }

      id = R.id.tvHintCount;
      OutlinedTextView tvHintCount = (OutlinedTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHintCount == null) {
        break missingId;
      }

      id = R.id.tvNoAds;
      OutlinedTextView tvNoAds = (OutlinedTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoAds == null) {
        break missingId;
      }

      id = R.id.tvPlus;
      OutlinedTextView tvPlus = (OutlinedTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlus == null) {
        break missingId;
      }

      id = R.id.tvReviveCount;
      OutlinedTextView tvReviveCount = (OutlinedTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReviveCount == null) {
        break missingId;
      }

      id = R.id.tvShuffleCount;
      OutlinedTextView tvShuffleCount = (OutlinedTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShuffleCount == null) {
        break missingId;
      }

      id = R.id.tvUndoCount;
      OutlinedTextView tvUndoCount = (OutlinedTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUndoCount == null) {
        break missingId;
      }

      id = R.id.undoGroup;
      Group undoGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (undoGroup == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is passed both as the root and as
      // boostersContainer.
      return new ShopTopOfferBoostersBinding((ConstraintLayout) rootView, boostersContainer,
          extraCellGroup, hintGroup, imvCell, imvHint, imvNoAds, imvRevive, imvShuffle, imvUndo,
          noAdsGroup, reviveGroup, shuffleGroup, tvCellsCount, tvHintCount, tvNoAds, tvPlus,
          tvReviveCount, tvShuffleCount, tvUndoCount, undoGroup);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; for
    // example, a missing undo group gives a message ending in id/undoGroup. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
