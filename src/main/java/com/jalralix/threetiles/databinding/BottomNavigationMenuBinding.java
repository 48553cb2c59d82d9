/*
 * Holds typed references to the views of the bottom_navigation_menu layout, whose root must be a
 * BottomNavigationView. The inflate overloads build the view tree and pass its root to bind. bind
 * looks up the four BottomNavigationItem children by ID in a fixed order and creates the holder
 * only when all four are found. The first missing ID ends the search with a NullPointerException
 * that names that resource. Every field is final, so a binding stays tied to the one tree it was
 * built from.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.bottom_navigation.BottomNavigationItem;
import com.jalralix.threetiles.bottom_navigation.BottomNavigationView;

import tile.master.connect.matching.game.R;

public final class BottomNavigationMenuBinding implements ViewBinding {
  @NonNull
  private final BottomNavigationView rootView;

  /**
   * This is the same object as rootView: bind casts the root itself and does not look up a child.
   */
  @NonNull
  public final BottomNavigationView menu;

  @NonNull
  public final BottomNavigationItem menuItemCollections;

  @NonNull
  public final BottomNavigationItem menuItemMain;

  @NonNull
  public final BottomNavigationItem menuItemSettings;

  @NonNull
  public final BottomNavigationItem menuItemShop;

  private BottomNavigationMenuBinding(@NonNull BottomNavigationView rootView,
      @NonNull BottomNavigationView menu, @NonNull BottomNavigationItem menuItemCollections,
      @NonNull BottomNavigationItem menuItemMain, @NonNull BottomNavigationItem menuItemSettings,
      @NonNull BottomNavigationItem menuItemShop) {
    this.rootView = rootView;
    this.menu = menu;
    this.menuItemCollections = menuItemCollections;
    this.menuItemMain = menuItemMain;
    this.menuItemSettings = menuItemSettings;
    this.menuItemShop = menuItemShop;
  }

  @Override
  @NonNull
  public BottomNavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavigationMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavigationMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters. Attaching
    // is done by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_navigation_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavigationMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // Throws ClassCastException if the root is not a BottomNavigationView. This cast needs no ID
      // lookup, so it sits before the first id assignment.
      BottomNavigationView menu = (BottomNavigationView) rootView;

      id = R.id.menu_item_collections;
      BottomNavigationItem menuItemCollections = ViewBindings.findChildViewById(rootView, id);
      if (menuItemCollections == null) {
        break missingId;
      }

      id = R.id.menu_item_main;
      BottomNavigationItem menuItemMain = ViewBindings.findChildViewById(rootView, id);
      if (menuItemMain == null) {
        break missingId;
      }

      id = R.id.menu_item_settings;
      BottomNavigationItem menuItemSettings = ViewBindings.findChildViewById(rootView, id);
      if (menuItemSettings == null) {
        break missingId;
      }

      id = R.id.menu_item_shop;
      BottomNavigationItem menuItemShop = ViewBindings.findChildViewById(rootView, id);
      if (menuItemShop == null) {
        break missingId;
      }

      return new BottomNavigationMenuBinding((BottomNavigationView) rootView, menu,
          menuItemCollections, menuItemMain, menuItemSettings, menuItemShop);
    }
    // id still holds the lookup that failed. For example, it is menu_item_settings when the first
    // two items were found, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
