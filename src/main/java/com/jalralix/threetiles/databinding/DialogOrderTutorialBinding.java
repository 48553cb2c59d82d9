/*
 * Binds the order-tutorial dialog layout's dim background, content container, animation, OK button
 * and title to typed fields. inflate creates the layout and passes its root to bind. bind resolves
 * each child by id and either returns a complete binding or throws, naming the first id that is
 * absent.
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

import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

import tile.master.connect.matching.game.R;

public final class DialogOrderTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundDim;

  @NonNull
  public final ConstraintLayout dialogContent;

  @NonNull
  public final TrueLottieAnimationView lottie;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final TextView title;

  /**
   * Private so that bind is the only place that supplies these views, after checking that each one
   * was found.
   */
  private DialogOrderTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundDim, @NonNull ConstraintLayout dialogContent,
      @NonNull TrueLottieAnimationView lottie, @NonNull Button okBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundDim = backgroundDim;
    this.dialogContent = dialogContent;
    this.lottie = lottie;
    this.okBtn = okBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderTutorialBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the id of the first missing one is reported.
    int id;
    // Each lookup overwrites id before searching, so breaking out of this block leaves the failing
    // id in place for the error message below.
    missingId: {
      id = R.id.backgroundDim;
      View backgroundDim = ViewBindings.findChildViewById(rootView, id);
      if (backgroundDim == null) {
        break missingId;
      }

      id = R.id.dialogContent;
      ConstraintLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.lottie;
      TrueLottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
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

      // The cast runs only after all lookups pass and throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      return new DialogOrderTutorialBinding((ConstraintLayout) rootView, backgroundDim,
          dialogContent, lottie, okBtn, title);
    }
    // Example: if okBtn is missing, the lookups stop there and the exception names the okBtn
    // resource, even when title is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogOrderTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that the root returned to bind is the layout itself;
    // attaching happens separately, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_order_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
