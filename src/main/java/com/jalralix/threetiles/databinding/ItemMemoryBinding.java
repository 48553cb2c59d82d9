/*
 * Holds typed references to the views of the item_memory layout so callers reach them without
 * repeated lookups. Callers either inflate the layout through an inflate method or pass an already
 * inflated root to bind, and both paths end in bind. bind finds each required child by id and
 * hands them all to the private constructor, or throws if any child is missing. A returned
 * instance therefore has every public field set, and its root must be a ConstraintLayout because
 * bind casts it.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tile.master.connect.matching.game.R;

public final class ItemMemoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View frame;

  @NonNull
  public final ImageView imvCover;

  @NonNull
  public final ImageView imvHeader;

  @NonNull
  public final ImageView imvLocked;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView progressFg;

  @NonNull
  public final Space titleAnchor;

  @NonNull
  public final TextView tvCompleted;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final Button viewBtn;

  /**
   * Private so that instances come only from bind, which has already checked every view; the
   * constructor just stores references.
   */
  private ItemMemoryBinding(@NonNull ConstraintLayout rootView, @NonNull View frame,
      @NonNull ImageView imvCover, @NonNull ImageView imvHeader, @NonNull ImageView imvLocked,
      @NonNull ProgressBar progress, @NonNull ImageView progressFg, @NonNull Space titleAnchor,
      @NonNull TextView tvCompleted, @NonNull TextView tvProgress, @NonNull TextView tvTitle,
      @NonNull Button viewBtn) {
    this.rootView = rootView;
    this.frame = frame;
    this.imvCover = imvCover;
    this.imvHeader = imvHeader;
    this.imvLocked = imvLocked;
    this.progress = progress;
    this.progressFg = progressFg;
    this.titleAnchor = titleAnchor;
    this.tvCompleted = tvCompleted;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
    this.viewBtn = viewBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params be generated for the root, while the false flag makes
    // inflate return the root itself rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.item_memory, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so parent must be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the error path,
    // carrying the id that was last assigned.
    missingId: {
      id = R.id.frame;
      View frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.imvCover;
      // findChildViewById is generic, so its result is cast to the local's type; a view with this
      // id but another class throws ClassCastException here rather than breaking out.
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

      id = R.id.titleAnchor;
      Space titleAnchor = ViewBindings.findChildViewById(rootView, id);
      if (titleAnchor == null) {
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

      id = R.id.viewBtn;
      Button viewBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewBtn == null) {
        break missingId;
      }

      // The cast runs only after all eleven children were found; a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new ItemMemoryBinding((ConstraintLayout) rootView, frame, imvCover, imvHeader,
          imvLocked, progress, progressFg, titleAnchor, tvCompleted, tvProgress, tvTitle, viewBtn);
    }
    // Reached only through a break, and because the lookups run in a fixed order, only the first
    // missing view in that order is named. getResourceName returns the full package:type/entry
    // form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null lets callers treat every field of a returned binding as
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
