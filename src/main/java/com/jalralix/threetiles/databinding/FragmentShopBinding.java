/*
 * Gives typed access to the views of the fragment_shop layout. inflate builds the tree, then bind
 * finds its nine required children by id and only then calls the private constructor. Callers
 * reach the views through the public final fields and getRoot. A missing id makes bind throw
 * NullPointerException naming the first one absent in lookup order; a view of the wrong class
 * makes its typed assignment throw ClassCastException.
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

public final class FragmentShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dim;

  @NonNull
  public final FadingEdgeLayout fadingContainer;

  /**
   * Typed as TrueLottieAnimationView here, while the splash binding's progress field is a
   * ProgressBar. The same id name maps to different classes in different layouts.
   */
  @NonNull
  public final TrueLottieAnimationView progress;

  @NonNull
  public final View safeTopView;

  /**
   * A RecyclerView shows no items until a caller gives it an adapter and a layout manager; the
   * binding only hands over the view.
   */
  @NonNull
  public final RecyclerView shopList;

  @NonNull
  public final ThemeDecorView themeDecorView;

  /**
   * A ConstraintLayout Barrier takes its position from the views it references and draws nothing
   * itself, yet it is still a required view here.
   */
  @NonNull
  public final Barrier titleTopBarrier;

  @NonNull
  public final Space titleTopSpace;

  @NonNull
  public final TextView tvTitle;

  private FragmentShopBinding(@NonNull ConstraintLayout rootView, @NonNull View dim,
      @NonNull FadingEdgeLayout fadingContainer, @NonNull TrueLottieAnimationView progress,
      @NonNull View safeTopView, @NonNull RecyclerView shopList,
      @NonNull ThemeDecorView themeDecorView, @NonNull Barrier titleTopBarrier,
      @NonNull Space titleTopSpace, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dim = dim;
    this.fadingContainer = fadingContainer;
    this.progress = progress;
    this.safeTopView = safeTopView;
    this.shopList = shopList;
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

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root, not the parent, which
    // bind needs. A parent that is passed still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_shop, parent, false);
    // Attaching is done by hand after inflation, so a true flag with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this block with id still holding the id that failed, so the
    // single throw below can name it.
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

      id = R.id.shopList;
      RecyclerView shopList = ViewBindings.findChildViewById(rootView, id);
      if (shopList == null) {
        break missingId;
      }

      // The field themeDecorView is bound from R.id.theme_decor_view, whose name differs from the
      // field's; search the layout for that id.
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

      // Reached only after all nine lookups succeed. The cast requires the layout's root element
      // to be a ConstraintLayout.
      return new FragmentShopBinding((ConstraintLayout) rootView, dim, fadingContainer, progress,
          safeTopView, shopList, themeDecorView, titleTopBarrier, titleTopSpace, tvTitle);
    }
    // Converts the failed numeric id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
