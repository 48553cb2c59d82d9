/*
 * Holds typed references to the views of the dialog_tle_level_rv layout, so callers reach them
 * without their own id lookups. A binding comes either from inflate, which inflates the layout and
 * hands its root to bind, or from bind called directly on a view tree that already exists. bind
 * looks up each required id below the root in a fixed order and builds the binding only when every
 * one is found. The first missing id ends the work with a NullPointerException that names that
 * resource.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

import tile.master.connect.matching.game.R;

public final class DialogTleLevelRvBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it, and every public field
   * below refers to a view found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adBadge;

  @NonNull
  public final View background;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final View contentBottom;

  @NonNull
  public final View contentTop;

  @NonNull
  public final View dim;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorTitle;

  /**
   * Declared with the TrueLottieAnimationView type, as is progress. bind assigns the lookup result
   * to a variable of this type, so a view with this id but of another class fails with
   * ClassCastException rather than being treated as missing.
   */
  @NonNull
  public final TrueLottieAnimationView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final TrueLottieAnimationView progress;

  @NonNull
  public final Button retryBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button watchBtn;

  private DialogTleLevelRvBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adBadge,
      @NonNull View background, @NonNull View bgBottom, @NonNull ImageButton closeBtn,
      @NonNull ConstraintLayout content, @NonNull View contentBottom, @NonNull View contentTop,
      @NonNull View dim, @NonNull TextView errorMessage, @NonNull TextView errorTitle,
      @NonNull TrueLottieAnimationView icon, @NonNull TextView message,
      @NonNull TrueLottieAnimationView progress, @NonNull Button retryBtn, @NonNull TextView title,
      @NonNull Button watchBtn) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.background = background;
    this.bgBottom = bgBottom;
    this.closeBtn = closeBtn;
    this.content = content;
    this.contentBottom = contentBottom;
    this.contentTop = contentTop;
    this.dim = dim;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
    this.icon = icon;
    this.message = message;
    this.progress = progress;
    this.retryBtn = retryBtn;
    this.title = title;
    this.watchBtn = watchBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTleLevelRvBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build LayoutParams from, so the layout_
    // attributes on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTleLevelRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the layout root rather than
    // parent, and that root is the view bind expects. parent is still passed so the root gets
    // LayoutParams of the parent's type. When attachToParent is true, parent must not be null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_tle_level_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTleLevelRvBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // The labelled block lets any failed lookup skip past the constructor call to the error path
    // with one break, instead of repeating the throw after each check.
    missingId: {
      id = R.id.adBadge;
      TextView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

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

      id = R.id.closeBtn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      id = R.id.dim;
      View dim = ViewBindings.findChildViewById(rootView, id);
      if (dim == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      TrueLottieAnimationView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress;
      TrueLottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.retryBtn;
      Button retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.watchBtn;
      Button watchBtn = ViewBindings.findChildViewById(rootView, id);
      if (watchBtn == null) {
        break missingId;
      }

      // Reached only when all lookups found their view. The cast requires the layout root to be a
      // ConstraintLayout; any other root type throws ClassCastException here, even though every
      // child was present.
      return new DialogTleLevelRvBinding((ConstraintLayout) rootView, adBadge, background, bgBottom,
          closeBtn, content, contentBottom, contentTop, dim, errorMessage, errorTitle, icon,
          message, progress, retryBtn, title, watchBtn);
    }
    // If adBadge and background are found but bgBottom is not, id still holds R.id.bgBottom at the
    // break, so the message ends with the full name in package:id/bgBottom form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
