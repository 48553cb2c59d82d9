/*
 * Binds five children of the view_wheel layout to typed fields, with the caller's parent acting as
 * the root. inflate adds the layout's content directly into parent and then runs bind on parent
 * itself, so getRoot returns that parent and not a separate view. bind looks up each ID in order
 * and either builds the binding or throws, naming the first missing ID.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.wheel.WheelPinView;
import com.jalralix.threetiles.wheel.WheelView;

import tile.master.connect.matching.game.R;

public final class ViewWheelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView centerView;

  @NonNull
  public final Space ledsRegion;

  @NonNull
  public final ImageView wheelBg;

  @NonNull
  public final WheelPinView wheelPin;

  @NonNull
  public final WheelView wheelView;

  private ViewWheelBinding(@NonNull View rootView, @NonNull ImageView centerView,
      @NonNull Space ledsRegion, @NonNull ImageView wheelBg, @NonNull WheelPinView wheelPin,
      @NonNull WheelView wheelView) {
    this.rootView = rootView;
    this.centerView = centerView;
    this.ledsRegion = ledsRegion;
    this.wheelBg = wheelBg;
    this.wheelPin = wheelPin;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWheelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required here because the two-argument inflate attaches the content into it, and
    // it is then passed to bind as the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_wheel, parent);
    // Binds against parent rather than the inflater's return value. With a non-null root, the
    // two-argument inflate returns that root, so both refer to the same view.
    return bind(parent);
  }

  @NonNull
  public static ViewWheelBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // On a break, id holds the first ID that was not found. For example, it is R.id.wheelPin when
    // centerView, ledsRegion and wheelBg exist but wheelPin does not.
    missingId: {
      id = R.id.centerView;
      ImageView centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.ledsRegion;
      Space ledsRegion = ViewBindings.findChildViewById(rootView, id);
      if (ledsRegion == null) {
        break missingId;
      }

      id = R.id.wheelBg;
      ImageView wheelBg = ViewBindings.findChildViewById(rootView, id);
      if (wheelBg == null) {
        break missingId;
      }

      id = R.id.wheelPin;
      WheelPinView wheelPin = ViewBindings.findChildViewById(rootView, id);
      if (wheelPin == null) {
        break missingId;
      }

      id = R.id.wheelView;
      WheelView wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      return new ViewWheelBinding(rootView, centerView, ledsRegion, wheelBg, wheelPin, wheelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
