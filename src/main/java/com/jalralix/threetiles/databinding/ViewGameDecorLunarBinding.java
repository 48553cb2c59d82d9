/*
 * Binds a decoration layout of nine cloud ImageViews and two Space views, anchored on the left and
 * right, by inflating it into a caller-supplied parent. inflate checks the parent, adds the
 * layout's views to it, then calls bind on that same parent. bind makes eleven lookups in field
 * order and throws at the first absent child, so a returned binding always has every cloud and
 * both spaces set. getRoot returns the parent, not a view created by the inflater.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tile.master.connect.matching.game.R;

public final class ViewGameDecorLunarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView cloud1;

  @NonNull
  public final ImageView cloud2;

  @NonNull
  public final ImageView cloud3;

  @NonNull
  public final ImageView cloud4;

  @NonNull
  public final ImageView cloud5;

  @NonNull
  public final ImageView cloud6;

  @NonNull
  public final ImageView cloud7;

  @NonNull
  public final ImageView cloud8;

  @NonNull
  public final ImageView cloud9;

  @NonNull
  public final Space cloudsLeft;

  @NonNull
  public final Space cloudsRight;

  private ViewGameDecorLunarBinding(@NonNull View rootView, @NonNull ImageView cloud1,
      @NonNull ImageView cloud2, @NonNull ImageView cloud3, @NonNull ImageView cloud4,
      @NonNull ImageView cloud5, @NonNull ImageView cloud6, @NonNull ImageView cloud7,
      @NonNull ImageView cloud8, @NonNull ImageView cloud9, @NonNull Space cloudsLeft,
      @NonNull Space cloudsRight) {
    this.rootView = rootView;
    this.cloud1 = cloud1;
    this.cloud2 = cloud2;
    this.cloud3 = cloud3;
    this.cloud4 = cloud4;
    this.cloud5 = cloud5;
    this.cloud6 = cloud6;
    this.cloud7 = cloud7;
    this.cloud8 = cloud8;
    this.cloud9 = cloud9;
    this.cloudsLeft = cloudsLeft;
    this.cloudsRight = cloudsRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGameDecorLunarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, before any inflation, because both the attaching and the
    // later lookups run through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, the inflater adds the layout's views to parent
    // directly.
    inflater.inflate(R.layout.view_game_decor_lunar, parent);
    // Binding against parent means the lookups search the caller's container, which now holds the
    // inflated views.
    return bind(parent);
  }

  @NonNull
  public static ViewGameDecorLunarBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; its id goes into the error message.
    int id;
    // The order is cloud1 through cloud9, then cloudsLeft, then cloudsRight. If cloud4 and
    // cloudsRight are both absent, the message names cloud4 because it is reached first.
    missingId: {
      id = R.id.cloud1;
      ImageView cloud1 = ViewBindings.findChildViewById(rootView, id);
      if (cloud1 == null) {
        break missingId;
      }

      id = R.id.cloud2;
      ImageView cloud2 = ViewBindings.findChildViewById(rootView, id);
      if (cloud2 == null) {
        break missingId;
      }

      id = R.id.cloud3;
      ImageView cloud3 = ViewBindings.findChildViewById(rootView, id);
      if (cloud3 == null) {
        break missingId;
      }

      id = R.id.cloud4;
      ImageView cloud4 = ViewBindings.findChildViewById(rootView, id);
      if (cloud4 == null) {
        break missingId;
      }

      id = R.id.cloud5;
      ImageView cloud5 = ViewBindings.findChildViewById(rootView, id);
      if (cloud5 == null) {
        break missingId;
      }

      id = R.id.cloud6;
      ImageView cloud6 = ViewBindings.findChildViewById(rootView, id);
      if (cloud6 == null) {
        break missingId;
      }

      id = R.id.cloud7;
      ImageView cloud7 = ViewBindings.findChildViewById(rootView, id);
      if (cloud7 == null) {
        break missingId;
      }

      id = R.id.cloud8;
      ImageView cloud8 = ViewBindings.findChildViewById(rootView, id);
      if (cloud8 == null) {
        break missingId;
      }

      id = R.id.cloud9;
      ImageView cloud9 = ViewBindings.findChildViewById(rootView, id);
      if (cloud9 == null) {
        break missingId;
      }

      id = R.id.cloudsLeft;
      // Space here is androidx.legacy.widget.Space, so a view with this id of a different Space
      // class fails at this assignment with a ClassCastException.
      Space cloudsLeft = ViewBindings.findChildViewById(rootView, id);
      if (cloudsLeft == null) {
        break missingId;
      }

      id = R.id.cloudsRight;
      Space cloudsRight = ViewBindings.findChildViewById(rootView, id);
      if (cloudsRight == null) {
        break missingId;
      }

      // All eleven lookups succeeded; the root is stored uncast as a plain View.
      return new ViewGameDecorLunarBinding(rootView, cloud1, cloud2, cloud3, cloud4, cloud5, cloud6,
          cloud7, cloud8, cloud9, cloudsLeft, cloudsRight);
    }
    // Converts the id left by the failed step into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
