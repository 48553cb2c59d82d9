/*
 * Binds the fragment_menu layout to typed fields for its twelve child views plus the root. inflate
 * creates the tree detached, optionally adds it to the given parent, and calls bind. bind looks up
 * eleven children by id in a fixed order and takes menuRoot straight from the root view. It then
 * builds the holder, or throws NullPointerException naming the first id it could not find. The
 * constructor is private, so every instance comes through bind with all fields non-null.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.bottom_navigation.BottomNavigationView;
import com.jalralix.threetiles.view.refill.RefillView;

import tile.master.connect.matching.game.R;

public final class FragmentMenuBinding implements ViewBinding {
  /**
   * Same object as menuRoot; both are the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchorCenterCollections;

  @NonNull
  public final View collectionHintBg;

  @NonNull
  public final ImageView collectionsHand;

  @NonNull
  public final TextView collectionsHint;

  @NonNull
  public final Group collectionsHintGroup;

  @NonNull
  public final View dim;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView hintHand;

  @NonNull
  public final BottomNavigationView menu;

  @NonNull
  public final ConstraintLayout menuRoot;

  @NonNull
  public final RefillView refillView;

  @NonNull
  public final View touchBlockerView;

  /**
   * Takes rootView and menuRoot separately, though bind passes the same view for both.
   */
  private FragmentMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorCenterCollections, @NonNull View collectionHintBg,
      @NonNull ImageView collectionsHand, @NonNull TextView collectionsHint,
      @NonNull Group collectionsHintGroup, @NonNull View dim,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView hintHand,
      @NonNull BottomNavigationView menu, @NonNull ConstraintLayout menuRoot,
      @NonNull RefillView refillView, @NonNull View touchBlockerView) {
    this.rootView = rootView;
    this.anchorCenterCollections = anchorCenterCollections;
    this.collectionHintBg = collectionHintBg;
    this.collectionsHand = collectionsHand;
    this.collectionsHint = collectionsHint;
    this.collectionsHintGroup = collectionsHintGroup;
    this.dim = dim;
    this.fragmentContainer = fragmentContainer;
    this.hintHand = hintHand;
    this.menu = menu;
    this.menuRoot = menuRoot;
    this.refillView = refillView;
    this.touchBlockerView = touchBlockerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root; the parent, if given, only
    // informs layout params until addView below.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first null exits this block, leaving id set to the
    // view that was absent.
    missingId: {
      id = R.id.anchorCenterCollections;
      View anchorCenterCollections = ViewBindings.findChildViewById(rootView, id);
      if (anchorCenterCollections == null) {
        break missingId;
      }

      id = R.id.collectionHintBg;
      View collectionHintBg = ViewBindings.findChildViewById(rootView, id);
      if (collectionHintBg == null) {
        break missingId;
      }

      id = R.id.collectionsHand;
      ImageView collectionsHand = ViewBindings.findChildViewById(rootView, id);
      if (collectionsHand == null) {
        break missingId;
      }

      id = R.id.collectionsHint;
      TextView collectionsHint = ViewBindings.findChildViewById(rootView, id);
      if (collectionsHint == null) {
        break missingId;
      }

      id = R.id.collectionsHintGroup;
      // The Group helper carries its own id in the layout, so it is looked up like the other
      // children.
      Group collectionsHintGroup = ViewBindings.findChildViewById(rootView, id);
      if (collectionsHintGroup == null) {
        break missingId;
      }

      id = R.id.dim;
      View dim = ViewBindings.findChildViewById(rootView, id);
      if (dim == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.hintHand;
      ImageView hintHand = ViewBindings.findChildViewById(rootView, id);
      if (hintHand == null) {
        break missingId;
      }

      id = R.id.menu;
      BottomNavigationView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      // findChildViewById searches the root's descendants rather than the root itself, so menuRoot
      // is taken by casting rootView. This step cannot fail the missing-id check; it can only
      // throw ClassCastException if the root is another type.
      ConstraintLayout menuRoot = (ConstraintLayout) rootView;

      id = R.id.refillView;
      RefillView refillView = ViewBindings.findChildViewById(rootView, id);
      if (refillView == null) {
        break missingId;
      }

      id = R.id.touchBlockerView;
      View touchBlockerView = ViewBindings.findChildViewById(rootView, id);
      if (touchBlockerView == null) {
        break missingId;
      }

      // The same cast root fills both rootView and menuRoot, so getRoot() and menuRoot refer to
      // one view.
      return new FragmentMenuBinding((ConstraintLayout) rootView, anchorCenterCollections,
          collectionHintBg, collectionsHand, collectionsHint, collectionsHintGroup, dim,
          fragmentContainer, hintHand, menu, menuRoot, refillView, touchBlockerView);
    }
    // For example, if every view up to menu is present but refillView is not, id is
    // R.id.refillView and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
