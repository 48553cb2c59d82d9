/*
 * Gives typed access to the tle_page layout: a ConstraintLayout root with a
 * TrueLottieAnimationView final step, its timer text, a TlePageBackgroundView and nine level cells
 * arranged in three rows of three columns. Each cell is wrapped in its own ViewTleLevelBinding.
 * bind first finds the cell's root view by id, then hands it to ViewTleLevelBinding.bind to
 * resolve that cell's children. Lookups run in a fixed order and any failure stops construction,
 * so all fields are non-null once an instance exists.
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

import com.jalralix.threetiles.tle.map.view.view.TlePageBackgroundView;
import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

import tile.master.connect.matching.game.R;

public final class TlePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrueLottieAnimationView finalStep;

  @NonNull
  public final TextView finalStepTimer;

  @NonNull
  public final TlePageBackgroundView image;

  /**
   * Nested binding for the cell in row 1, column 1. Cell (r, c) maps to itemRow{r}Column{c}, so
   * the centre cell is itemRow2Column2.
   */
  @NonNull
  public final ViewTleLevelBinding itemRow1Column1;

  @NonNull
  public final ViewTleLevelBinding itemRow1Column2;

  @NonNull
  public final ViewTleLevelBinding itemRow1Column3;

  @NonNull
  public final ViewTleLevelBinding itemRow2Column1;

  @NonNull
  public final ViewTleLevelBinding itemRow2Column2;

  @NonNull
  public final ViewTleLevelBinding itemRow2Column3;

  @NonNull
  public final ViewTleLevelBinding itemRow3Column1;

  @NonNull
  public final ViewTleLevelBinding itemRow3Column2;

  @NonNull
  public final ViewTleLevelBinding itemRow3Column3;

  private TlePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrueLottieAnimationView finalStep, @NonNull TextView finalStepTimer,
      @NonNull TlePageBackgroundView image, @NonNull ViewTleLevelBinding itemRow1Column1,
      @NonNull ViewTleLevelBinding itemRow1Column2, @NonNull ViewTleLevelBinding itemRow1Column3,
      @NonNull ViewTleLevelBinding itemRow2Column1, @NonNull ViewTleLevelBinding itemRow2Column2,
      @NonNull ViewTleLevelBinding itemRow2Column3, @NonNull ViewTleLevelBinding itemRow3Column1,
      @NonNull ViewTleLevelBinding itemRow3Column2, @NonNull ViewTleLevelBinding itemRow3Column3) {
    this.rootView = rootView;
    this.finalStep = finalStep;
    this.finalStepTimer = finalStepTimer;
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
  public static TlePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller is responsible for adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TlePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the layout params here. Attaching happens afterwards
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tle_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TlePageBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the exception after the block can name the view that is
    // missing.
    int id;
    missingId: {
      id = R.id.finalStep;
      TrueLottieAnimationView finalStep = (TrueLottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (finalStep == null) {
        break missingId;
      }

      id = R.id.finalStepTimer;
      TextView finalStepTimer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (finalStepTimer == null) {
        break missingId;
      }

      // This constant comes from a library R class rather than the app's own R. findChildViewById
      // compares integer ids, so the lookup succeeds only if the image view in the layout carries
      // this same integer.
      id = com.bytedance.R.id.image;
      TlePageBackgroundView image = (TlePageBackgroundView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.item_row1_column1;
      // Only the cell's root is found here. Its inner views are resolved by the nested bind on the
      // next statement.
      View itemRow1Column1 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow1Column1 == null) {
        break missingId;
      }
      // Any exception from ViewTleLevelBinding.bind propagates from here unchanged, because it is
      // outside the missing-id handling, and it aborts the whole page binding.
      ViewTleLevelBinding binditemRow1Column1 = ViewTleLevelBinding.bind(itemRow1Column1);

      // Each remaining cell repeats the same two steps, left to right and then top to bottom. An
      // absent cell is reported as the first missing id in that order.
      id = R.id.item_row1_column2;
      View itemRow1Column2 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow1Column2 == null) {
        break missingId;
      }
      ViewTleLevelBinding binditemRow1Column2 = ViewTleLevelBinding.bind(itemRow1Column2);

      id = R.id.item_row1_column3;
      View itemRow1Column3 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow1Column3 == null) {
        break missingId;
      }
      ViewTleLevelBinding binditemRow1Column3 = ViewTleLevelBinding.bind(itemRow1Column3);

      id = R.id.item_row2_column1;
      View itemRow2Column1 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow2Column1 == null) {
        break missingId;
      }
      ViewTleLevelBinding binditemRow2Column1 = ViewTleLevelBinding.bind(itemRow2Column1);

      id = R.id.item_row2_column2;
      View itemRow2Column2 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow2Column2 == null) {
        break missingId;
      }
      ViewTleLevelBinding binditemRow2Column2 = ViewTleLevelBinding.bind(itemRow2Column2);

      id = R.id.item_row2_column3;
      View itemRow2Column3 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow2Column3 == null) {
        break missingId;
      }
      ViewTleLevelBinding binditemRow2Column3 = ViewTleLevelBinding.bind(itemRow2Column3);

      id = R.id.item_row3_column1;
      View itemRow3Column1 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow3Column1 == null) {
        break missingId;
      }
      ViewTleLevelBinding binditemRow3Column1 = ViewTleLevelBinding.bind(itemRow3Column1);

      id = R.id.item_row3_column2;
      View itemRow3Column2 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow3Column2 == null) {
        break missingId;
      }
      ViewTleLevelBinding binditemRow3Column2 = ViewTleLevelBinding.bind(itemRow3Column2);

      id = R.id.item_row3_column3;
      View itemRow3Column3 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow3Column3 == null) {
        break missingId;
      }
      ViewTleLevelBinding binditemRow3Column3 = ViewTleLevelBinding.bind(itemRow3Column3);

      // The nine nested bindings are passed in row-major order to match the constructor
      // parameters.
      return new TlePageBinding((ConstraintLayout) rootView, finalStep, finalStepTimer, image,
          binditemRow1Column1, binditemRow1Column2, binditemRow1Column3, binditemRow2Column1,
          binditemRow2Column2, binditemRow2Column3, binditemRow3Column1, binditemRow3Column2,
          binditemRow3Column3);
    }
    // Reached only through a break. When a cell root is absent, the message names that cell's id;
    // for example, it ends in id/item_row2_column3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
