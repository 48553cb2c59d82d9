/*
 * Binds the fragment_tile_race layout, giving each of its fifteen required children a typed final
 * field. inflate builds the layout and delegates to bind, and bind is the single place where the
 * views are found. bind resolves them one by one in a fixed order, exits its labelled block at the
 * first one missing and reports that id, so a binding exists only when every view was found.
 * getRoot hands back the ConstraintLayout root for attaching or returning from a fragment.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.ConfettiView;

import tile.master.connect.matching.game.R;

public final class FragmentValraNorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBackground;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView chest;

  @NonNull
  public final Space chestTop;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final Space closeBtnAnchor;

  @NonNull
  public final ConfettiView confetti;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView finishLine;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView ribbon;

  @NonNull
  public final android.widget.Space safeTopView;

  @NonNull
  public final TextView timer;

  @NonNull
  public final TextView title;

  @NonNull
  public final android.widget.Space titleAnchor;

  /**
   * Only bind calls this, after every view has been checked for null, so the fields need no checks
   * of their own.
   */
  private FragmentValraNorBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBackground, @NonNull View bottomDivider, @NonNull ImageView chest,
      @NonNull Space chestTop, @NonNull ImageView closeBtn, @NonNull Space closeBtnAnchor,
      @NonNull ConfettiView confetti, @NonNull View divider, @NonNull ImageView finishLine,
      @NonNull TextView message, @NonNull ImageView ribbon, @NonNull android.widget.Space safeTopView,
      @NonNull TextView timer, @NonNull TextView title, @NonNull android.widget.Space titleAnchor) {
    this.rootView = rootView;
    this.bottomBackground = bottomBackground;
    this.bottomDivider = bottomDivider;
    this.chest = chest;
    this.chestTop = chestTop;
    this.closeBtn = closeBtn;
    this.closeBtnAnchor = closeBtnAnchor;
    this.confetti = confetti;
    this.divider = divider;
    this.finishLine = finishLine;
    this.message = message;
    this.ribbon = ribbon;
    this.safeTopView = safeTopView;
    this.timer = timer;
    this.title = title;
    this.titleAnchor = titleAnchor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentValraNorBinding inflate(@NonNull LayoutInflater inflater) {
    // The root inflates without a container, so it gets no parent LayoutParams and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValraNorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a given parent only shapes the root's LayoutParams, and
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_tile_race, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentValraNorBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Lookups search rootView's children and their subtrees, never rootView itself, and a
    // non-ViewGroup root finds nothing. Example: if bottomBackground is present but bottomDivider
    // is absent, the block exits with id at R.id.bottomDivider and chest onward is never searched.
    missingId: {
      id = R.id.bottomBackground;
      View bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.chest;
      ImageView chest = ViewBindings.findChildViewById(rootView, id);
      if (chest == null) {
        break missingId;
      }

      id = R.id.chestTop;
      Space chestTop = ViewBindings.findChildViewById(rootView, id);
      if (chestTop == null) {
        break missingId;
      }

      // This id is read through the com.obnenor.advertizer R class. Resource ids with the same
      // name merge into one value in the app, so it matches the closeBtn in this layout.
      id = com.obnenor.advertizer.R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.closeBtnAnchor;
      Space closeBtnAnchor = ViewBindings.findChildViewById(rootView, id);
      if (closeBtnAnchor == null) {
        break missingId;
      }

      id = R.id.confetti;
      ConfettiView confetti = ViewBindings.findChildViewById(rootView, id);
      if (confetti == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.finishLine;
      ImageView finishLine = ViewBindings.findChildViewById(rootView, id);
      if (finishLine == null) {
        break missingId;
      }

      // message, and title further down, come from other libraries' R classes; like closeBtn, they
      // match because same-named ids merge into one value in the app.
      id = com.bytedance.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.ribbon;
      ImageView ribbon = ViewBindings.findChildViewById(rootView, id);
      if (ribbon == null) {
        break missingId;
      }

      id = R.id.safeTopView;
      android.widget.Space safeTopView = ViewBindings.findChildViewById(rootView, id);
      if (safeTopView == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = sg.bigo.ads.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleAnchor;
      android.widget.Space titleAnchor = ViewBindings.findChildViewById(rootView, id);
      if (titleAnchor == null) {
        break missingId;
      }

      // Reached only once all fifteen lookups succeeded; the cast still requires a
      // ConstraintLayout root.
      return new FragmentValraNorBinding((ConstraintLayout) rootView, bottomBackground,
          bottomDivider, chest, chestTop, closeBtn, closeBtnAnchor, confetti, divider, finishLine,
          message, ribbon, safeTopView, timer, title, titleAnchor);
    }
    // The resource name has package:type/name form; an id these resources do not know throws
    // Resources.NotFoundException before the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
