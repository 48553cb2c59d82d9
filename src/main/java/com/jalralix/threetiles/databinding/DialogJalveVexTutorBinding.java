/*
 * View binding for the tutorial dialog layout that inflate() loads. The layout is a
 * ConstraintLayout with background and content views, a Lottie icon, a shuffle image, message and
 * title texts, and an OK button. bind() finds all nine children by ID in field order and stops at
 * the first missing one, throwing a NullPointerException that names it. None of the nine is
 * optional.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

import tile.master.connect.matching.game.R;

public final class DialogJalveVexTutorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * background, bgBottom, contentBottom and contentTop are typed as plain View. They only need to
   * exist, and any view type under these IDs is accepted.
   */
  @NonNull
  public final View background;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final View contentBottom;

  @NonNull
  public final View contentTop;

  /**
   * The view under this ID must be a TrueLottieAnimationView. The generic lookup casts on
   * assignment and throws ClassCastException for any other type.
   */
  @NonNull
  public final TrueLottieAnimationView icon;

  @NonNull
  public final ImageView imvShuffle;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final TextView title;

  private DialogJalveVexTutorBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final View background, @NonNull final View bgBottom,
      @NonNull final View contentBottom, @NonNull final View contentTop,
      @NonNull final TrueLottieAnimationView icon, @NonNull final ImageView imvShuffle,
      @NonNull final TextView message, @NonNull final Button okBtn,
      @NonNull final TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.bgBottom = bgBottom;
    this.contentBottom = contentBottom;
    this.contentTop = contentTop;
    this.icon = icon;
    this.imvShuffle = imvShuffle;
    this.message = message;
    this.okBtn = okBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJalveVexTutorBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJalveVexTutorBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params and the view is attached by
    // hand below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_auto_shuffle_tutor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJalveVexTutorBinding bind(@NonNull final View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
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

      id = sg.bigo.ads.R.id.icon;
      TrueLottieAnimationView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imvShuffle;
      ImageView imvShuffle = ViewBindings.findChildViewById(rootView, id);
      if (imvShuffle == null) {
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

      id = sg.bigo.ads.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. Each one is non-null, because any
      // null already broke out of the block.
      return new DialogJalveVexTutorBinding((ConstraintLayout) rootView, background, bgBottom, contentBottom, contentTop, icon, imvShuffle, message, okBtn, title);
    }
    // Example: if only okBtn is missing, the first seven lookups succeed. id then holds
    // R.id.okBtn, and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
