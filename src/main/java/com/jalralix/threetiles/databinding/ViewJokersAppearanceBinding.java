/*
 * Gives typed access to a single LottieAnimationView child. inflate attaches the layout's views to
 * the given parent and binds against that parent, so the parent becomes the binding root. bind
 * throws NullPointerException with the resource name when the child is absent.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import tile.master.connect.matching.game.R;

public final class ViewJokersAppearanceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView chest;

  private ViewJokersAppearanceBinding(@NonNull View rootView,
      @NonNull LottieAnimationView chest) {
    this.rootView = rootView;
    this.chest = chest;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewJokersAppearanceBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and falls through to the error, which reports
    // the id last assigned.
    missingId: {
      id = R.id.chest;
      LottieAnimationView chest = ViewBindings.findChildViewById(rootView, id);
      if (chest == null) {
        break missingId;
      }

      return new ViewJokersAppearanceBinding(rootView, chest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewJokersAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null parent despite the annotation, since nothing checks it at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_jokers_appearance, parent);
    return bind(parent);
  }
}
