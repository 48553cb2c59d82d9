/*
 * Gives typed access to the seven views of the fragment_finished_season layout, under a
 * ConstraintLayout root. inflate creates the tree, optionally adds it to a parent, and passes the
 * root to bind; bind can also be used on a tree built elsewhere. bind resolves the IDs one by one
 * in field order and stops at the first absent view. As a result, the error names the earliest
 * missing ID, and later views are not looked up.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tile.master.connect.matching.game.R;

public final class FragmentFinishedSeasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageView imvBottomPhoto;

  @NonNull
  public final ImageView imvDecorBottomLeft;

  @NonNull
  public final ImageView imvDecorBottomRight;

  @NonNull
  public final ImageView imvDecorTopRight;

  @NonNull
  public final ImageView imvTopPhoto;

  /**
   * Bound as a plain View, so any view type with this ID is accepted.
   */
  @NonNull
  public final View safeTopView;

  private FragmentFinishedSeasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ImageView imvBottomPhoto,
      @NonNull ImageView imvDecorBottomLeft, @NonNull ImageView imvDecorBottomRight,
      @NonNull ImageView imvDecorTopRight, @NonNull ImageView imvTopPhoto,
      @NonNull View safeTopView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.imvBottomPhoto = imvBottomPhoto;
    this.imvDecorBottomLeft = imvDecorBottomLeft;
    this.imvDecorBottomRight = imvDecorBottomRight;
    this.imvDecorTopRight = imvDecorTopRight;
    this.imvTopPhoto = imvTopPhoto;
    this.safeTopView = safeTopView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinishedSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the tree is detached and its root has no
    // parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinishedSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards lets the parent supply layout
    // parameters. It also keeps the layout's own root, rather than the parent, as the returned
    // view.
    View root = inflater.inflate(R.layout.fragment_finished_season, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinishedSeasonBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the error path,
    // with id set to the failed lookup.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.imvBottomPhoto;
      ImageView imvBottomPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imvBottomPhoto == null) {
        break missingId;
      }

      id = R.id.imvDecorBottomLeft;
      ImageView imvDecorBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (imvDecorBottomLeft == null) {
        break missingId;
      }

      id = R.id.imvDecorBottomRight;
      ImageView imvDecorBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (imvDecorBottomRight == null) {
        break missingId;
      }

      id = R.id.imvDecorTopRight;
      ImageView imvDecorTopRight = ViewBindings.findChildViewById(rootView, id);
      if (imvDecorTopRight == null) {
        break missingId;
      }

      id = R.id.imvTopPhoto;
      ImageView imvTopPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imvTopPhoto == null) {
        break missingId;
      }

      id = R.id.safeTopView;
      View safeTopView = ViewBindings.findChildViewById(rootView, id);
      if (safeTopView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout; this happens
      // only after all seven lookups have succeeded.
      return new FragmentFinishedSeasonBinding((ConstraintLayout) rootView, btnBack,
          imvBottomPhoto, imvDecorBottomLeft, imvDecorBottomRight, imvDecorTopRight, imvTopPhoto,
          safeTopView);
    }
    // Example: if btnBack and imvBottomPhoto resolve but imvDecorBottomLeft does not, id still
    // equals R.id.imvDecorBottomLeft. getResourceName turns it into the package-qualified name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
