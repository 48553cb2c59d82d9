/*
 * Binds the views of the dialog_subscription_gift layout to typed final fields: five booster slots
 * with their counters and icons, a puzzle slot, title texts, decorative images and a collect
 * button. Either inflate overload builds the view tree and passes its root to bind. bind looks up
 * twenty-seven required children by ID, in the order they are declared. It constructs the binding
 * only if every lookup succeeds. Otherwise it reports the first missing ID through a
 * NullPointerException, so any mismatch between this class and the layout shows up the first time
 * the dialog is inflated.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tile.master.connect.matching.game.R;

public final class DialogSubscriptionGiftBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts it to ConstraintLayout, so the layout's top element must
   * be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as FrameLayout, unlike backgroundColor, which is kept as a plain View; the layout
   * element with this ID must be a FrameLayout or bind throws ClassCastException when assigning
   * it.
   */
  @NonNull
  public final FrameLayout background;

  @NonNull
  public final View backgroundColor;

  /**
   * booster1 to booster5 are five FrameLayout slots; each number matches a boosterCounterN and
   * boosterIconN, but bind finds all three by separate IDs under the root, so nothing here checks
   * that boosterIcon3 sits inside booster3.
   */
  @NonNull
  public final FrameLayout booster1;

  @NonNull
  public final FrameLayout booster2;

  @NonNull
  public final FrameLayout booster3;

  @NonNull
  public final FrameLayout booster4;

  @NonNull
  public final FrameLayout booster5;

  /**
   * Counter texts for the five booster slots; this class only exposes them, so whatever sets their
   * text does so elsewhere.
   */
  @NonNull
  public final TextView boosterCounter1;

  @NonNull
  public final TextView boosterCounter2;

  @NonNull
  public final TextView boosterCounter3;

  @NonNull
  public final TextView boosterCounter4;

  @NonNull
  public final TextView boosterCounter5;

  /**
   * Icons for the five booster slots, matched to booster1 to booster5 by number only.
   */
  @NonNull
  public final ImageView boosterIcon1;

  @NonNull
  public final ImageView boosterIcon2;

  @NonNull
  public final ImageView boosterIcon3;

  @NonNull
  public final ImageView boosterIcon4;

  @NonNull
  public final ImageView boosterIcon5;

  /**
   * Kept as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View center;

  @NonNull
  public final Button collectBtn;

  @NonNull
  public final ImageView imvCrown;

  /**
   * puzzle, puzzleCounter and puzzleIcon mirror one booster slot's frame, counter and icon trio,
   * again linked only by their IDs.
   */
  @NonNull
  public final FrameLayout puzzle;

  @NonNull
  public final TextView puzzleCounter;

  @NonNull
  public final ImageView puzzleIcon;

  @NonNull
  public final ImageView rays;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView altero;

  /**
   * Private and called only from bind after every lookup has succeeded, so every field is non-null
   * for the binding's lifetime.
   */
  private DialogSubscriptionGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout background, @NonNull View backgroundColor,
      @NonNull FrameLayout booster1, @NonNull FrameLayout booster2, @NonNull FrameLayout booster3,
      @NonNull FrameLayout booster4, @NonNull FrameLayout booster5,
      @NonNull TextView boosterCounter1, @NonNull TextView boosterCounter2,
      @NonNull TextView boosterCounter3, @NonNull TextView boosterCounter4,
      @NonNull TextView boosterCounter5, @NonNull ImageView boosterIcon1,
      @NonNull ImageView boosterIcon2, @NonNull ImageView boosterIcon3,
      @NonNull ImageView boosterIcon4, @NonNull ImageView boosterIcon5, @NonNull View center,
      @NonNull Button collectBtn, @NonNull ImageView imvCrown, @NonNull FrameLayout puzzle,
      @NonNull TextView puzzleCounter, @NonNull ImageView puzzleIcon, @NonNull ImageView rays,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull ImageView altero) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundColor = backgroundColor;
    this.booster1 = booster1;
    this.booster2 = booster2;
    this.booster3 = booster3;
    this.booster4 = booster4;
    this.booster5 = booster5;
    this.boosterCounter1 = boosterCounter1;
    this.boosterCounter2 = boosterCounter2;
    this.boosterCounter3 = boosterCounter3;
    this.boosterCounter4 = boosterCounter4;
    this.boosterCounter5 = boosterCounter5;
    this.boosterIcon1 = boosterIcon1;
    this.boosterIcon2 = boosterIcon2;
    this.boosterIcon3 = boosterIcon3;
    this.boosterIcon4 = boosterIcon4;
    this.boosterIcon5 = boosterIcon5;
    this.center = center;
    this.collectBtn = collectBtn;
    this.imvCrown = imvCrown;
    this.puzzle = puzzle;
    this.puzzleCounter = puzzleCounter;
    this.puzzleIcon = puzzleIcon;
    this.rays = rays;
    this.subtitle = subtitle;
    this.title = title;
    this.altero = altero;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root passed to bind; for the one-argument inflate it has not been added to
    // any parent.
    return rootView;
  }

  @NonNull
  public static DialogSubscriptionGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment, for callers such as a dialog that set the root as
    // content themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscriptionGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view by hand, so root is always the layout's own top element,
    // which bind must receive to cast it and search beneath it.
    View root = inflater.inflate(R.layout.dialog_subscription_gift, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscriptionGiftBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, which the error path after the block reads.
    int id;
    // Lookups run in declaration order and stop at the first miss; if booster2 and rays are both
    // absent, only booster2 is reported.
    missingId: {
      id = R.id.background;
      // findChildViewById searches the whole tree under rootView, not just its direct children, so
      // these views may sit at any depth.
      FrameLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.backgroundColor;
      View backgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (backgroundColor == null) {
        break missingId;
      }

      // The five booster frames, then their counters, then their icons are each required; losing
      // any slot from the layout breaks the whole binding, not just that slot.
      id = R.id.booster1;
      FrameLayout booster1 = ViewBindings.findChildViewById(rootView, id);
      if (booster1 == null) {
        break missingId;
      }

      id = R.id.booster2;
      FrameLayout booster2 = ViewBindings.findChildViewById(rootView, id);
      if (booster2 == null) {
        break missingId;
      }

      id = R.id.booster3;
      FrameLayout booster3 = ViewBindings.findChildViewById(rootView, id);
      if (booster3 == null) {
        break missingId;
      }

      id = R.id.booster4;
      FrameLayout booster4 = ViewBindings.findChildViewById(rootView, id);
      if (booster4 == null) {
        break missingId;
      }

      id = R.id.booster5;
      FrameLayout booster5 = ViewBindings.findChildViewById(rootView, id);
      if (booster5 == null) {
        break missingId;
      }

      id = R.id.boosterCounter1;
      TextView boosterCounter1 = ViewBindings.findChildViewById(rootView, id);
      if (boosterCounter1 == null) {
        break missingId;
      }

      id = R.id.boosterCounter2;
      TextView boosterCounter2 = ViewBindings.findChildViewById(rootView, id);
      if (boosterCounter2 == null) {
        break missingId;
      }

      id = R.id.boosterCounter3;
      TextView boosterCounter3 = ViewBindings.findChildViewById(rootView, id);
      if (boosterCounter3 == null) {
        break missingId;
      }

      id = R.id.boosterCounter4;
      TextView boosterCounter4 = ViewBindings.findChildViewById(rootView, id);
      if (boosterCounter4 == null) {
        break missingId;
      }

      id = R.id.boosterCounter5;
      TextView boosterCounter5 = ViewBindings.findChildViewById(rootView, id);
      if (boosterCounter5 == null) {
        break missingId;
      }

      id = R.id.boosterIcon1;
      ImageView boosterIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (boosterIcon1 == null) {
        break missingId;
      }

      id = R.id.boosterIcon2;
      ImageView boosterIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (boosterIcon2 == null) {
        break missingId;
      }

      id = R.id.boosterIcon3;
      ImageView boosterIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (boosterIcon3 == null) {
        break missingId;
      }

      id = R.id.boosterIcon4;
      ImageView boosterIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (boosterIcon4 == null) {
        break missingId;
      }

      id = R.id.boosterIcon5;
      ImageView boosterIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (boosterIcon5 == null) {
        break missingId;
      }

      // This ID constant is taken from another library's R class; the lookup still searches only
      // the tree under rootView, using that integer value.
      id = com.google.android.gms.auth.api.R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      // Found like any other view; this binding attaches no click handling, so the button does
      // nothing until a caller sets a listener on it.
      id = R.id.collectBtn;
      Button collectBtn = ViewBindings.findChildViewById(rootView, id);
      if (collectBtn == null) {
        break missingId;
      }

      id = R.id.imvCrown;
      ImageView imvCrown = ViewBindings.findChildViewById(rootView, id);
      if (imvCrown == null) {
        break missingId;
      }

      id = R.id.puzzle;
      FrameLayout puzzle = ViewBindings.findChildViewById(rootView, id);
      if (puzzle == null) {
        break missingId;
      }

      id = R.id.puzzleCounter;
      TextView puzzleCounter = ViewBindings.findChildViewById(rootView, id);
      if (puzzleCounter == null) {
        break missingId;
      }

      id = R.id.puzzleIcon;
      ImageView puzzleIcon = ViewBindings.findChildViewById(rootView, id);
      if (puzzleIcon == null) {
        break missingId;
      }

      id = R.id.rays;
      ImageView rays = ViewBindings.findChildViewById(rootView, id);
      if (rays == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = sg.bigo.ads.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Last lookup; if it fails, every earlier view was found, since each of those would have
      // broken out first.
      id = R.id.altero;
      ImageView altero = ViewBindings.findChildViewById(rootView, id);
      if (altero == null) {
        break missingId;
      }

      // Field order in this call has to match the constructor's parameter order; several
      // neighbours share a type, so swapping, say, boosterCounter1 and boosterCounter2 would still
      // compile but bind the wrong views.
      return new DialogSubscriptionGiftBinding((ConstraintLayout) rootView, background,
          backgroundColor, booster1, booster2, booster3, booster4, booster5, boosterCounter1,
          boosterCounter2, boosterCounter3, boosterCounter4, boosterCounter5, boosterIcon1,
          boosterIcon2, boosterIcon3, boosterIcon4, boosterIcon5, center, collectBtn, imvCrown,
          puzzle, puzzleCounter, puzzleIcon, rays, subtitle, title, altero);
    }
    // Maps the last ID tried to its package:id/name form; this line is reached only through a
    // break, so id always names a missing view here.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException rather than an inflation error, so a caller
    // that wants to handle a layout mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
