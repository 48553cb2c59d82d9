/*
 * Binds the view_badge_daily_gift layout to ViewBadgeIxreRioBinding, giving access to a Lottie
 * animation, a TextView and an anchor View under a ConstraintLayout root. inflate creates the view
 * tree and passes it to bind, which resolves the three children in order and stops at the first
 * one missing. Callers holding an already inflated tree can call bind alone.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import tile.master.connect.matching.game.R;

public final class ViewBadgeIxreRioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final TextView text;

  @NonNull
  public final View textAnchor;

  private ViewBadgeIxreRioBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottie, @NonNull TextView text, @NonNull View textAnchor) {
    this.rootView = rootView;
    this.lottie = lottie;
    this.text = text;
    this.textAnchor = textAnchor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBadgeIxreRioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBadgeIxreRioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the parent's layout params while the addView below does
    // the attaching, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.view_badge_daily_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBadgeIxreRioBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the single error path with id still set to the view that was
    // not found.
    missingId: {
      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      // The text id is taken from another library's R class, not from the app's own.
      id = androidx.work.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // textAnchor is typed as a plain View, so a view of any class with this id satisfies the
      // lookup.
      id = R.id.textAnchor;
      View textAnchor = ViewBindings.findChildViewById(rootView, id);
      if (textAnchor == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewBadgeIxreRioBinding((ConstraintLayout) rootView, lottie, text, textAnchor);
    }
    // The missing view's resource name is looked up only here, after a lookup has already failed,
    // and is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
