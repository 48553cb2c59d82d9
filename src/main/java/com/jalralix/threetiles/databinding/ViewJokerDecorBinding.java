/*
 * Gives typed access to two ImageView children of a layout. inflate places the layout's views
 * directly under the given parent and passes that parent to bind, which looks up both children and
 * returns a binding whose root is the parent. A missing child raises NullPointerException naming
 * its resource id.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tile.master.connect.matching.game.R;

public final class ViewJokerDecorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  private ViewJokerDecorBinding(@NonNull View rootView, @NonNull ImageView star1,
      @NonNull ImageView star2) {
    this.rootView = rootView;
    this.star1 = star1;
    this.star2 = star2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewJokerDecorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.star1;
      ImageView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star2;
      ImageView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      return new ViewJokerDecorBinding(rootView, star1, star2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewJokerDecorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as root attaches the inflated views to it, which is why bind runs on parent
    // rather than on a returned view.
    inflater.inflate(R.layout.view_joker_decor, parent);
    return bind(parent);
  }
}
