/*
 * Binds the collections screen layout to typed, non-null view references. The inflate methods
 * build the layout and pass its root to bind. bind looks up each of nine child views by ID in a
 * fixed order and builds the binding only when all of them are present. Otherwise it throws a
 * NullPointerException naming the first ID it could not find. Callers reach the views through the
 * public fields, and reach the root through getRoot.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.FadingEdgeLayout;
import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;
import com.jalralix.threetiles.view.theme_decor.ThemeDecorView;

import tile.master.connect.matching.game.R;

public final class FragmentCollectionsBinding implements ViewBinding {
  /**
   * The layout root, held as a ConstraintLayout because bind casts the passed root to that type
   * before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView collectionsList;

  @NonNull
  public final View dim;

  @NonNull
  public final FadingEdgeLayout fadingContainer;

  @NonNull
  public final TrueLottieAnimationView progress;

  @NonNull
  public final View safeTopView;

  @NonNull
  public final ThemeDecorView themeDecorView;

  @NonNull
  public final Barrier titleTopBarrier;

  @NonNull
  public final Space titleTopSpace;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind after all nine lookups have succeeded; it only
   * stores the references.
   */
  private FragmentCollectionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView collectionsList, @NonNull View dim,
      @NonNull FadingEdgeLayout fadingContainer, @NonNull TrueLottieAnimationView progress,
      @NonNull View safeTopView, @NonNull ThemeDecorView themeDecorView,
      @NonNull Barrier titleTopBarrier, @NonNull Space titleTopSpace, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.collectionsList = collectionsList;
    this.dim = dim;
    this.fadingContainer = fadingContainer;
    this.progress = progress;
    this.safeTopView = safeTopView;
    this.themeDecorView = themeDecorView;
    this.titleTopBarrier = titleTopBarrier;
    this.titleTopSpace = titleTopSpace;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from any parent.
   */
  @NonNull
  public static FragmentCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params for the root
    // from parent, yet still returns the inflated root rather than parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_collections, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectionsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID that was not
    // found, so the code after the block can name it; reaching the return means every lookup
    // succeeded.
    missingId: {
      id = R.id.collectionsList;
      RecyclerView collectionsList = ViewBindings.findChildViewById(rootView, id);
      if (collectionsList == null) {
        break missingId;
      }

      id = R.id.dim;
      View dim = ViewBindings.findChildViewById(rootView, id);
      if (dim == null) {
        break missingId;
      }

      id = R.id.fadingContainer;
      FadingEdgeLayout fadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (fadingContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      TrueLottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.safeTopView;
      View safeTopView = ViewBindings.findChildViewById(rootView, id);
      if (safeTopView == null) {
        break missingId;
      }

      id = R.id.theme_decor_view;
      ThemeDecorView themeDecorView = ViewBindings.findChildViewById(rootView, id);
      if (themeDecorView == null) {
        break missingId;
      }

      id = R.id.titleTopBarrier;
      Barrier titleTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (titleTopBarrier == null) {
        break missingId;
      }

      id = R.id.titleTopSpace;
      Space titleTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (titleTopSpace == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout; otherwise a ClassCastException
      // is thrown even when every child was found.
      return new FragmentCollectionsBinding((ConstraintLayout) rootView, collectionsList, dim,
          fadingContainer, progress, safeTopView, themeDecorView, titleTopBarrier, titleTopSpace,
          tvTitle);
    }
    // Turns the numeric ID into its resource name for the message; since lookups run in a fixed
    // order, if both dim and tvTitle are missing only dim is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
