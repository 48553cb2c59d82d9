/*
 * Inflates or binds a ConstraintLayout booster box and holds its four children: two images, a
 * counter text and an anchor view. Both inflate variants lead into bind. bind looks up each child
 * by id in a fixed order and builds the binding only once every lookup succeeds; the root is then
 * cast to ConstraintLayout.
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

public final class ViewBoxBoosterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView boom;

  @NonNull
  public final ImageView booster;

  @NonNull
  public final TextView boosterCounter;

  @NonNull
  public final View counterAnchor;

  private ViewBoxBoosterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView boom,
      @NonNull ImageView booster, @NonNull TextView boosterCounter, @NonNull View counterAnchor) {
    this.rootView = rootView;
    this.boom = boom;
    this.booster = booster;
    this.boosterCounter = boosterCounter;
    this.counterAnchor = counterAnchor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBoxBoosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBoxBoosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent's layout params. Adding it
    // afterwards keeps the returned view the layout root rather than parent. attachToParent true
    // with a null parent throws.
    View root = inflater.inflate(R.layout.view_box_booster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBoxBoosterBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so breaking out of this labelled block leaves the first
    // missing child's id for the error message. For example, a layout lacking boosterCounter
    // reports that id even though boom and booster were found.
    missingId: {
      id = R.id.boom;
      ImageView boom = ViewBindings.findChildViewById(rootView, id);
      if (boom == null) {
        break missingId;
      }

      id = R.id.booster;
      ImageView booster = ViewBindings.findChildViewById(rootView, id);
      if (booster == null) {
        break missingId;
      }

      id = R.id.boosterCounter;
      TextView boosterCounter = ViewBindings.findChildViewById(rootView, id);
      if (boosterCounter == null) {
        break missingId;
      }

      id = R.id.counterAnchor;
      View counterAnchor = ViewBindings.findChildViewById(rootView, id);
      if (counterAnchor == null) {
        break missingId;
      }

      return new ViewBoxBoosterBinding((ConstraintLayout) rootView, boom, booster, boosterCounter,
          counterAnchor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
