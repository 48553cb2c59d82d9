/*
 * Binds the dialog_tle_intro layout to twelve typed children plus a ConstraintLayout root. inflate
 * builds the tree and passes it to bind, which looks up ids in field order. bind constructs the
 * binding only once all are found, otherwise throwing with the missing id's name. closeBtn, icon,
 * message, time and title use ids from other packages' R classes.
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

public final class DialogTleIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View backgroundDim;

  @NonNull
  public final View bgBottom;

  /**
   * Typed as ImageView; since ImageButton extends ImageView, an ImageButton at this id in the XML
   * would also bind.
   */
  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final View contentBottom;

  @NonNull
  public final View contentTop;

  @NonNull
  public final ConstraintLayout dialogContent;

  @NonNull
  public final TrueLottieAnimationView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is its only caller and has already found every argument.
   */
  private DialogTleIntroBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View backgroundDim, @NonNull View bgBottom, @NonNull ImageView closeBtn,
      @NonNull View contentBottom, @NonNull View contentTop,
      @NonNull ConstraintLayout dialogContent, @NonNull TrueLottieAnimationView icon,
      @NonNull TextView message, @NonNull Button okBtn, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundDim = backgroundDim;
    this.bgBottom = bgBottom;
    this.closeBtn = closeBtn;
    this.contentBottom = contentBottom;
    this.contentTop = contentTop;
    this.dialogContent = dialogContent;
    this.icon = icon;
    this.message = message;
    this.okBtn = okBtn;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTleIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, leaving the root detached without the XML root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTleIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This call never attaches; the parent only supplies layout params, and the step below does
    // the attaching.
    View root = inflater.inflate(R.layout.dialog_tle_intro, parent, false);
    // A true flag needs a non-null parent or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTleIntroBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // A miss breaks out with id still set to the view that was not found.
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

      id = R.id.bgBottom;
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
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

      id = R.id.dialogContent;
      ConstraintLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = sg.bigo.ads.R.id.icon;
      // Typed as TrueLottieAnimationView, so a view of another class at this id fails with
      // ClassCastException instead of breaking out.
      TrueLottieAnimationView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      // Read from another package's R class; the lookup matches only the integer value.
      id = sg.bigo.ads.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = sg.bigo.ads.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // every lookup passed.
      return new DialogTleIntroBinding((ConstraintLayout) rootView, background, backgroundDim,
          bgBottom, closeBtn, contentBottom, contentTop, dialogContent, icon, message, okBtn, time,
          title);
    }
    // getResourceName returns the package:type/entry form, so a missing time view gives a message
    // ending in id/time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
