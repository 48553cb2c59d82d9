/*
 * Binds an infinity label layout of one background ImageView and two TextViews by inflating it
 * into a caller-supplied parent. inflate requires that parent, attaches the layout's views to it,
 * then passes the same parent to bind. bind looks up the three children in order, so the parent
 * becomes the binding root. It either fills all three fields or throws naming the first child it
 * could not find.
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

import tile.master.connect.matching.game.R;

public final class ViewInfinityLabelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView infiniteLabelBg;

  @NonNull
  public final TextView infinityFreeLabel;

  @NonNull
  public final TextView infinityTimeLabel;

  private ViewInfinityLabelBinding(@NonNull View rootView, @NonNull ImageView infiniteLabelBg,
      @NonNull TextView infinityFreeLabel, @NonNull TextView infinityTimeLabel) {
    this.rootView = rootView;
    this.infiniteLabelBg = infiniteLabelBg;
    this.infinityFreeLabel = infinityFreeLabel;
    this.infinityTimeLabel = infinityTimeLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInfinityLabelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast on a null parent before anything is inflated, since attaching and lookup both go
    // through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, the inflater attaches the views to parent itself.
    inflater.inflate(R.layout.view_infinity_label, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewInfinityLabelBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; its id goes into the error message.
    int id;
    // Order is infiniteLabelBg, infinityFreeLabel, infinityTimeLabel. If the last two are both
    // absent, the message names infinityFreeLabel.
    missingId: {
      id = R.id.infiniteLabelBg;
      ImageView infiniteLabelBg = ViewBindings.findChildViewById(rootView, id);
      if (infiniteLabelBg == null) {
        break missingId;
      }

      id = R.id.infinityFreeLabel;
      TextView infinityFreeLabel = ViewBindings.findChildViewById(rootView, id);
      if (infinityFreeLabel == null) {
        break missingId;
      }

      id = R.id.infinityTimeLabel;
      TextView infinityTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (infinityTimeLabel == null) {
        break missingId;
      }

      // Reached only after all three lookups found a view; rootView is the parent passed in, kept
      // as a plain View.
      return new ViewInfinityLabelBinding(rootView, infiniteLabelBg, infinityFreeLabel,
          infinityTimeLabel);
    }
    // The id still holds the lookup that failed; getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
