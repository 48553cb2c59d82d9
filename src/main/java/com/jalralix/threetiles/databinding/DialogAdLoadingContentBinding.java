/*
 * View binding for the dialog_ad_loading_content layout: a ConstraintLayout with a Lottie progress
 * view, a message text and a title text. inflate() builds the tree and passes it to bind(). bind()
 * finds the three children by ID in that order and throws a NullPointerException naming the first
 * one that is missing.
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

import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

import tile.master.connect.matching.game.R;

public final class DialogAdLoadingContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrueLottieAnimationView progress;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogAdLoadingContentBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TrueLottieAnimationView progress, @NonNull final TextView tvDialogMessage,
      @NonNull final TextView tvDialogTitle) {
    this.rootView = rootView;
    this.progress = progress;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdLoadingContentBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdLoadingContentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params and the view is attached by
    // hand below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ad_loading_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdLoadingContentBinding bind(@NonNull final View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // The lookup order decides which ID is reported. If both progress and tvDialogTitle are
      // missing, the error names progress.
      id = R.id.progress;
      TrueLottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvDialogMessage;
      TextView tvDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a ConstraintLayout throws
      // ClassCastException.
      return new DialogAdLoadingContentBinding((ConstraintLayout) rootView, progress, tvDialogMessage, tvDialogTitle);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies the
    // exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
