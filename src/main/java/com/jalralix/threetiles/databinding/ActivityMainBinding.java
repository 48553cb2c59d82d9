/*
 * View binding for the activity_main layout, whose root is a ViewSwitcher. The inflate methods
 * build the view tree and pass it to bind(). bind() finds the dialog decor, dialog dim and
 * fragment container children by ID, and throws a NullPointerException naming the first one that
 * is missing. The root view is exposed both as the root and as mainViewSwitcher.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.DialogDecorView;
import com.jalralix.threetiles.view.DialogDimView;

import tile.master.connect.matching.game.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ViewSwitcher rootView;

  @NonNull
  public final DialogDecorView dialogDecor;

  @NonNull
  public final DialogDimView dialogDim;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ViewSwitcher mainViewSwitcher;

  private ActivityMainBinding(@NonNull final ViewSwitcher rootView,
      @NonNull final DialogDecorView dialogDecor, @NonNull final DialogDimView dialogDim,
      @NonNull final FragmentContainerView fragmentContainer,
      @NonNull final ViewSwitcher mainViewSwitcher) {
    this.rootView = rootView;
    this.dialogDecor = dialogDecor;
    this.dialogDim = dialogDim;
    this.fragmentContainer = fragmentContainer;
    this.mainViewSwitcher = mainViewSwitcher;
  }

  @Override
  @NonNull
  public ViewSwitcher getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull final LayoutInflater inflater) {
    // The root is not added to any parent; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params and the view is attached by
    // hand below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull final View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.dialogDecor;
      DialogDecorView dialogDecor = ViewBindings.findChildViewById(rootView, id);
      if (dialogDecor == null) {
        break missingId;
      }

      id = R.id.dialogDim;
      DialogDimView dialogDim = ViewBindings.findChildViewById(rootView, id);
      if (dialogDim == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The switcher is the root itself, not a child, so it needs no lookup. A root that is not a
      // ViewSwitcher throws ClassCastException.
      ViewSwitcher mainViewSwitcher = (ViewSwitcher) rootView;

      return new ActivityMainBinding((ViewSwitcher) rootView, dialogDecor, dialogDim, fragmentContainer, mainViewSwitcher);
    }
    // Example: if only dialogDim is absent, id still holds R.id.dialogDim. The message then ends
    // with that ID's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
