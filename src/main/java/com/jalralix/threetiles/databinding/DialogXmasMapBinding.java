/*
 * Gives typed access to the nineteen views of the dialog_xmas_map layout, which include a
 * ViewPager2, a Lottie animation view and a ConstraintLayout Group alongside plain views, buttons
 * and text. Both inflate overloads end in bind, which walks the ids in field order and leaves the
 * labeled block on the first one that is absent. If all are present, it passes the nineteen views
 * to the private constructor. The result exposes each view as a public final field, plus the
 * ConstraintLayout root through getRoot. Any absent id becomes a NullPointerException naming that
 * resource, so a partial binding is never returned.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

import tile.master.connect.matching.game.R;

public final class DialogXmasMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final LottieAnimationView confetti;

  @NonNull
  public final View contentBottom;

  @NonNull
  public final View contentTop;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final View errorBg;

  @NonNull
  public final Group errorGroup;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final Button exitBtn;

  @NonNull
  public final Button getBonusBtn;

  @NonNull
  public final ImageView header;

  @NonNull
  public final ImageButton leftBtn;

  @NonNull
  public final TextView noLevelsMsg;

  @NonNull
  public final ImageButton rightBtn;

  @NonNull
  public final TextView tleTimer;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private and only called from bind with views already found, so the nineteen fields are
   * assigned once and are never null.
   */
  private DialogXmasMapBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View bgBottom, @NonNull LottieAnimationView confetti, @NonNull View contentBottom,
      @NonNull View contentTop, @NonNull Button continueBtn, @NonNull View errorBg,
      @NonNull Group errorGroup, @NonNull ImageView errorIcon, @NonNull TextView errorMessage,
      @NonNull TextView errorTitle, @NonNull Button exitBtn, @NonNull Button getBonusBtn,
      @NonNull ImageView header, @NonNull ImageButton leftBtn, @NonNull TextView noLevelsMsg,
      @NonNull ImageButton rightBtn, @NonNull TextView tleTimer, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.background = background;
    this.bgBottom = bgBottom;
    this.confetti = confetti;
    this.contentBottom = contentBottom;
    this.contentTop = contentTop;
    this.continueBtn = continueBtn;
    this.errorBg = errorBg;
    this.errorGroup = errorGroup;
    this.errorIcon = errorIcon;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
    this.exitBtn = exitBtn;
    this.getBonusBtn = getBonusBtn;
    this.header = header;
    this.leftBtn = leftBtn;
    this.noLevelsMsg = noLevelsMsg;
    this.rightBtn = rightBtn;
    this.tleTimer = tleTimer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogXmasMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no container layout params and is left for the caller
    // to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogXmasMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through, so the inflater returns the layout root itself, which
    // is the view bind expects; parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_xmas_map, parent, false);
    // A true flag with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogXmasMapBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id when leaving the block.
    int id;
    missingId: {
      id = R.id.background;
      // Typed as plain View, so any kind of view with this id is accepted; only a missing id ends
      // the lookups.
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bgBottom;
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.confetti;
      // The LottieAnimationView type comes from the assignment, so a view of another class under
      // this id throws ClassCastException rather than breaking out.
      LottieAnimationView confetti = ViewBindings.findChildViewById(rootView, id);
      if (confetti == null) {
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

      id = R.id.continueBtn;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.errorBg;
      View errorBg = ViewBindings.findChildViewById(rootView, id);
      if (errorBg == null) {
        break missingId;
      }

      id = R.id.errorGroup;
      // Group is a View subclass in the ConstraintLayout library, so it is found by id under the
      // root like the other children.
      Group errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = R.id.errorIcon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.exitBtn;
      Button exitBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitBtn == null) {
        break missingId;
      }

      id = R.id.getBonusBtn;
      Button getBonusBtn = ViewBindings.findChildViewById(rootView, id);
      if (getBonusBtn == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.leftBtn;
      ImageButton leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.noLevelsMsg;
      TextView noLevelsMsg = ViewBindings.findChildViewById(rootView, id);
      if (noLevelsMsg == null) {
        break missingId;
      }

      id = R.id.rightBtn;
      ImageButton rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.tleTimer;
      TextView tleTimer = ViewBindings.findChildViewById(rootView, id);
      if (tleTimer == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Checked last, so a layout missing only this id still performs all eighteen earlier lookups
      // before failing.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so binding a root of any other type throws
      // ClassCastException after all lookups succeed.
      return new DialogXmasMapBinding((ConstraintLayout) rootView, background, bgBottom, confetti,
          contentBottom, contentTop, continueBtn, errorBg, errorGroup, errorIcon, errorMessage,
          errorTitle, exitBtn, getBonusBtn, header, leftBtn, noLevelsMsg, rightBtn, tleTimer,
          viewPager);
    }
    // Example: if everything up to errorBg exists but errorGroup does not, id holds
    // R.id.errorGroup and the exception message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
