/*
 * Binds the views of an inflated page layout into typed fields so callers can reach them without
 * looking up ids. The inflate methods inflate the layout resource and hand its root to bind. bind
 * finds each required child by id, wraps the nine grid cells in their own ViewAdventLevelBinding,
 * and then calls the private constructor, so bind is the only path to an instance. If any required
 * view is absent, bind stops at the first one and throws with that view's resource name, so a
 * returned binding has every field set.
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

import com.jalralix.threetiles.R;
import com.jalralix.threetiles.tle.map.view.view.TlePageBackgroundView;
import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

public final class AdventPageBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the inflated root to ConstraintLayout, so
   * the layout's top element must be one or bind fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrueLottieAnimationView finalStep;

  @NonNull
  public final ImageView finalStepAdIcon;

  @NonNull
  public final TextView finalStepDay;

  @NonNull
  public final Space finalStepDayAnchor;

  @NonNull
  public final TextView finalStepMonth;

  @NonNull
  public final TextView finalStepNumber;

  @NonNull
  public final TlePageBackgroundView image;

  /**
   * The nine cell fields hold child bindings rather than raw views, so a cell's inner views are
   * reached through the nested binding; the row and column numbers in each name match the id it
   * was found under.
   */
  @NonNull
  public final ViewAdventLevelBinding itemRow1Column1;

  @NonNull
  public final ViewAdventLevelBinding itemRow1Column2;

  @NonNull
  public final ViewAdventLevelBinding itemRow1Column3;

  @NonNull
  public final ViewAdventLevelBinding itemRow2Column1;

  @NonNull
  public final ViewAdventLevelBinding itemRow2Column2;

  @NonNull
  public final ViewAdventLevelBinding itemRow2Column3;

  @NonNull
  public final ViewAdventLevelBinding itemRow3Column1;

  @NonNull
  public final ViewAdventLevelBinding itemRow3Column2;

  @NonNull
  public final ViewAdventLevelBinding itemRow3Column3;

  /**
   * Private so that instances come only from bind, after every lookup has returned a non-null
   * view.
   */
  private AdventPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrueLottieAnimationView finalStep, @NonNull ImageView finalStepAdIcon,
      @NonNull TextView finalStepDay, @NonNull Space finalStepDayAnchor,
      @NonNull TextView finalStepMonth, @NonNull TextView finalStepNumber,
      @NonNull TlePageBackgroundView image, @NonNull ViewAdventLevelBinding itemRow1Column1,
      @NonNull ViewAdventLevelBinding itemRow1Column2,
      @NonNull ViewAdventLevelBinding itemRow1Column3,
      @NonNull ViewAdventLevelBinding itemRow2Column1,
      @NonNull ViewAdventLevelBinding itemRow2Column2,
      @NonNull ViewAdventLevelBinding itemRow2Column3,
      @NonNull ViewAdventLevelBinding itemRow3Column1,
      @NonNull ViewAdventLevelBinding itemRow3Column2,
      @NonNull ViewAdventLevelBinding itemRow3Column3) {
    this.rootView = rootView;
    this.finalStep = finalStep;
    this.finalStepAdIcon = finalStepAdIcon;
    this.finalStepDay = finalStepDay;
    this.finalStepDayAnchor = finalStepDayAnchor;
    this.finalStepMonth = finalStepMonth;
    this.finalStepNumber = finalStepNumber;
    this.image = image;
    this.itemRow1Column1 = itemRow1Column1;
    this.itemRow1Column2 = itemRow1Column2;
    this.itemRow1Column3 = itemRow1Column3;
    this.itemRow2Column1 = itemRow2Column1;
    this.itemRow2Column2 = itemRow2Column2;
    this.itemRow2Column3 = itemRow2Column3;
    this.itemRow3Column1 = itemRow3Column1;
    this.itemRow3Column2 = itemRow3Column2;
    this.itemRow3Column3 = itemRow3Column3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdventPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container; the
    // caller must attach it and supply those.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdventPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when a parent is given: the parent is used
    // only so the root receives layout params from it, and attaching is done explicitly below.
    View root = inflater.inflate(2131558433, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws even though the root is already in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static AdventPageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // Each lookup stores its id in id before searching, so when a break happens id still holds the
    // id of the view that was not found; for example, if finalStepDay is absent, the block exits
    // right after its check and none of the later lookups run.
    missingId: {
      id = R.id.finalStep;
      TrueLottieAnimationView finalStep = ViewBindings.findChildViewById(rootView, id);
      if (finalStep == null) {
        break missingId;
      }

      id = R.id.finalStepAdIcon;
      ImageView finalStepAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (finalStepAdIcon == null) {
        break missingId;
      }

      id = R.id.finalStepDay;
      TextView finalStepDay = ViewBindings.findChildViewById(rootView, id);
      if (finalStepDay == null) {
        break missingId;
      }

      id = R.id.finalStepDayAnchor;
      Space finalStepDayAnchor = ViewBindings.findChildViewById(rootView, id);
      if (finalStepDayAnchor == null) {
        break missingId;
      }

      id = R.id.finalStepMonth;
      TextView finalStepMonth = ViewBindings.findChildViewById(rootView, id);
      if (finalStepMonth == null) {
        break missingId;
      }

      id = R.id.finalStepNumber;
      TextView finalStepNumber = ViewBindings.findChildViewById(rootView, id);
      if (finalStepNumber == null) {
        break missingId;
      }

      id = R.id.image;
      TlePageBackgroundView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Cells are looked up as plain Views, and each is handed to ViewAdventLevelBinding.bind as
      // soon as it is found, before the next id is tried.
      id = R.id.itemRow1Column1;
      View itemRow1Column1 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow1Column1 == null) {
        break missingId;
      }
      ViewAdventLevelBinding binditemRow1Column1 = ViewAdventLevelBinding.bind(itemRow1Column1);

      id = R.id.itemRow1Column2;
      View itemRow1Column2 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow1Column2 == null) {
        break missingId;
      }
      ViewAdventLevelBinding binditemRow1Column2 = ViewAdventLevelBinding.bind(itemRow1Column2);

      id = R.id.itemRow1Column3;
      View itemRow1Column3 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow1Column3 == null) {
        break missingId;
      }
      ViewAdventLevelBinding binditemRow1Column3 = ViewAdventLevelBinding.bind(itemRow1Column3);

      id = R.id.itemRow2Column1;
      View itemRow2Column1 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow2Column1 == null) {
        break missingId;
      }
      ViewAdventLevelBinding binditemRow2Column1 = ViewAdventLevelBinding.bind(itemRow2Column1);

      id = R.id.itemRow2Column2;
      View itemRow2Column2 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow2Column2 == null) {
        break missingId;
      }
      ViewAdventLevelBinding binditemRow2Column2 = ViewAdventLevelBinding.bind(itemRow2Column2);

      id = R.id.itemRow2Column3;
      View itemRow2Column3 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow2Column3 == null) {
        break missingId;
      }
      ViewAdventLevelBinding binditemRow2Column3 = ViewAdventLevelBinding.bind(itemRow2Column3);

      id = R.id.itemRow3Column1;
      View itemRow3Column1 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow3Column1 == null) {
        break missingId;
      }
      ViewAdventLevelBinding binditemRow3Column1 = ViewAdventLevelBinding.bind(itemRow3Column1);

      id = R.id.itemRow3Column2;
      View itemRow3Column2 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow3Column2 == null) {
        break missingId;
      }
      ViewAdventLevelBinding binditemRow3Column2 = ViewAdventLevelBinding.bind(itemRow3Column2);

      id = R.id.itemRow3Column3;
      View itemRow3Column3 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow3Column3 == null) {
        break missingId;
      }
      ViewAdventLevelBinding binditemRow3Column3 = ViewAdventLevelBinding.bind(itemRow3Column3);

      // Reached only when all sixteen lookups succeeded; the cast requires the root view to be a
      // ConstraintLayout.
      return new AdventPageBinding((ConstraintLayout) rootView, finalStep, finalStepAdIcon,
          finalStepDay, finalStepDayAnchor, finalStepMonth, finalStepNumber, image,
          binditemRow1Column1, binditemRow1Column2, binditemRow1Column3, binditemRow2Column1,
          binditemRow2Column2, binditemRow2Column3, binditemRow3Column1, binditemRow3Column2,
          binditemRow3Column3);
    }
    // Turns the saved id into its full resource name, in package:type/entry form, so the message
    // names the view, e.g. ending in id/finalStepDay when that view is missing; getResourceName
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
