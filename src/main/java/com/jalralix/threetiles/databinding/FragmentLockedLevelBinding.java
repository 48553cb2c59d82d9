/*
 * Gives typed access to the fragment_locked_level layout: an ImageView and two TextViews under a
 * ConstraintLayout root. Both inflate overloads hand the inflated root to bind, which resolves the
 * three children by id in field order. It then returns a binding whose fields are all non-null, or
 * throws on the first id it cannot find.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tile.master.connect.matching.game.R;

public final class FragmentLockedLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imvLock;

  @NonNull
  public final TextView tvLevelLocked;

  @NonNull
  public final TextView tvLevelLockedReason;

  private FragmentLockedLevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imvLock, @NonNull TextView tvLevelLocked,
      @NonNull TextView tvLevelLockedReason) {
    this.rootView = rootView;
    this.imvLock = imvLock;
    this.tvLevelLocked = tvLevelLocked;
    this.tvLevelLockedReason = tvLevelLockedReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockedLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockedLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so bind gets the layout root even when the caller asks to
    // attach; that case needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_locked_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLockedLevelBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id when leaving the block.
    int id;
    missingId: {
      id = R.id.imvLock;
      // A view under this id that is not an ImageView throws ClassCastException at this assignment
      // instead of breaking out.
      ImageView imvLock = ViewBindings.findChildViewById(rootView, id);
      if (imvLock == null) {
        break missingId;
      }

      id = R.id.tvLevelLocked;
      TextView tvLevelLocked = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelLocked == null) {
        break missingId;
      }

      id = R.id.tvLevelLockedReason;
      TextView tvLevelLockedReason = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelLockedReason == null) {
        break missingId;
      }

      // Casting to ConstraintLayout makes any other root type throw ClassCastException.
      return new FragmentLockedLevelBinding((ConstraintLayout) rootView, imvLock, tvLevelLocked,
          tvLevelLockedReason);
    }
    // Example: if imvLock and tvLevelLocked are found but tvLevelLockedReason is not, the message
    // names tvLevelLockedReason's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
