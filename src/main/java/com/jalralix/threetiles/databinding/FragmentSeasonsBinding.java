/*
 * Gives typed access to the seasons screen: a back button, a title, a RecyclerView and its
 * FadingEdgeLayout container, a ThemeDecorView and a top spacer view, all under a ConstraintLayout
 * root. Callers either inflate fragment_seasons, optionally attaching it to a parent, or pass an
 * existing tree to bind. Both paths end in bind, which finds each child by ID and builds the
 * holder only when all six exist. A missing view raises a NullPointerException naming its
 * resource, so a layout that lacks one of these IDs fails at bind time, not on first use.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.FadingEdgeLayout;
import com.jalralix.threetiles.view.theme_decor.ThemeDecorView;

import tile.master.connect.matching.game.R;

public final class FragmentSeasonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final FadingEdgeLayout fadingContainer;

  @NonNull
  public final View safeTopView;

  @NonNull
  public final RecyclerView seasonsList;

  @NonNull
  public final ThemeDecorView themeDecorView;

  @NonNull
  public final TextView tvTitle;

  private FragmentSeasonsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull FadingEdgeLayout fadingContainer, @NonNull View safeTopView,
      @NonNull RecyclerView seasonsList, @NonNull ThemeDecorView themeDecorView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.fadingContainer = fadingContainer;
    this.safeTopView = safeTopView;
    this.seasonsList = seasonsList;
    this.themeDecorView = themeDecorView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeasonsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeasonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout root is returned and can be added explicitly. The
    // parent, when present, only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_seasons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeasonsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.fadingContainer;
      FadingEdgeLayout fadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (fadingContainer == null) {
        break missingId;
      }

      id = R.id.safeTopView;
      View safeTopView = ViewBindings.findChildViewById(rootView, id);
      if (safeTopView == null) {
        break missingId;
      }

      id = R.id.seasonsList;
      RecyclerView seasonsList = ViewBindings.findChildViewById(rootView, id);
      if (seasonsList == null) {
        break missingId;
      }

      // This lookup reads theme_decor_view, the only snake-case ID in this layout. The field name
      // differs from it, so a rename must change this line.
      id = R.id.theme_decor_view;
      ThemeDecorView themeDecorView = ViewBindings.findChildViewById(rootView, id);
      if (themeDecorView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is a ViewGroup other than ConstraintLayout.
      return new FragmentSeasonsBinding((ConstraintLayout) rootView, btnBack, fadingContainer,
          safeTopView, seasonsList, themeDecorView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
