/*
 * Adds a badge layout into a required parent and binds five children from it: a new-levels
 * indicator image, two anchor views, a Lottie animation and a timer text. Because the layout goes
 * straight into parent, parent doubles as the root View and is the view that bind searches. bind
 * alone can also wrap any view that already holds these ids.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import tile.master.connect.matching.game.R;

public final class ViewTleBadgeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imvNewLevelsIndicator;

  @NonNull
  public final View indicatorAnchor;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final View ltoTextAnchor;

  @NonNull
  public final TextView timer;

  private ViewTleBadgeBinding(@NonNull View rootView, @NonNull ImageView imvNewLevelsIndicator,
      @NonNull View indicatorAnchor, @NonNull LottieAnimationView lottie,
      @NonNull View ltoTextAnchor, @NonNull TextView timer) {
    this.rootView = rootView;
    this.imvNewLevelsIndicator = imvNewLevelsIndicator;
    this.indicatorAnchor = indicatorAnchor;
    this.lottie = lottie;
    this.ltoTextAnchor = ltoTextAnchor;
    this.timer = timer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTleBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflation so a null parent fails with the name "parent" instead of failing
    // inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent means the returned view is parent itself, which is why it is ignored and
    // parent is bound.
    inflater.inflate(R.layout.view_tle_badge, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTleBadgeBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in field order. The first null leaves its id in id and skips the rest,
    // so only one missing child is ever reported. For example, lottie is reported when both
    // anchors are found but it is not.
    missingId: {
      id = R.id.imvNewLevelsIndicator;
      ImageView imvNewLevelsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imvNewLevelsIndicator == null) {
        break missingId;
      }

      id = R.id.indicatorAnchor;
      View indicatorAnchor = ViewBindings.findChildViewById(rootView, id);
      if (indicatorAnchor == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.ltoTextAnchor;
      View ltoTextAnchor = ViewBindings.findChildViewById(rootView, id);
      if (ltoTextAnchor == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      return new ViewTleBadgeBinding(rootView, imvNewLevelsIndicator, indicatorAnchor, lottie,
          ltoTextAnchor, timer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
