/*
 * Holds the views of one season row from item_season: a frame, cover, header and lock images, a
 * ProgressBar with a foreground image, and completed, progress and title text. inflate creates the
 * row, attaching it to a parent only when asked. bind resolves all nine children by ID before
 * building the holder. Each bind call creates a new holder, so binding the same root twice gives
 * two holders that point at the same views.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tile.master.connect.matching.game.R;

public final class ItemSeasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so the lookup succeeds whatever widget class carries this ID.
   */
  @NonNull
  public final View frame;

  @NonNull
  public final ImageView imvCover;

  @NonNull
  public final ImageView imvHeader;

  @NonNull
  public final ImageView imvLocked;

  /**
   * The binding only exposes progress and progressFg; it does not link their values in any way.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView progressFg;

  @NonNull
  public final TextView tvCompleted;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  private ItemSeasonBinding(@NonNull ConstraintLayout rootView, @NonNull View frame,
      @NonNull ImageView imvCover, @NonNull ImageView imvHeader, @NonNull ImageView imvLocked,
      @NonNull ProgressBar progress, @NonNull ImageView progressFg, @NonNull TextView tvCompleted,
      @NonNull TextView tvProgress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.frame = frame;
    this.imvCover = imvCover;
    this.imvHeader = imvHeader;
    this.imvLocked = imvLocked;
    this.progress = progress;
    this.progressFg = progressFg;
    this.tvCompleted = tvCompleted;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the row is returned without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the returned view is always the row
    // root. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_season, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSeasonBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups run in field order. The first missing ID leaves id pointing at it and jumps past the
    // return.
    missingId: {
      id = R.id.frame;
      View frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.imvCover;
      ImageView imvCover = ViewBindings.findChildViewById(rootView, id);
      if (imvCover == null) {
        break missingId;
      }

      id = R.id.imvHeader;
      ImageView imvHeader = ViewBindings.findChildViewById(rootView, id);
      if (imvHeader == null) {
        break missingId;
      }

      id = R.id.imvLocked;
      ImageView imvLocked = ViewBindings.findChildViewById(rootView, id);
      if (imvLocked == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressFg;
      ImageView progressFg = ViewBindings.findChildViewById(rootView, id);
      if (progressFg == null) {
        break missingId;
      }

      id = R.id.tvCompleted;
      TextView tvCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleted == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views. The cast then requires the
      // root to be a ConstraintLayout.
      return new ItemSeasonBinding((ConstraintLayout) rootView, frame, imvCover, imvHeader,
          imvLocked, progress, progressFg, tvCompleted, tvProgress, tvTitle);
    }
    // Example: a layout without tvCompleted passes the first six lookups and leaves id as
    // R.id.tvCompleted, so the exception text ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
