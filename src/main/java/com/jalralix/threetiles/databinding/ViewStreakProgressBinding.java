/*
 * Binds the view_streak_progress layout by inflating it straight into a required parent and then
 * looking up two required views, clicksBlocker and progress, under that parent. The parent becomes
 * the binding's root. If either view is missing, bind throws with the name of the first one not
 * found.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.dialogs.plugin.streak_progress.StreakProgressView;

import tile.master.connect.matching.game.R;

public final class ViewStreakProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View clicksBlocker;

  @NonNull
  public final StreakProgressView progress;

  private ViewStreakProgressBinding(@NonNull View rootView, @NonNull View clicksBlocker,
      @NonNull StreakProgressView progress) {
    this.rootView = rootView;
    this.clicksBlocker = clicksBlocker;
    this.progress = progress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStreakProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with a message naming the argument, since the views are added to it
    // and then searched under it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the views into parent, so the return value is not needed and parent is what bind
    // searches.
    inflater.inflate(R.layout.view_streak_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewStreakProgressBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.clicksBlocker;
      View clicksBlocker = ViewBindings.findChildViewById(rootView, id);
      if (clicksBlocker == null) {
        break missingId;
      }

      id = R.id.progress;
      // Must be a StreakProgressView or subclass in the layout, because the lookup's type is
      // inferred from this variable.
      StreakProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // No cast on the root, so bind accepts any View that holds both children.
      return new ViewStreakProgressBinding(rootView, clicksBlocker, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
