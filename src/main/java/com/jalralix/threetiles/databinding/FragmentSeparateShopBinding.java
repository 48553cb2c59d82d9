/*
 * Binds the fragment_separate_shop layout to a back button, a top view and a FragmentContainerView
 * host. inflate builds the tree detached from any parent, adds it when asked, and passes it to
 * bind. bind checks the three children in order and either wraps them with the root or throws
 * NullPointerException naming the first missing one.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tile.master.connect.matching.game.R;

public final class FragmentSeparateShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final View safeTopView;

  @NonNull
  public final FragmentContainerView shopHostView;

  private FragmentSeparateShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull View safeTopView,
      @NonNull FragmentContainerView shopHostView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.safeTopView = safeTopView;
    this.shopHostView = shopHostView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeparateShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeparateShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added afterwards, so bind receives the layout's
    // root, not parent.
    View root = inflater.inflate(R.layout.fragment_separate_shop, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeparateShopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.safeTopView;
      View safeTopView = ViewBindings.findChildViewById(rootView, id);
      if (safeTopView == null) {
        break missingId;
      }

      // Only the container view is looked up here; nothing is placed inside it.
      id = R.id.shopHostView;
      FragmentContainerView shopHostView = ViewBindings.findChildViewById(rootView, id);
      if (shopHostView == null) {
        break missingId;
      }

      // Only three successful lookups reach this point, and the root cast requires a
      // ConstraintLayout top element.
      return new FragmentSeparateShopBinding((ConstraintLayout) rootView, btnBack, safeTopView,
          shopHostView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
