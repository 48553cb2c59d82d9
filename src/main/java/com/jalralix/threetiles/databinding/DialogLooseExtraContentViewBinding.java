/*
 * Gives typed access to the views of the dialog_loose_extra_content_view layout. Either inflate
 * overload reads that layout and passes its root to bind, which looks up seven required children
 * by id in a fixed order and hands them to the private constructor, so every public field is set
 * once and is non-null. Callers reach the views through those fields and reach the
 * ConstraintLayout root through getRoot. A layout lacking any of the seven ids makes bind throw
 * rather than return a partial binding.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tile.master.connect.matching.game.R;

public final class DialogLooseExtraContentViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adBadge;

  @NonNull
  public final Button btnRestart;

  @NonNull
  public final FrameLayout btnRevive;

  @NonNull
  public final TextView reviveBadgeCounter;

  @NonNull
  public final View reviveCounterAnchorBottom;

  @NonNull
  public final View reviveMask;

  @NonNull
  public final TextView reviveTitle;

  /**
   * Private, so instances only come from bind, after each view has been found.
   */
  private DialogLooseExtraContentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adBadge, @NonNull Button btnRestart, @NonNull FrameLayout btnRevive,
      @NonNull TextView reviveBadgeCounter, @NonNull View reviveCounterAnchorBottom,
      @NonNull View reviveMask, @NonNull TextView reviveTitle) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.btnRestart = btnRestart;
    this.btnRevive = btnRevive;
    this.reviveBadgeCounter = reviveBadgeCounter;
    this.reviveCounterAnchorBottom = reviveCounterAnchorBottom;
    this.reviveMask = reviveMask;
    this.reviveTitle = reviveTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLooseExtraContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLooseExtraContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive the root's layout params; attaching is
    // kept false here so the call returns the layout root, not the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.dialog_loose_extra_content_view, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLooseExtraContentViewBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id when leaving the block.
    int id;
    missingId: {
      id = R.id.adBadge;
      // The target type comes from the assignment, so a view with this id that is not a TextView
      // throws ClassCastException here instead of breaking out.
      TextView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.btnRestart;
      Button btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.btnRevive;
      FrameLayout btnRevive = ViewBindings.findChildViewById(rootView, id);
      if (btnRevive == null) {
        break missingId;
      }

      id = R.id.reviveBadgeCounter;
      TextView reviveBadgeCounter = ViewBindings.findChildViewById(rootView, id);
      if (reviveBadgeCounter == null) {
        break missingId;
      }

      id = R.id.reviveCounterAnchorBottom;
      View reviveCounterAnchorBottom = ViewBindings.findChildViewById(rootView, id);
      if (reviveCounterAnchorBottom == null) {
        break missingId;
      }

      id = R.id.reviveMask;
      View reviveMask = ViewBindings.findChildViewById(rootView, id);
      if (reviveMask == null) {
        break missingId;
      }

      id = R.id.reviveTitle;
      TextView reviveTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviveTitle == null) {
        break missingId;
      }

      return new DialogLooseExtraContentViewBinding((ConstraintLayout) rootView, adBadge, btnRestart,
          btnRevive, reviveBadgeCounter, reviveCounterAnchorBottom, reviveMask, reviveTitle);
    }
    // Example: when adBadge is found but btnRestart is not, id still holds R.id.btnRestart, and
    // getResourceName turns it into the full package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
