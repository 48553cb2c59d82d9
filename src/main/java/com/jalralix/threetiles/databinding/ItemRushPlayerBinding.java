/*
 * Gives typed access to the views of the item_rush_player layout, including a custom AvatarView.
 * inflate creates the layout and delegates to bind, and bind can also wrap a root inflated
 * elsewhere. bind looks up twelve required children in a fixed order and either builds the binding
 * from all of them or throws, naming the first one it could not find. A returned instance
 * therefore has every field set, and its root must be a ConstraintLayout.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.player.AvatarView;

import tile.master.connect.matching.game.R;

public final class ItemRushPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ImageView chest;

  @NonNull
  public final Space chestScoreSpace;

  @NonNull
  public final ImageView medal;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView position;

  @NonNull
  public final View positionAnchor;

  @NonNull
  public final TextView score;

  @NonNull
  public final Space scoreAnchor;

  @NonNull
  public final View scoreBg;

  @NonNull
  public final ImageView scoreIcon;

  @NonNull
  public final Space scoreIconAnchor;

  /**
   * Only bind calls this, after every argument has been found, so the constructor performs no
   * checks of its own.
   */
  private ItemRushPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatar,
      @NonNull ImageView chest, @NonNull Space chestScoreSpace, @NonNull ImageView medal,
      @NonNull TextView name, @NonNull TextView position, @NonNull View positionAnchor,
      @NonNull TextView score, @NonNull Space scoreAnchor, @NonNull View scoreBg,
      @NonNull ImageView scoreIcon, @NonNull Space scoreIconAnchor) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.chest = chest;
    this.chestScoreSpace = chestScoreSpace;
    this.medal = medal;
    this.name = name;
    this.position = position;
    this.positionAnchor = positionAnchor;
    this.score = score;
    this.scoreAnchor = scoreAnchor;
    this.scoreBg = scoreBg;
    this.scoreIcon = scoreIcon;
    this.scoreIconAnchor = scoreIconAnchor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRushPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root receives no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRushPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but the false flag keeps inflate from
    // attaching it, so the returned view is the root that bind expects.
    View root = inflater.inflate(R.layout.item_rush_player, parent, false);
    if (attachToParent) {
      // Attachment happens here instead of inside inflate; with attachToParent true the parent
      // must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRushPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the throw below, with id still holding the
    // view that was not found.
    missingId: {
      id = R.id.avatar;
      // The generic lookup casts its result to AvatarView, so a view with this id but a different
      // class throws ClassCastException instead of reaching the break.
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.chest;
      ImageView chest = ViewBindings.findChildViewById(rootView, id);
      if (chest == null) {
        break missingId;
      }

      id = R.id.chestScoreSpace;
      Space chestScoreSpace = ViewBindings.findChildViewById(rootView, id);
      if (chestScoreSpace == null) {
        break missingId;
      }

      id = R.id.medal;
      ImageView medal = ViewBindings.findChildViewById(rootView, id);
      if (medal == null) {
        break missingId;
      }

      // This id and the next come from a different package's R class than the rest; the lookup
      // only compares the integer value against the ids in the inflated tree.
      id = com.ironsource.adqualitysdk.sdk.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = com.ironsource.adqualitysdk.sdk.R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.positionAnchor;
      View positionAnchor = ViewBindings.findChildViewById(rootView, id);
      if (positionAnchor == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.scoreAnchor;
      Space scoreAnchor = ViewBindings.findChildViewById(rootView, id);
      if (scoreAnchor == null) {
        break missingId;
      }

      id = R.id.scoreBg;
      View scoreBg = ViewBindings.findChildViewById(rootView, id);
      if (scoreBg == null) {
        break missingId;
      }

      id = R.id.scoreIcon;
      ImageView scoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (scoreIcon == null) {
        break missingId;
      }

      id = R.id.scoreIconAnchor;
      Space scoreIconAnchor = ViewBindings.findChildViewById(rootView, id);
      if (scoreIconAnchor == null) {
        break missingId;
      }

      // The root is cast only after all twelve children are found; a root of another class throws
      // ClassCastException here.
      return new ItemRushPlayerBinding((ConstraintLayout) rootView, avatar, chest, chestScoreSpace,
          medal, name, position, positionAnchor, score, scoreAnchor, scoreBg, scoreIcon,
          scoreIconAnchor);
    }
    // The lookup order decides which id is reported when several views are missing: the first
    // missing one wins, shown by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
