/*
 * Binds the single in-app purchase dialog layout to nine typed view fields. inflate creates the
 * layout, attaches it only on request, and passes the root to bind. bind resolves each child by id
 * in a fixed order and builds the object only when all nine are present; otherwise it throws an
 * exception naming the first missing id. Several of these ids come from library R classes rather
 * than the app's own, and lookup matches them by integer value alone.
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

public final class DialogSingleInappBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button buyBtn;

  @NonNull
  public final ConstraintLayout dialogContent;

  @NonNull
  public final View dim;

  /**
   * Typed as TrueLottieAnimationView here, whereas the share dialog binds a view with the same id
   * name as an ImageView. The layout must declare the matching type for the assignment in bind to
   * hold.
   */
  @NonNull
  public final TrueLottieAnimationView imvAnimatedHeader;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView tleBoostersNoticeIcon;

  @NonNull
  public final TextView tleBoostersNoticeText;

  /**
   * Private, so construction goes only through bind, where every argument has passed a null check.
   */
  private DialogSingleInappBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull Button buyBtn, @NonNull ConstraintLayout dialogContent, @NonNull View dim,
      @NonNull TrueLottieAnimationView imvAnimatedHeader, @NonNull TextView message,
      @NonNull TextView title, @NonNull ImageView tleBoostersNoticeIcon,
      @NonNull TextView tleBoostersNoticeText) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.buyBtn = buyBtn;
    this.dialogContent = dialogContent;
    this.dim = dim;
    this.imvAnimatedHeader = imvAnimatedHeader;
    this.message = message;
    this.title = title;
    this.tleBoostersNoticeIcon = tleBoostersNoticeIcon;
    this.tleBoostersNoticeText = tleBoostersNoticeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleInappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleInappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself, while the parent, if
    // given, still provides layout params.
    final View root = inflater.inflate(R.layout.dialog_single_inapp, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleInappBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block, skipping the return, and falls through to the
    // exception below. id keeps the value that failed.
    missingId: {
      // Taken from a library's R class, like the ids for message and title below.
      // findChildViewById compares only the integer, so whichever view in this tree carries that
      // value is returned.
      id = com.ironsource.adqualitysdk.sdk.R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.buyBtn;
      Button buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.dialogContent;
      ConstraintLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dim;
      View dim = ViewBindings.findChildViewById(rootView, id);
      if (dim == null) {
        break missingId;
      }

      id = R.id.imvAnimatedHeader;
      // findChildViewById casts to the variable's type without checking it. A view with this id
      // that is not a TrueLottieAnimationView fails with a ClassCastException at this assignment,
      // not through the missing-view path.
      TrueLottieAnimationView imvAnimatedHeader = ViewBindings.findChildViewById(rootView, id);
      if (imvAnimatedHeader == null) {
        break missingId;
      }

      id = com.bytedance.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = sg.bigo.ads.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tleBoostersNoticeIcon;
      ImageView tleBoostersNoticeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tleBoostersNoticeIcon == null) {
        break missingId;
      }

      id = R.id.tleBoostersNoticeText;
      TextView tleBoostersNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (tleBoostersNoticeText == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new DialogSingleInappBinding((ConstraintLayout) rootView, btnClose, buyBtn,
          dialogContent, dim, imvAnimatedHeader, message, title, tleBoostersNoticeIcon,
          tleBoostersNoticeText);
    }
    // Turns the failing id into its full resource name. For example, an absent buy button gives a
    // message ending in ":id/buyBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
