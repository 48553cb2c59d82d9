/*
 * Binds the views of the dialog_stones_tutor layout to typed final fields, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up nine required children by ID under that root and builds the binding only
 * when every one is found. At the first child it cannot find, it stops and throws
 * NullPointerException naming that ID, so a layout edit that drops or renames a view fails when
 * the dialog is first inflated.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

import tile.master.connect.matching.game.R;

public final class DialogStonesTutorBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts it to ConstraintLayout and getRoot hands it back to
   * callers, for example as a dialog's content view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final View contentBottom;

  @NonNull
  public final View contentTop;

  /**
   * Typed as the app's own Lottie view, so the layout element with this ID must be that class;
   * bind assigns it through a generic lookup, and a view of any other type throws
   * ClassCastException there.
   */
  @NonNull
  public final TrueLottieAnimationView icon;

  @NonNull
  public final ImageView imvChest;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final TextView title;

  private DialogStonesTutorBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View bgBottom, @NonNull View contentBottom, @NonNull View contentTop,
      @NonNull TrueLottieAnimationView icon, @NonNull ImageView imvChest, @NonNull TextView message,
      @NonNull Button okBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.bgBottom = bgBottom;
    this.contentBottom = contentBottom;
    this.contentTop = contentTop;
    this.icon = icon;
    this.imvChest = imvChest;
    this.message = message;
    this.okBtn = okBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStonesTutorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML have no container to resolve
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStonesTutorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view by hand afterwards, so root is the
    // layout itself and not the parent; bind needs that to search the right tree and to cast the
    // root.
    View root = inflater.inflate(R.layout.dialog_stones_tutor, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStonesTutorBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, so after a break it names exactly the view that was missing.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below; reaching the return
    // means all nine views were found.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bgBottom;
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.contentBottom;
      View contentBottom = ViewBindings.findChildViewById(rootView, id);
      if (contentBottom == null) {
        break missingId;
      }

      id = R.id.contentTop;
      View contentTop = ViewBindings.findChildViewById(rootView, id);
      if (contentTop == null) {
        break missingId;
      }

      id = sg.bigo.ads.R.id.icon;
      TrueLottieAnimationView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imvChest;
      ImageView imvChest = ViewBindings.findChildViewById(rootView, id);
      if (imvChest == null) {
        break missingId;
      }

      id = com.bytedance.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.okBtn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = sg.bigo.ads.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new DialogStonesTutorBinding((ConstraintLayout) rootView, background, bgBottom,
          contentBottom, contentTop, icon, imvChest, message, okBtn, title);
    }
    // Converts the numeric ID to its resource name in the form package:id/name, so a missing okBtn
    // is reported by name and not by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
