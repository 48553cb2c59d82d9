/*
 * Binds the views of the permission_fragment layout. Both inflate overloads end in bind, which
 * looks up the guideline and the lottie child by ID and keeps them, with the root
 * ConstraintLayout, as final fields. A view that was already inflated can be passed to bind
 * directly.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.advertizer.R;
import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

public final class PermissionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TrueLottieAnimationView lottie;

  /**
   * Same object as rootView: bind casts the root itself instead of looking up a child view.
   */
  @NonNull
  public final ConstraintLayout mainBg;

  private PermissionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull TrueLottieAnimationView lottie,
      @NonNull ConstraintLayout mainBg) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.lottie = lottie;
    this.mainBg = mainBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so inflate returns the new
    // layout root rather than the parent; the parent is still passed so the root's layout params
    // can be built from it.
    View root = inflater.inflate(tile.master.connect.matching.game.R.layout.permission_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionFragmentBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one ends in an exception naming its ID.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.lottie;
      TrueLottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      ConstraintLayout mainBg = (ConstraintLayout) rootView;

      return new PermissionFragmentBinding((ConstraintLayout) rootView, guideline, lottie, mainBg);
    }
    // Reached only through a break, so id still holds the ID of the first lookup that returned
    // null, for example the lottie ID when only the guideline was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
