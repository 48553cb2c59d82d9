/*
 * Binds the checkMark, icon and tvAmount children of wheel_sector_item to typed fields, using the
 * caller's parent as the root. inflate adds the layout's content into parent and binds parent
 * itself, so getRoot returns parent. bind either finds all three IDs and builds the binding, or
 * throws naming the first one missing.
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

public final class WheelSectorItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tvAmount;

  private WheelSectorItemBinding(@NonNull View rootView, @NonNull ImageView checkMark,
      @NonNull ImageView icon, @NonNull TextView tvAmount) {
    this.rootView = rootView;
    this.checkMark = checkMark;
    this.icon = icon;
    this.tvAmount = tvAmount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelSectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wheel_sector_item, parent);
    return bind(parent);
  }

  @NonNull
  public static WheelSectorItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkMark;
      ImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      // The icon ID is read from another package's R class, not the app's own. The layout's icon
      // element must therefore carry that exact resource ID for this lookup to succeed.
      id = sg.bigo.ads.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null, so every field of the result is
      // set.
      return new WheelSectorItemBinding(rootView, checkMark, icon, tvAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
