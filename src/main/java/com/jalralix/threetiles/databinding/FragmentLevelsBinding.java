/*
 * Gives typed access to the fragment_levels layout: a RecyclerView list and two TextViews under a
 * ConstraintLayout root. The inflate overloads read the layout and pass its root to bind, which
 * finds the three children by id and builds the binding, or throws naming the first id it cannot
 * find.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tile.master.connect.matching.game.R;

public final class FragmentLevelsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView levelsList;

  @NonNull
  public final TextView tvSeasonDescription;

  @NonNull
  public final TextView tvSeasonName;

  private FragmentLevelsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView levelsList, @NonNull TextView tvSeasonDescription,
      @NonNull TextView tvSeasonName) {
    this.rootView = rootView;
    this.levelsList = levelsList;
    this.tvSeasonDescription = tvSeasonDescription;
    this.tvSeasonName = tvSeasonName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLevelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLevelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but never attaching through the inflater keeps the return value the layout
    // root, which bind needs; with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_levels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLevelsBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id when leaving the block.
    int id;
    missingId: {
      // Lookups go in field order, so if levelsList and tvSeasonName are both absent only
      // levelsList is reported.
      id = R.id.levelsList;
      RecyclerView levelsList = ViewBindings.findChildViewById(rootView, id);
      if (levelsList == null) {
        break missingId;
      }

      id = R.id.tvSeasonDescription;
      TextView tvSeasonDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonDescription == null) {
        break missingId;
      }

      id = R.id.tvSeasonName;
      TextView tvSeasonName = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentLevelsBinding((ConstraintLayout) rootView, levelsList,
          tvSeasonDescription, tvSeasonName);
    }
    // id names the view that caused the break out of the block and becomes the message text
    // through its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
