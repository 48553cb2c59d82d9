/*
 * Binds the enter-button layout by inflating it straight into a caller-supplied parent, which then
 * becomes the binding root. inflate rejects a null parent, adds the layout's views to it, and
 * passes the parent to bind. bind looks up six children under that parent: an image, three text
 * views and two Space views. It returns a binding only when all six are found.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.R;

public final class ViewEnterTleButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Space subtitleAnchor;

  @NonNull
  public final TextView subtitleSpace;

  @NonNull
  public final TextView title;

  @NonNull
  public final Space titleFrame;

  private ViewEnterTleButtonBinding(@NonNull View rootView, @NonNull ImageView image,
      @NonNull TextView subtitle, @NonNull Space subtitleAnchor, @NonNull TextView subtitleSpace,
      @NonNull TextView title, @NonNull Space titleFrame) {
    this.rootView = rootView;
    this.image = image;
    this.subtitle = subtitle;
    this.subtitleAnchor = subtitleAnchor;
    this.subtitleSpace = subtitleSpace;
    this.title = title;
    this.titleFrame = titleFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEnterTleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout's views are added into it and later looked up
    // through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent. Its return value is unused because
    // bind works on parent itself.
    inflater.inflate(tile.master.connect.matching.game.R.layout.view_enter_tle_button, parent);
    // The binding root is the caller's container, so getRoot returns that container rather than a
    // view created here.
    return bind(parent);
  }

  @NonNull
  public static ViewEnterTleButtonBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; its id goes into the error message.
    int id;
    // Each id is assigned before its lookup, so if title is the first one missing, the thrown
    // message carries title's resource name.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.subtitleAnchor;
      // Space here is android.widget.Space; a view with this id of another class fails at the
      // assignment with a ClassCastException.
      Space subtitleAnchor = ViewBindings.findChildViewById(rootView, id);
      if (subtitleAnchor == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.subtitleSpace;
      TextView subtitleSpace = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSpace == null) {
        break missingId;
      }

      id = sg.bigo.ads.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.titleFrame;
      Space titleFrame = ViewBindings.findChildViewById(rootView, id);
      if (titleFrame == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so any view whose descendants carry all six
      // ids can be bound.
      return new ViewEnterTleButtonBinding(rootView, image, subtitle, subtitleAnchor, subtitleSpace, title, titleFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
