/*
 * Holds typed references to the fragment_memory layout's three required views: closeBtn, metaImage
 * and safeTopView. inflate builds the tree detached, optionally adds it to the parent, and passes
 * it to bind. bind checks each child in order and either returns the holder or throws
 * NullPointerException naming the first missing id.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.advertizer.R;
import com.jalralix.threetiles.main.view.view.MetaImageView;

public final class FragmentMemoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final MetaImageView metaImage;

  @NonNull
  public final View safeTopView;

  private FragmentMemoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeBtn, @NonNull MetaImageView metaImage,
      @NonNull View safeTopView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.metaImage = metaImage;
    this.safeTopView = safeTopView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is qualified with the app's R because the imported R in this file is a
    // different class.
    View root = inflater.inflate(tile.master.connect.matching.game.R.layout.fragment_memory, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id comes from the com.obnenor.advertizer R class, not the app's own R. The lookup
      // only succeeds if the layout uses that same id.
      id = R.id.closeBtn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // metaImage and safeTopView use the app's own R ids, so only the closeBtn lookup depends on
      // the imported R.
      id = tile.master.connect.matching.game.R.id.metaImage;
      MetaImageView metaImage = ViewBindings.findChildViewById(rootView, id);
      if (metaImage == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.safeTopView;
      View safeTopView = ViewBindings.findChildViewById(rootView, id);
      if (safeTopView == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout; any other type
      // raises ClassCastException.
      return new FragmentMemoryBinding((ConstraintLayout) rootView, closeBtn, metaImage,
          safeTopView);
    }
    // id is whichever lookup broke out first, so the message names one view even when several are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
