/*
 * Binds the views of the dialog_jokers_streak_tutor layout to typed fields. inflate builds the
 * tree and passes its root to bind. bind looks up nine child views in order and either returns a
 * holder with all of them or throws a NullPointerException naming the first missing id. Fields are
 * set once in the private constructor and never change.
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

/**
 * Only bind creates instances, so no field is null on a constructed object.
 */
public final class DialogJokersStreakTutorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final View contentBottom;

  @NonNull
  public final View contentTop;

  @NonNull
  public final TrueLottieAnimationView icon;

  @NonNull
  public final ImageView imvChest;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final TextView title;

  /**
   * Stores the references as given; bind is the only caller and has already checked each one.
   */
  private DialogJokersStreakTutorBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull View bgBottom, @NonNull View contentBottom,
      @NonNull View contentTop, @NonNull TrueLottieAnimationView icon,
      @NonNull ImageView imvChest, @NonNull TextView message, @NonNull Button okBtn,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.bgBottom = bgBottom;
    this.contentBottom = contentBottom;
    this.contentTop = contentTop;
    this.icon = icon;
    this.imvChest = imvChest;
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
  public static DialogJokersStreakTutorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a parent and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJokersStreakTutorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than the parent, while a
    // non-null parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.dialog_jokers_streak_tutor, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast in the return throws ClassCastException after
   * every lookup has succeeded.
   */
  @NonNull
  public static DialogJokersStreakTutorBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A failed lookup breaks out of this block, skipping the constructor call and leaving id set
    // to the id that failed.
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

      // This id constant comes from another package's R class; the lookup uses only its integer
      // value.
      id = sg.bigo.ads.R.id.icon;
      // The generic lookup result is assigned to TrueLottieAnimationView without a check, so a
      // plain view under this id throws ClassCastException here.
      TrueLottieAnimationView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imvChest;
      ImageView imvChest = ViewBindings.findChildViewById(rootView, id);
      if (imvChest == null) {
        break missingId;
      }

      // As with icon, the constant comes from another package's R class and only its value
      // matters.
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

      return new DialogJokersStreakTutorBinding((ConstraintLayout) rootView, background, bgBottom,
          contentBottom, contentTop, icon, imvChest, message, okBtn, title);
    }
    // The resource name makes the error readable; for example, when imvChest is absent, the
    // message ends in id/imvChest.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
