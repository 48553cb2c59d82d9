/*
 * Binds the item_collection layout, exposing fourteen required child views as typed final fields,
 * among them three TrueLottieAnimationView instances and a ProgressBar. Either inflate overload
 * creates the layout and passes the root to bind, which searches for each view by id in a fixed
 * order. At the first id with no match bind throws with that resource name; otherwise it
 * constructs the binding around the ConstraintLayout root. The binding keeps only references and
 * does no setup of the views itself.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

import tile.master.connect.matching.game.R;

public final class ItemCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View badgeAnchorTopCenter;

  @NonNull
  public final ImageView holeDimView;

  @NonNull
  public final ImageView imvBg;

  @NonNull
  public final ImageView imvCollectionCover;

  @NonNull
  public final ImageView imvTintCover;

  /**
   * Three fields share the TrueLottieAnimationView type, so the layout must declare that class for
   * each of these ids or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TrueLottieAnimationView imvTopIcon;

  @NonNull
  public final TrueLottieAnimationView leavesClose;

  @NonNull
  public final TrueLottieAnimationView leavesOpen;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView progressFg;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvCollectionName;

  @NonNull
  public final TextView tvCompleted;

  @NonNull
  public final TextView tvProgress;

  /**
   * Called only by bind once every view is known to be non-null; the values are stored unchanged.
   */
  private ItemCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View badgeAnchorTopCenter, @NonNull ImageView holeDimView, @NonNull ImageView imvBg,
      @NonNull ImageView imvCollectionCover, @NonNull ImageView imvTintCover,
      @NonNull TrueLottieAnimationView imvTopIcon, @NonNull TrueLottieAnimationView leavesClose,
      @NonNull TrueLottieAnimationView leavesOpen, @NonNull ProgressBar progress,
      @NonNull ImageView progressFg, @NonNull TextView tvBadge, @NonNull TextView tvCollectionName,
      @NonNull TextView tvCompleted, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.badgeAnchorTopCenter = badgeAnchorTopCenter;
    this.holeDimView = holeDimView;
    this.imvBg = imvBg;
    this.imvCollectionCover = imvCollectionCover;
    this.imvTintCover = imvTintCover;
    this.imvTopIcon = imvTopIcon;
    this.leavesClose = leavesClose;
    this.leavesOpen = leavesOpen;
    this.progress = progress;
    this.progressFg = progressFg;
    this.tvBadge = tvBadge;
    this.tvCollectionName = tvCollectionName;
    this.tvCompleted = tvCompleted;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container LayoutParams and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A supplied parent gives the root LayoutParams from that container even though attachToRoot
    // is false; attaching happens only in the branch below.
    View root = inflater.inflate(R.layout.item_collection, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // The search covers rootView's children and their subtrees but not rootView itself, and yields
    // null for a non-ViewGroup root. Example: if the first five views resolve but imvTopIcon does
    // not, id still equals R.id.imvTopIcon at the break and the remaining eight ids are skipped.
    missingId: {
      id = R.id.badgeAnchorTopCenter;
      View badgeAnchorTopCenter = ViewBindings.findChildViewById(rootView, id);
      if (badgeAnchorTopCenter == null) {
        break missingId;
      }

      id = R.id.holeDimView;
      ImageView holeDimView = ViewBindings.findChildViewById(rootView, id);
      if (holeDimView == null) {
        break missingId;
      }

      id = R.id.imvBg;
      ImageView imvBg = ViewBindings.findChildViewById(rootView, id);
      if (imvBg == null) {
        break missingId;
      }

      id = R.id.imvCollectionCover;
      ImageView imvCollectionCover = ViewBindings.findChildViewById(rootView, id);
      if (imvCollectionCover == null) {
        break missingId;
      }

      id = R.id.imvTintCover;
      ImageView imvTintCover = ViewBindings.findChildViewById(rootView, id);
      if (imvTintCover == null) {
        break missingId;
      }

      id = R.id.imvTopIcon;
      TrueLottieAnimationView imvTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvTopIcon == null) {
        break missingId;
      }

      id = R.id.leavesClose;
      TrueLottieAnimationView leavesClose = ViewBindings.findChildViewById(rootView, id);
      if (leavesClose == null) {
        break missingId;
      }

      id = R.id.leavesOpen;
      TrueLottieAnimationView leavesOpen = ViewBindings.findChildViewById(rootView, id);
      if (leavesOpen == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressFg;
      ImageView progressFg = ViewBindings.findChildViewById(rootView, id);
      if (progressFg == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvCollectionName;
      TextView tvCollectionName = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionName == null) {
        break missingId;
      }

      id = R.id.tvCompleted;
      TextView tvCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleted == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // Runs only when all fourteen lookups returned views; the cast additionally needs the layout
      // root to be a ConstraintLayout.
      return new ItemCollectionBinding((ConstraintLayout) rootView, badgeAnchorTopCenter,
          holeDimView, imvBg, imvCollectionCover, imvTintCover, imvTopIcon, leavesClose, leavesOpen,
          progress, progressFg, tvBadge, tvCollectionName, tvCompleted, tvProgress);
    }
    // The id left by the break is turned into its package:type/name form; an id missing from these
    // resources throws Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
