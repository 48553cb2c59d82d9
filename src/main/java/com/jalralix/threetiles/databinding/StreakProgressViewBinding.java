/*
 * Binds a layout that is inflated straight into a parent the caller supplies, and exposes a mask
 * image and a TrueLottieAnimationView named progress. The parent itself becomes the root, so the
 * binding owns no separate root view, and bind searches that parent for both children.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

import tile.master.connect.matching.game.R;

public final class StreakProgressViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView mask;

  @NonNull
  public final TrueLottieAnimationView progress;

  private StreakProgressViewBinding(@NonNull View rootView, @NonNull ImageView mask,
      @NonNull TrueLottieAnimationView progress) {
    this.rootView = rootView;
    this.mask = mask;
    this.progress = progress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StreakProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Required because the layout is attached during inflation; without a parent there would be no
    // view to bind to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent at once and returns parent
    // itself, so nothing is added later and the return value is not needed.
    inflater.inflate(R.layout.streak_progress_view, parent);
    return bind(parent);
  }

  @NonNull
  public static StreakProgressViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mask;
      ImageView mask = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.progress;
      TrueLottieAnimationView progress = (TrueLottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new StreakProgressViewBinding(rootView, mask, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
