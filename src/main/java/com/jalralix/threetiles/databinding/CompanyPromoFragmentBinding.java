/*
 * View binding for the company_promo_fragment layout: a ConstraintLayout holding a loading
 * TextView and an ExoPlayer StyledPlayerView. inflate() creates the tree, and bind() finds both
 * children by ID in that order. It throws a NullPointerException naming the first one that is
 * missing.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import tile.master.connect.matching.game.R;

public final class CompanyPromoFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView loading;

  @NonNull
  public final StyledPlayerView playerView;

  private CompanyPromoFragmentBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView loading, @NonNull final StyledPlayerView playerView) {
    this.rootView = rootView;
    this.loading = loading;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanyPromoFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root's own layout attributes get no
    // parent to be applied against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompanyPromoFragmentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.company_promo_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanyPromoFragmentBinding bind(@NonNull final View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.loading;
      TextView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // Reached only after loading was found, so a layout missing both views reports loading.
      id = R.id.playerView;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new CompanyPromoFragmentBinding((ConstraintLayout) rootView, loading, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
