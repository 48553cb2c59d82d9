/*
 * Binds the children of the view_box_bonus layout: a ConstraintLayout root holding a bonus image
 * with a counter text and its anchor, a second image, and an infinity badge with its background.
 * Callers either inflate, which builds the layout and binds its root, or call bind on a view they
 * already have. Both paths end in bind's fixed-order id checks, which throw naming the first
 * missing child.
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

import tile.master.connect.matching.game.R;

public final class ViewBoxBonusBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it, and getRoot returns it with that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bonus;

  @NonNull
  public final TextView bonusCounter;

  @NonNull
  public final ImageView boom;

  @NonNull
  public final View counterAnchor;

  @NonNull
  public final View infinityBackground;

  @NonNull
  public final ImageView infinityBadge;

  private ViewBoxBonusBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bonus,
      @NonNull TextView bonusCounter, @NonNull ImageView boom, @NonNull View counterAnchor,
      @NonNull View infinityBackground, @NonNull ImageView infinityBadge) {
    this.rootView = rootView;
    this.bonus = bonus;
    this.bonusCounter = bonusCounter;
    this.boom = boom;
    this.counterAnchor = counterAnchor;
    this.infinityBackground = infinityBackground;
    this.infinityBadge = infinityBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBoxBonusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML produce no layout params until it
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBoxBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true, then added by addView; a true flag with
    // a null parent fails on that call.
    View root = inflater.inflate(R.layout.view_box_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBoxBonusBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which goes into the error message.
    int id;
    // Six lookups run in field order; if boom is the first one missing, id holds R.id.boom when
    // the block is left and the message names it.
    missingId: {
      id = R.id.bonus;
      ImageView bonus = ViewBindings.findChildViewById(rootView, id);
      if (bonus == null) {
        break missingId;
      }

      id = R.id.bonusCounter;
      TextView bonusCounter = ViewBindings.findChildViewById(rootView, id);
      if (bonusCounter == null) {
        break missingId;
      }

      id = R.id.boom;
      ImageView boom = ViewBindings.findChildViewById(rootView, id);
      if (boom == null) {
        break missingId;
      }

      id = R.id.counterAnchor;
      View counterAnchor = ViewBindings.findChildViewById(rootView, id);
      if (counterAnchor == null) {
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

      // The cast happens only after all six children are found, so a wrong root type throws
      // ClassCastException rather than the missing-view error.
      return new ViewBoxBonusBinding((ConstraintLayout) rootView, bonus, bonusCounter, boom,
          counterAnchor, infinityBackground, infinityBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
