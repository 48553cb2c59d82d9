/*
 * Binds a promotion layout with a button and a TrueLottieAnimationView icon. The imported R
 * belongs to another package and supplies the button id. The icon id is read from a third R class,
 * and the layout id is written fully qualified. inflate attaches the views to the given parent and
 * binds against that parent, which becomes the root.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;
import com.ironsource.adqualitysdk.sdk.R;

public final class ViewPromoTleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TrueLottieAnimationView icon;

  private ViewPromoTleBinding(@NonNull View rootView, @NonNull Button button,
      @NonNull TrueLottieAnimationView icon) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPromoTleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = sg.bigo.ads.R.id.icon;
      TrueLottieAnimationView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new ViewPromoTleBinding(rootView, button, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewPromoTleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime, hence the explicit null guard.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Supplying parent as root attaches the inflated views to it, so bind is called with parent.
    inflater.inflate(tile.master.connect.matching.game.R.layout.view_promo_tle, parent);
    return bind(parent);
  }
}
