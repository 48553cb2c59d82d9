/*
 * Binds a small lose-screen layout holding a restart text button and two ReviveButton views to
 * typed fields. The inflate overloads build the tree from R.layout.dialog_lose_extra_content_view
 * and defer to bind. bind requires all three children and a ConstraintLayout root.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.loose.view.ReviveButton;

import tile.master.connect.matching.game.R;

public final class DialogLoseExtraContentViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView restartBtn;

  /**
   * ReviveButton is a custom view class, so the layout must declare that class or a subclass under
   * these ids, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ReviveButton reviveBtn1;

  @NonNull
  public final ReviveButton reviveBtn2;

  private DialogLoseExtraContentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView restartBtn, @NonNull ReviveButton reviveBtn1,
      @NonNull ReviveButton reviveBtn2) {
    this.rootView = rootView;
    this.restartBtn = restartBtn;
    this.reviveBtn1 = reviveBtn1;
    this.reviveBtn2 = reviveBtn2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoseExtraContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoseExtraContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; any attachment happens afterwards through addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_lose_extra_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoseExtraContentViewBinding bind(@NonNull View rootView) {
    int id;
    // On the first failed lookup, control jumps past the return with id set to that view's id, so
    // later lookups are skipped.
    missingId: {
      id = R.id.restartBtn;
      TextView restartBtn = ViewBindings.findChildViewById(rootView, id);
      if (restartBtn == null) {
        break missingId;
      }

      id = R.id.reviveBtn1;
      ReviveButton reviveBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (reviveBtn1 == null) {
        break missingId;
      }

      id = R.id.reviveBtn2;
      ReviveButton reviveBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (reviveBtn2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose top view has another type fails
      // here.
      return new DialogLoseExtraContentViewBinding((ConstraintLayout) rootView, restartBtn,
          reviveBtn1, reviveBtn2);
    }
    // The numeric id is converted to its resource name so the exception states which of the three
    // views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
