/*
 * Binds the view_tile_tray_bg layout, whose FrameLayout root carries four required child views.
 * inflate builds the tree and passes its root to bind, which finds those views by id in order and
 * throws naming the first one missing. The root is exposed twice, through getRoot and through
 * trayBgContainer, which hold the same object.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tile.master.connect.matching.game.R;

public final class ViewTileTrayBgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View mainImage;

  @NonNull
  public final View mainImageCritical;

  @NonNull
  public final View tilesAnchor;

  @NonNull
  public final View trayBg;

  /**
   * Not looked up by id; bind assigns the root itself here, so this field and getRoot refer to one
   * instance.
   */
  @NonNull
  public final FrameLayout trayBgContainer;

  private ViewTileTrayBgBinding(@NonNull FrameLayout rootView, @NonNull View mainImage,
      @NonNull View mainImageCritical, @NonNull View tilesAnchor, @NonNull View trayBg,
      @NonNull FrameLayout trayBgContainer) {
    this.rootView = rootView;
    this.mainImage = mainImage;
    this.mainImageCritical = mainImageCritical;
    this.tilesAnchor = tilesAnchor;
    this.trayBg = trayBg;
    this.trayBgContainer = trayBgContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTileTrayBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTileTrayBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below, and attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_tile_tray_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTileTrayBgBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // The four children are checked before the root is cast, so a missing child is reported even
      // when the root is not a FrameLayout.
      id = R.id.mainImage;
      View mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.mainImageCritical;
      View mainImageCritical = ViewBindings.findChildViewById(rootView, id);
      if (mainImageCritical == null) {
        break missingId;
      }

      id = R.id.tilesAnchor;
      View tilesAnchor = ViewBindings.findChildViewById(rootView, id);
      if (tilesAnchor == null) {
        break missingId;
      }

      id = R.id.trayBg;
      View trayBg = ViewBindings.findChildViewById(rootView, id);
      if (trayBg == null) {
        break missingId;
      }

      // The root view itself is the tray background container.
      FrameLayout trayBgContainer = (FrameLayout) rootView;

      // The first and last arguments are the same cast root; a root that is not a FrameLayout
      // throws ClassCastException here.
      return new ViewTileTrayBgBinding((FrameLayout) rootView, mainImage, mainImageCritical, tilesAnchor, trayBg, trayBgContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
