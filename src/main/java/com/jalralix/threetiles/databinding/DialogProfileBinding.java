/*
 * Holds typed references to the views of the dialog_profile layout, so callers reach them as
 * fields instead of looking up ids again. There are two ways to get one: an inflate method creates
 * the layout and passes its root to bind, or bind is called on a root that was already inflated.
 * bind resolves all 26 child views by id in a fixed order. It builds the instance only when every
 * lookup succeeds and otherwise throws. Once built, the object only hands out these references and
 * never changes them.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;
import com.jalralix.threetiles.view.player.AvatarView;

import tile.master.connect.matching.game.R;

/**
 * Every field is final and assigned once by the private constructor, so a binding always holds the
 * views found by the bind call that created it.
 */
public final class DialogProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it by casting the view it was given, so
   * the layout's top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar1;

  @NonNull
  public final AvatarView avatar2;

  @NonNull
  public final AvatarView avatar3;

  @NonNull
  public final AvatarView avatar4;

  @NonNull
  public final AvatarView avatar5;

  @NonNull
  public final AvatarView avatar6;

  @NonNull
  public final View avatarsBg;

  @NonNull
  public final View background;

  @NonNull
  public final View backgroundDim;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final ImageView checkmark1;

  @NonNull
  public final ImageView checkmark2;

  @NonNull
  public final ImageView checkmark3;

  @NonNull
  public final ImageView checkmark4;

  @NonNull
  public final ImageView checkmark5;

  @NonNull
  public final ImageView checkmark6;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final View contentBottom;

  @NonNull
  public final View contentTop;

  /**
   * A ConstraintLayout found below the root and distinct from rootView; the two are resolved
   * separately.
   */
  @NonNull
  public final ConstraintLayout dialogContent;

  @NonNull
  public final TrueLottieAnimationView header;

  /**
   * Only the reference is stored; this class never reads or sets the entered text.
   */
  @NonNull
  public final EditText name;

  @NonNull
  public final ImageView nameIcon;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final Space titleAnchor;

  /**
   * Private, so instances come only from bind, which passes a view for every parameter only after
   * checking that none is null.
   */
  private DialogProfileBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatar1,
      @NonNull AvatarView avatar2, @NonNull AvatarView avatar3, @NonNull AvatarView avatar4,
      @NonNull AvatarView avatar5, @NonNull AvatarView avatar6, @NonNull View avatarsBg,
      @NonNull View background, @NonNull View backgroundDim, @NonNull View bgBottom,
      @NonNull ImageView checkmark1, @NonNull ImageView checkmark2, @NonNull ImageView checkmark3,
      @NonNull ImageView checkmark4, @NonNull ImageView checkmark5, @NonNull ImageView checkmark6,
      @NonNull ImageView closeBtn, @NonNull View contentBottom, @NonNull View contentTop,
      @NonNull ConstraintLayout dialogContent, @NonNull TrueLottieAnimationView header,
      @NonNull EditText name, @NonNull ImageView nameIcon, @NonNull Button saveBtn,
      @NonNull TextView title, @NonNull Space titleAnchor) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatar4 = avatar4;
    this.avatar5 = avatar5;
    this.avatar6 = avatar6;
    this.avatarsBg = avatarsBg;
    this.background = background;
    this.backgroundDim = backgroundDim;
    this.bgBottom = bgBottom;
    this.checkmark1 = checkmark1;
    this.checkmark2 = checkmark2;
    this.checkmark3 = checkmark3;
    this.checkmark4 = checkmark4;
    this.checkmark5 = checkmark5;
    this.checkmark6 = checkmark6;
    this.closeBtn = closeBtn;
    this.contentBottom = contentBottom;
    this.contentTop = contentTop;
    this.dialogContent = dialogContent;
    this.header = header;
    this.name = name;
    this.nameIcon = nameIcon;
    this.saveBtn = saveBtn;
    this.title = title;
    this.titleAnchor = titleAnchor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, so the call returns the layout's
    // own root rather than the parent; a non-null parent still supplies layout params for that
    // root.
    View root = inflater.inflate(R.layout.dialog_profile, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true the parent must be
    // non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Children are resolved only after the root may already have been added, so a missing view
    // throws while the root is still inside the parent.
    return bind(root);
  }

  @NonNull
  public static DialogProfileBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Each null check breaks out of this labeled block to the error path, so reaching the return
    // means all 26 views were found, and id holds the lookup that failed. Example: if avatar3 and
    // saveBtn are both absent, the lookups stop at avatar3, the third one, and only avatar3 is
    // named.
    missingId: {
      id = R.id.avatar1;
      AvatarView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      AvatarView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      AvatarView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.avatar4;
      AvatarView avatar4 = ViewBindings.findChildViewById(rootView, id);
      if (avatar4 == null) {
        break missingId;
      }

      id = R.id.avatar5;
      AvatarView avatar5 = ViewBindings.findChildViewById(rootView, id);
      if (avatar5 == null) {
        break missingId;
      }

      id = R.id.avatar6;
      AvatarView avatar6 = ViewBindings.findChildViewById(rootView, id);
      if (avatar6 == null) {
        break missingId;
      }

      id = R.id.avatarsBg;
      View avatarsBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarsBg == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.backgroundDim;
      View backgroundDim = ViewBindings.findChildViewById(rootView, id);
      if (backgroundDim == null) {
        break missingId;
      }

      id = R.id.bgBottom;
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.checkmark1;
      ImageView checkmark1 = ViewBindings.findChildViewById(rootView, id);
      if (checkmark1 == null) {
        break missingId;
      }

      id = R.id.checkmark2;
      ImageView checkmark2 = ViewBindings.findChildViewById(rootView, id);
      if (checkmark2 == null) {
        break missingId;
      }

      id = R.id.checkmark3;
      ImageView checkmark3 = ViewBindings.findChildViewById(rootView, id);
      if (checkmark3 == null) {
        break missingId;
      }

      id = R.id.checkmark4;
      ImageView checkmark4 = ViewBindings.findChildViewById(rootView, id);
      if (checkmark4 == null) {
        break missingId;
      }

      id = R.id.checkmark5;
      ImageView checkmark5 = ViewBindings.findChildViewById(rootView, id);
      if (checkmark5 == null) {
        break missingId;
      }

      id = R.id.checkmark6;
      ImageView checkmark6 = ViewBindings.findChildViewById(rootView, id);
      if (checkmark6 == null) {
        break missingId;
      }

      // This id is read from an R class in another package rather than the app's; the lookup uses
      // whatever int that class holds, and name and title below do the same.
      id = com.obnenor.advertizer.R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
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

      id = R.id.dialogContent;
      ConstraintLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.header;
      TrueLottieAnimationView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = com.ironsource.adqualitysdk.sdk.R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameIcon;
      ImageView nameIcon = ViewBindings.findChildViewById(rootView, id);
      if (nameIcon == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = sg.bigo.ads.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleAnchor;
      Space titleAnchor = ViewBindings.findChildViewById(rootView, id);
      if (titleAnchor == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another view type throws ClassCastException
      // here, after every child was already found.
      return new DialogProfileBinding((ConstraintLayout) rootView, avatar1, avatar2, avatar3,
          avatar4, avatar5, avatar6, avatarsBg, background, backgroundDim, bgBottom, checkmark1,
          checkmark2, checkmark3, checkmark4, checkmark5, checkmark6, closeBtn, contentBottom,
          contentTop, dialogContent, header, name, nameIcon, saveBtn, title, titleAnchor);
    }
    // getResourceName turns the int id back into a package:type/name string for the message; it
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding with a null field can exist; callers see the failure at bind
    // time rather than on the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
