/*
 * Binds the nine required child views of an inflated dialog layout into typed fields. inflate
 * creates the layout and passes its root to bind, which looks each view up by id in a fixed order.
 * bind then either builds the binding through the private constructor or throws naming the first
 * missing id, so a returned binding never has a null field.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.R;
import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

public final class DialogMetaIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Five of the fields are typed as plain View, so only the base View API is available on them
   * without a cast.
   */
  @NonNull
  public final View background;

  @NonNull
  public final View backgroundDim;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final View contentBottom;

  @NonNull
  public final View contentTop;

  @NonNull
  public final TrueLottieAnimationView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final TextView title;

  private DialogMetaIntroBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View backgroundDim, @NonNull View bgBottom, @NonNull View contentBottom,
      @NonNull View contentTop, @NonNull TrueLottieAnimationView icon, @NonNull TextView message,
      @NonNull Button okBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundDim = backgroundDim;
    this.bgBottom = bgBottom;
    this.contentBottom = contentBottom;
    this.contentTop = contentTop;
    this.icon = icon;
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
  public static DialogMetaIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays unattached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMetaIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the parent only supplies layout params; attaching happens next,
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131558635, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMetaIntroBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // The id variable is assigned before each search so that, on break, it identifies the view
    // that was missing; for example, if okBtn is absent, the title lookup is skipped and id holds
    // R.id.okBtn.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.background_dim;
      View backgroundDim = ViewBindings.findChildViewById(rootView, id);
      if (backgroundDim == null) {
        break missingId;
      }

      id = R.id.bg_bottom;
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.content_bottom;
      View contentBottom = ViewBindings.findChildViewById(rootView, id);
      if (contentBottom == null) {
        break missingId;
      }

      id = R.id.content_top;
      View contentTop = ViewBindings.findChildViewById(rootView, id);
      if (contentTop == null) {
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

      id = R.id.okBtn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null views; the cast requires the
      // layout's root to be a ConstraintLayout.
      return new DialogMetaIntroBinding((ConstraintLayout) rootView, background, backgroundDim,
          bgBottom, contentBottom, contentTop, icon, message, okBtn, title);
    }
    // Resolves the id recorded at the break into its resource name for the exception message; an
    // id with no resource throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
