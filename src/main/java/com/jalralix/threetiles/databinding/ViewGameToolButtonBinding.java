/*
 * Binds the game tool button layout by inflating it into a caller-supplied parent and looking up
 * eleven children there. The children are an ad badge text, three background views, a Space
 * anchor, a CounterBadgeView, a refill text, a TrueLottieAnimationView, two ImageView badges and
 * an InfinityLabelView. inflate rejects a null parent, attaches the views, then calls bind on the
 * parent, which becomes the binding root. bind either fills every field or throws at the first
 * child it cannot find. A caller that already has a container holding these views can call bind
 * directly.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.game.view.view.CounterBadgeView;
import com.jalralix.threetiles.game.view.view.InfinityLabelView;
import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

import tile.master.connect.matching.game.R;

public final class ViewGameToolButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView adBadge;

  @NonNull
  public final View background;

  @NonNull
  public final Space badgeAnchor;

  @NonNull
  public final CounterBadgeView badgeCounter;

  @NonNull
  public final TextView badgeRefill;

  @NonNull
  public final TrueLottieAnimationView imgAnimation;

  @NonNull
  public final View infinityBackground;

  @NonNull
  public final ImageView infinityBadge;

  @NonNull
  public final InfinityLabelView infinityLabel;

  @NonNull
  public final ImageView lockBadge;

  @NonNull
  public final View lockedBackground;

  private ViewGameToolButtonBinding(@NonNull View rootView, @NonNull TextView adBadge,
      @NonNull View background, @NonNull Space badgeAnchor,
      @NonNull CounterBadgeView badgeCounter, @NonNull TextView badgeRefill,
      @NonNull TrueLottieAnimationView imgAnimation, @NonNull View infinityBackground,
      @NonNull ImageView infinityBadge, @NonNull InfinityLabelView infinityLabel,
      @NonNull ImageView lockBadge, @NonNull View lockedBackground) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.background = background;
    this.badgeAnchor = badgeAnchor;
    this.badgeCounter = badgeCounter;
    this.badgeRefill = badgeRefill;
    this.imgAnimation = imgAnimation;
    this.infinityBackground = infinityBackground;
    this.infinityBadge = infinityBadge;
    this.infinityLabel = infinityLabel;
    this.lockBadge = lockBadge;
    this.lockedBackground = lockedBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGameToolButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check runs before inflating, so a null parent fails with the name "parent" and
    // nothing is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflater adds the layout's views to parent because a non-null parent is given without an
    // attach flag.
    inflater.inflate(R.layout.view_game_tool_button, parent);
    // The parent, not a newly created view, becomes rootView, so getRoot hands back the caller's
    // container.
    return bind(parent);
  }

  @NonNull
  public static ViewGameToolButtonBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; its id goes into the error message.
    int id;
    // Lookups follow field order, from adBadge to lockedBackground. With badgeRefill and lockBadge
    // both absent, the error names badgeRefill.
    missingId: {
      id = R.id.adBadge;
      TextView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.badgeAnchor;
      Space badgeAnchor = ViewBindings.findChildViewById(rootView, id);
      if (badgeAnchor == null) {
        break missingId;
      }

      id = R.id.badgeCounter;
      // The result is cast to CounterBadgeView at this assignment; a view with this id of another
      // class throws ClassCastException, not the missing-id error.
      CounterBadgeView badgeCounter = ViewBindings.findChildViewById(rootView, id);
      if (badgeCounter == null) {
        break missingId;
      }

      id = R.id.badgeRefill;
      TextView badgeRefill = ViewBindings.findChildViewById(rootView, id);
      if (badgeRefill == null) {
        break missingId;
      }

      id = R.id.imgAnimation;
      // Same typed-cast rule as above: the view with this id must be a TrueLottieAnimationView.
      TrueLottieAnimationView imgAnimation = ViewBindings.findChildViewById(rootView, id);
      if (imgAnimation == null) {
        break missingId;
      }

      id = R.id.infinityBackground;
      View infinityBackground = ViewBindings.findChildViewById(rootView, id);
      if (infinityBackground == null) {
        break missingId;
      }

      id = R.id.infinityBadge;
      ImageView infinityBadge = ViewBindings.findChildViewById(rootView, id);
      if (infinityBadge == null) {
        break missingId;
      }

      id = R.id.infinityLabel;
      // The view with this id must be an InfinityLabelView for the assignment cast to succeed.
      InfinityLabelView infinityLabel = ViewBindings.findChildViewById(rootView, id);
      if (infinityLabel == null) {
        break missingId;
      }

      id = R.id.lockBadge;
      ImageView lockBadge = ViewBindings.findChildViewById(rootView, id);
      if (lockBadge == null) {
        break missingId;
      }

      id = R.id.lockedBackground;
      View lockedBackground = ViewBindings.findChildViewById(rootView, id);
      if (lockedBackground == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned a view; the root is stored without any
      // cast.
      return new ViewGameToolButtonBinding(rootView, adBadge, background, badgeAnchor, badgeCounter,
          badgeRefill, imgAnimation, infinityBackground, infinityBadge, infinityLabel, lockBadge,
          lockedBackground);
    }
    // Resolves the int id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
