/*
 * Binds the fragment_memories layout to typed fields for nine required child views plus the root.
 * inflate creates the view tree without attaching it, adds it to the parent when asked, and hands
 * it to bind. bind looks up each child by id and builds the holder, or throws NullPointerException
 * naming the first id it could not find.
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

public final class FragmentMemoriesBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot; it is the same object bind received,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dim;

  @NonNull
  public final FadingEdgeLayout fadingContainer;

  @NonNull
  public final RecyclerView list;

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

  private FragmentMemoriesBinding(@NonNull ConstraintLayout rootView, @NonNull View dim,
      @NonNull FadingEdgeLayout fadingContainer, @NonNull RecyclerView list,
      @NonNull TrueLottieAnimationView progress, @NonNull View safeTopView,
      @NonNull ThemeDecorView themeDecorView, @NonNull Barrier titleTopBarrier,
      @NonNull Space titleTopSpace, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dim = dim;
    this.fadingContainer = fadingContainer;
    this.list = list;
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
   * Passes a null parent and no attach, so the layout root gets no parent-derived layout params
   * and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentMemoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent; a non-null parent still lets the root's layout attributes be resolved.
    View root = inflater.inflate(R.layout.fragment_memories, parent, false);
    // Attaching is done by hand after inflation, and a true flag with a null parent fails on
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemoriesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that finds nothing breaks out of this labelled block with id still holding the
    // id it searched for; the return inside the block runs only when all succeed.
    missingId: {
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

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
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

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentMemoriesBinding((ConstraintLayout) rootView, dim, fadingContainer, list,
          progress, safeTopView, themeDecorView, titleTopBarrier, titleTopSpace, tvTitle);
    }
    // Turns the failed id into its full resource name; for example, if dim and fadingContainer are
    // found but list is not, id holds R.id.list and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
