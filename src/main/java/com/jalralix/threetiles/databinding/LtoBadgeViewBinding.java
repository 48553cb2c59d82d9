/*
 * Binds the lto_badge_view layout, whose views are inflated straight into a caller-given parent
 * instead of under a root of their own. Its one inflate overload attaches the layout and then
 * binds against the parent, so the parent becomes the root that getRoot returns and the three
 * children are searched among its descendants. bind accepts any View as root and does no cast.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Objects;

import tile.master.connect.matching.game.R;

public final class LtoBadgeViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView ltoImage;

  @NonNull
  public final TextView ltoText;

  @NonNull
  public final View ltoTextAnchor;

  private LtoBadgeViewBinding(@NonNull View rootView, @NonNull LottieAnimationView ltoImage,
      @NonNull TextView ltoText, @NonNull View ltoTextAnchor) {
    this.rootView = rootView;
    this.ltoImage = ltoImage;
    this.ltoText = ltoText;
    this.ltoTextAnchor = ltoTextAnchor;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LtoBadgeViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is parent, before any
    // inflation starts.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent, so the layout's views become children of parent
    // and no separate root is returned for use.
    inflater.inflate(R.layout.lto_badge_view, parent);
    // Binding against parent means the lookups run over all of parent's descendants, not only the
    // views just inflated.
    return bind(parent);
  }

  @NonNull
  public static LtoBadgeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ltoImage;
      LottieAnimationView ltoImage = ViewBindings.findChildViewById(rootView, id);
      if (ltoImage == null) {
        break missingId;
      }

      id = R.id.ltoText;
      TextView ltoText = ViewBindings.findChildViewById(rootView, id);
      if (ltoText == null) {
        break missingId;
      }

      id = R.id.ltoTextAnchor;
      View ltoTextAnchor = ViewBindings.findChildViewById(rootView, id);
      if (ltoTextAnchor == null) {
        break missingId;
      }

      // rootView is stored without a cast, so a root of any View type is accepted.
      return new LtoBadgeViewBinding(rootView, ltoImage, ltoText, ltoTextAnchor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
