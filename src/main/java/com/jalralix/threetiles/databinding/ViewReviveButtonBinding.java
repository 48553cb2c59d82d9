/*
 * Binds the view_revive_button layout, which is inflated directly into a caller-supplied parent,
 * so that parent becomes the binding's root. inflate adds the layout's views to the parent and
 * then calls bind on the parent. bind resolves fourteen required ids in a fixed order and builds
 * the binding only if every one is found, otherwise throwing with the first missing id's name. The
 * root is kept as a plain View and is never cast.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tile.master.connect.matching.game.R;

public final class ViewReviveButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView adBadge;

  @NonNull
  public final Space bottomEdge;

  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final TextView cost;

  @NonNull
  public final ImageView costIcon;

  @NonNull
  public final Space left;

  /**
   * Typed as plain View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final TextView reviveCounter;

  @NonNull
  public final Space right;

  @NonNull
  public final ImageView rvCounterIcon;

  @NonNull
  public final ImageView rvSlash;

  @NonNull
  public final TextView rvTarget;

  @NonNull
  public final TextView rvWatched;

  @NonNull
  public final TextView title;

  private ViewReviveButtonBinding(@NonNull View rootView, @NonNull TextView adBadge,
      @NonNull Space bottomEdge, @NonNull ConstraintLayout buttonContainer,
      @NonNull TextView cost, @NonNull ImageView costIcon, @NonNull Space left, @NonNull View mask,
      @NonNull TextView reviveCounter, @NonNull Space right, @NonNull ImageView rvCounterIcon,
      @NonNull ImageView rvSlash, @NonNull TextView rvTarget, @NonNull TextView rvWatched,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.bottomEdge = bottomEdge;
    this.buttonContainer = buttonContainer;
    this.cost = cost;
    this.costIcon = costIcon;
    this.left = left;
    this.mask = mask;
    this.reviveCounter = reviveCounter;
    this.right = right;
    this.rvCounterIcon = rvCounterIcon;
    this.rvSlash = rvSlash;
    this.rvTarget = rvTarget;
    this.rvWatched = rvWatched;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReviveButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a message naming the argument; without a parent there is nothing to inflate
    // into and nothing for bind to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, which is why parent, not the
    // return value, is handed to bind.
    inflater.inflate(R.layout.view_revive_button, parent);
    // bind searches everything under parent, including any views the parent held before this call.
    return bind(parent);
  }

  @NonNull
  public static ViewReviveButtonBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Ids are checked in field order from adBadge to title, so when several views are missing the
    // message names the earliest, e.g. adBadge before cost.
    missingId: {
      id = R.id.adBadge;
      TextView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.bottomEdge;
      Space bottomEdge = ViewBindings.findChildViewById(rootView, id);
      if (bottomEdge == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      // The lookup infers its return type from the variable, so a view with this id of another
      // class throws ClassCastException instead of breaking out.
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.costIcon;
      ImageView costIcon = ViewBindings.findChildViewById(rootView, id);
      if (costIcon == null) {
        break missingId;
      }

      id = sg.bigo.ads.R.id.left;
      Space left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.reviveCounter;
      TextView reviveCounter = ViewBindings.findChildViewById(rootView, id);
      if (reviveCounter == null) {
        break missingId;
      }

      id = sg.bigo.ads.R.id.right;
      Space right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.rvCounterIcon;
      ImageView rvCounterIcon = ViewBindings.findChildViewById(rootView, id);
      if (rvCounterIcon == null) {
        break missingId;
      }

      id = R.id.rvSlash;
      ImageView rvSlash = ViewBindings.findChildViewById(rootView, id);
      if (rvSlash == null) {
        break missingId;
      }

      id = R.id.rvTarget;
      TextView rvTarget = ViewBindings.findChildViewById(rootView, id);
      if (rvTarget == null) {
        break missingId;
      }

      id = R.id.rvWatched;
      TextView rvWatched = ViewBindings.findChildViewById(rootView, id);
      if (rvWatched == null) {
        break missingId;
      }

      id = sg.bigo.ads.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View containing all fourteen children can be
      // bound.
      return new ViewReviveButtonBinding(rootView, adBadge, bottomEdge, buttonContainer, cost,
          costIcon, left, mask, reviveCounter, right, rvCounterIcon, rvSlash, rvTarget, rvWatched,
          title);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
