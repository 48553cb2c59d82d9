/*
 * Holds typed references to the views of the robbery-wheel dialog layout so callers can reach them
 * without repeated id lookups. An instance comes from inflate, which builds the layout and passes
 * its root to bind, or from bind alone when the root is already inflated. bind resolves twenty-two
 * required children by id in a fixed order and wraps the tray background in its own nested
 * binding. It constructs the object only once every lookup has succeeded, and otherwise throws an
 * exception that names the first absent id.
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
import com.jalralix.threetiles.view.outline.OutlinedTextView;
import com.jalralix.threetiles.wheel.FortuneWheelView;
import com.jalralix.threetiles.wheel.WheelItemView;

import tile.master.connect.matching.game.R;

public final class DialogRobberyWheelBinding implements ViewBinding {
  /**
   * The layout's outermost view. It is kept private and reached only through getRoot, which
   * narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrueLottieAnimationView animationCat;

  @NonNull
  public final View cardRopeLeft;

  @NonNull
  public final View cardRopeRight;

  @NonNull
  public final ConstraintLayout containerBankrupt;

  @NonNull
  public final View dimView;

  @NonNull
  public final Button exitBtn;

  @NonNull
  public final ImageView imvWoman;

  @NonNull
  public final FortuneWheelView robberyWheel;

  @NonNull
  public final View safeTopView;

  @NonNull
  public final TextView spinAdBadge;

  @NonNull
  public final Button spinBtn;

  @NonNull
  public final TextView spinHint;

  /**
   * Stores a nested binding for the tray background rather than the found View, so callers reach
   * that layout's children through this object's own fields.
   */
  @NonNull
  public final ViewTileTrayBgBinding trayBg;

  @NonNull
  public final View trayFg;

  /**
   * The five tray slots are separate fields. Code that treats them as a sequence has to gather
   * trayItem1 to trayItem5 itself, in this numbered order.
   */
  @NonNull
  public final WheelItemView trayItem1;

  @NonNull
  public final WheelItemView trayItem2;

  @NonNull
  public final WheelItemView trayItem3;

  @NonNull
  public final WheelItemView trayItem4;

  @NonNull
  public final WheelItemView trayItem5;

  @NonNull
  public final OutlinedTextView tvBusted;

  @NonNull
  public final TextView tvRobberyCard;

  @NonNull
  public final View womanRope;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before this runs.
   */
  private DialogRobberyWheelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrueLottieAnimationView animationCat, @NonNull View cardRopeLeft,
      @NonNull View cardRopeRight, @NonNull ConstraintLayout containerBankrupt,
      @NonNull View dimView, @NonNull Button exitBtn, @NonNull ImageView imvWoman,
      @NonNull FortuneWheelView robberyWheel, @NonNull View safeTopView,
      @NonNull TextView spinAdBadge, @NonNull Button spinBtn, @NonNull TextView spinHint,
      @NonNull ViewTileTrayBgBinding trayBg, @NonNull View trayFg,
      @NonNull WheelItemView trayItem1, @NonNull WheelItemView trayItem2,
      @NonNull WheelItemView trayItem3, @NonNull WheelItemView trayItem4,
      @NonNull WheelItemView trayItem5, @NonNull OutlinedTextView tvBusted,
      @NonNull TextView tvRobberyCard, @NonNull View womanRope) {
    this.rootView = rootView;
    this.animationCat = animationCat;
    this.cardRopeLeft = cardRopeLeft;
    this.cardRopeRight = cardRopeRight;
    this.containerBankrupt = containerBankrupt;
    this.dimView = dimView;
    this.exitBtn = exitBtn;
    this.imvWoman = imvWoman;
    this.robberyWheel = robberyWheel;
    this.safeTopView = safeTopView;
    this.spinAdBadge = spinAdBadge;
    this.spinBtn = spinBtn;
    this.spinHint = spinHint;
    this.trayBg = trayBg;
    this.trayFg = trayFg;
    this.trayItem1 = trayItem1;
    this.trayItem2 = trayItem2;
    this.trayItem3 = trayItem3;
    this.trayItem4 = trayItem4;
    this.trayItem5 = trayItem5;
    this.tvBusted = tvBusted;
    this.tvRobberyCard = tvRobberyCard;
    this.womanRope = womanRope;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static DialogRobberyWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRobberyWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent
  ) {
    // Inflates with attachToRoot false even when attaching. The parent still supplies layout
    // params, but the call returns the layout root rather than the parent, which is the view that
    // bind expects.
    final View root = inflater.inflate(R.layout.dialog_robbery_wheel, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    // The one-argument overload avoids this by passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root whose subtree holds all required ids. ViewBindings.findChildViewById searches
   * the root's descendants but not the root itself.
   */
  @NonNull
  public static DialogRobberyWheelBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a failed lookup it still holds the id that was being
    // searched for, and the error below can name it.
    int id;
    // The labeled block gives one failure exit, because each null result breaks past the return.
    // When several views are missing, only the first in this order is reported: if exitBtn and
    // spinBtn are both absent, exitBtn is named.
    missingId: {
      id = R.id.animationCat;
      TrueLottieAnimationView animationCat = ViewBindings.findChildViewById(rootView, id);
      if (animationCat == null) {
        break missingId;
      }

      id = R.id.cardRopeLeft;
      View cardRopeLeft = ViewBindings.findChildViewById(rootView, id);
      if (cardRopeLeft == null) {
        break missingId;
      }

      id = R.id.cardRopeRight;
      View cardRopeRight = ViewBindings.findChildViewById(rootView, id);
      if (cardRopeRight == null) {
        break missingId;
      }

      id = R.id.containerBankrupt;
      ConstraintLayout containerBankrupt = ViewBindings.findChildViewById(rootView, id);
      if (containerBankrupt == null) {
        break missingId;
      }

      id = R.id.dimView;
      View dimView = ViewBindings.findChildViewById(rootView, id);
      if (dimView == null) {
        break missingId;
      }

      id = R.id.exitBtn;
      Button exitBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitBtn == null) {
        break missingId;
      }

      id = R.id.imvWoman;
      ImageView imvWoman = ViewBindings.findChildViewById(rootView, id);
      if (imvWoman == null) {
        break missingId;
      }

      id = R.id.robberyWheel;
      FortuneWheelView robberyWheel = ViewBindings.findChildViewById(rootView, id);
      if (robberyWheel == null) {
        break missingId;
      }

      id = R.id.safeTopView;
      View safeTopView = ViewBindings.findChildViewById(rootView, id);
      if (safeTopView == null) {
        break missingId;
      }

      id = R.id.spinAdBadge;
      TextView spinAdBadge = ViewBindings.findChildViewById(rootView, id);
      if (spinAdBadge == null) {
        break missingId;
      }

      id = R.id.spinBtn;
      Button spinBtn = ViewBindings.findChildViewById(rootView, id);
      if (spinBtn == null) {
        break missingId;
      }

      id = R.id.spinHint;
      TextView spinHint = ViewBindings.findChildViewById(rootView, id);
      if (spinHint == null) {
        break missingId;
      }

      id = R.id.trayBg;
      View trayBg = ViewBindings.findChildViewById(rootView, id);
      if (trayBg == null) {
        break missingId;
      }
      // Hands the found view to ViewTileTrayBgBinding.bind. The constructor stores the resulting
      // nested binding, not the raw View.
      ViewTileTrayBgBinding binding_trayBg = ViewTileTrayBgBinding.bind(trayBg);

      id = R.id.trayFg;
      View trayFg = ViewBindings.findChildViewById(rootView, id);
      if (trayFg == null) {
        break missingId;
      }

      id = R.id.trayItem1;
      WheelItemView trayItem1 = ViewBindings.findChildViewById(rootView, id);
      if (trayItem1 == null) {
        break missingId;
      }

      id = R.id.trayItem2;
      WheelItemView trayItem2 = ViewBindings.findChildViewById(rootView, id);
      if (trayItem2 == null) {
        break missingId;
      }

      id = R.id.trayItem3;
      WheelItemView trayItem3 = ViewBindings.findChildViewById(rootView, id);
      if (trayItem3 == null) {
        break missingId;
      }

      id = R.id.trayItem4;
      WheelItemView trayItem4 = ViewBindings.findChildViewById(rootView, id);
      if (trayItem4 == null) {
        break missingId;
      }

      id = R.id.trayItem5;
      WheelItemView trayItem5 = ViewBindings.findChildViewById(rootView, id);
      if (trayItem5 == null) {
        break missingId;
      }

      id = R.id.tvBusted;
      OutlinedTextView tvBusted = ViewBindings.findChildViewById(rootView, id);
      if (tvBusted == null) {
        break missingId;
      }

      id = R.id.tvRobberyCard;
      TextView tvRobberyCard = ViewBindings.findChildViewById(rootView, id);
      if (tvRobberyCard == null) {
        break missingId;
      }

      id = R.id.womanRope;
      View womanRope = ViewBindings.findChildViewById(rootView, id);
      if (womanRope == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout. Any other root type
      // fails here with a ClassCastException, even though every child was found.
      return new DialogRobberyWheelBinding((ConstraintLayout) rootView, animationCat, cardRopeLeft,
          cardRopeRight, containerBankrupt, dimView, exitBtn, imvWoman, robberyWheel, safeTopView,
          spinAdBadge, spinBtn, spinHint, binding_trayBg, trayFg, trayItem1, trayItem2, trayItem3,
          trayItem4, trayItem5, tvBusted, tvRobberyCard, womanRope);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // "package:type/entry" form, so the message reads like "...:id/spinBtn" instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
