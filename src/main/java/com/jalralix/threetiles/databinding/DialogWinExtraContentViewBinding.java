/*
 * Holds typed references to the six child views of the dialog_win_extra_content_view layout: a
 * divider, a GarlaLinProgressView, and score and time text views with their labels. inflate builds
 * the tree and passes its root to bind, which is the only way to get an instance. bind either
 * returns a binding with every field set or throws.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.chest.view.GarlaLinProgressView;

import tile.master.connect.matching.game.R;

/**
 * The constructor is private and all fields are final, so each binding refers to exactly one
 * inflated tree.
 */
public final class DialogWinExtraContentViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View centerDivider;

  @NonNull
  public final GarlaLinProgressView chestProgress;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvScoreLabel;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeLabel;

  /**
   * Receives only the non-null views that bind found, in field order.
   */
  private DialogWinExtraContentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View centerDivider, @NonNull GarlaLinProgressView chestProgress,
      @NonNull TextView tvScore, @NonNull TextView tvScoreLabel, @NonNull TextView tvTime,
      @NonNull TextView tvTimeLabel) {
    this.rootView = rootView;
    this.centerDivider = centerDivider;
    this.chestProgress = chestProgress;
    this.tvScore = tvScore;
    this.tvScoreLabel = tvScoreLabel;
    this.tvTime = tvTime;
    this.tvTimeLabel = tvTimeLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWinExtraContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is neither attached nor given parent layout params; the caller must add getRoot()
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWinExtraContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root, while a non-null
    // parent still provides layout params for it.
    View root = inflater.inflate(R.layout.dialog_win_extra_content_view, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the six children in field order beneath rootView. The first absent one is reported by
   * resource name, and later ones are not checked. chestProgress must be a GarlaLinProgressView,
   * and the root must be a ConstraintLayout.
   */
  @NonNull
  public static DialogWinExtraContentViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.centerDivider;
      View centerDivider = ViewBindings.findChildViewById(rootView, id);
      if (centerDivider == null) {
        break missingId;
      }

      id = R.id.chestProgress;
      // The result is cast to GarlaLinProgressView at assignment, so a wrong view type throws
      // ClassCastException here rather than reaching the null check.
      GarlaLinProgressView chestProgress = ViewBindings.findChildViewById(rootView, id);
      if (chestProgress == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvScoreLabel;
      TextView tvScoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreLabel == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeLabel;
      TextView tvTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLabel == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all six lookups pass, so a wrong root type shows
      // up as a ClassCastException, not as the missing-view error.
      return new DialogWinExtraContentViewBinding((ConstraintLayout) rootView, centerDivider,
          chestProgress, tvScore, tvScoreLabel, tvTime, tvTimeLabel);
    }
    // For example, if tvTime is absent, id still holds R.id.tvTime here, and the message ends with
    // a name of the form package:id/tvTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
