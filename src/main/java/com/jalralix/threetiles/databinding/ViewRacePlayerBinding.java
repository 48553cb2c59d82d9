/*
 * Binds the inflated view_race_player layout to typed fields. The inflate overloads build the view
 * tree and pass its root to bind, which looks up six required child views by id. bind creates the
 * binding only when all six are found, and otherwise throws with the name of the first missing
 * one. The root must be a ConstraintLayout because bind casts it, and callers then use the public
 * fields and getRoot.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.player.AvatarView;
import com.jalralix.threetiles.view.player.TileColumnView;

import tile.master.connect.matching.game.R;

public final class ViewRacePlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TileColumnView column;

  @NonNull
  public final ImageView empty;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout playerCard;

  @NonNull
  public final TextView positionCounter;

  private ViewRacePlayerBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatar,
      @NonNull TileColumnView column, @NonNull ImageView empty, @NonNull TextView name,
      @NonNull ConstraintLayout playerCard, @NonNull TextView positionCounter) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.column = column;
    this.empty = empty;
    this.name = name;
    this.playerCard = playerCard;
    this.positionCounter = positionCounter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRacePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent, the root gets no layout params from a container and is
    // added nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRacePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. Attaching happens
    // separately below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_race_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRacePlayerBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Lookups run in the order avatar, column, empty, name, playerCard, positionCounter. If both
    // column and positionCounter are absent, the message names column.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.column;
      TileColumnView column = ViewBindings.findChildViewById(rootView, id);
      if (column == null) {
        break missingId;
      }

      id = R.id.empty;
      ImageView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = com.ironsource.adqualitysdk.sdk.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.playerCard;
      ConstraintLayout playerCard = ViewBindings.findChildViewById(rootView, id);
      if (playerCard == null) {
        break missingId;
      }

      id = R.id.positionCounter;
      TextView positionCounter = ViewBindings.findChildViewById(rootView, id);
      if (positionCounter == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ViewRacePlayerBinding((ConstraintLayout) rootView, avatar, column, empty, name,
          playerCard, positionCounter);
    }
    // Turns the numeric id of the missing view into its resource name so the exception text
    // identifies the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
