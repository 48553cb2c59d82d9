/*
 * Binds the views of the tle_page_single layout to typed fields: a Lottie view with its timer
 * text, a background view, and a three-by-three grid of cells, each wrapped in its own
 * ViewTleLevelOnePageBinding. Both inflate overloads build the layout and hand its root to bind.
 * bind looks up every child by id in a fixed order and either returns a binding with every field
 * filled or throws, naming the first id it could not find. All fields are final and are set once
 * by the private constructor.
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

public final class TlePageSingleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrueLottieAnimationView finalStep;

  @NonNull
  public final TextView finalStepTimer;

  @NonNull
  public final TlePageBackgroundView image;

  /**
   * The nine cell bindings are named row then column, each from 1 to 3, so itemRow2Column3 is the
   * second row's third cell; each wraps the view found under the matching item_rowN_columnM id.
   */
  @NonNull
  public final ViewTleLevelOnePageBinding itemRow1Column1;

  @NonNull
  public final ViewTleLevelOnePageBinding itemRow1Column2;

  @NonNull
  public final ViewTleLevelOnePageBinding itemRow1Column3;

  @NonNull
  public final ViewTleLevelOnePageBinding itemRow2Column1;

  @NonNull
  public final ViewTleLevelOnePageBinding itemRow2Column2;

  @NonNull
  public final ViewTleLevelOnePageBinding itemRow2Column3;

  @NonNull
  public final ViewTleLevelOnePageBinding itemRow3Column1;

  @NonNull
  public final ViewTleLevelOnePageBinding itemRow3Column2;

  @NonNull
  public final ViewTleLevelOnePageBinding itemRow3Column3;

  /**
   * Only bind calls this, after every view has been found, so no field of a constructed binding is
   * null.
   */
  private TlePageSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrueLottieAnimationView finalStep, @NonNull TextView finalStepTimer,
      @NonNull TlePageBackgroundView image, @NonNull ViewTleLevelOnePageBinding itemRow1Column1,
      @NonNull ViewTleLevelOnePageBinding itemRow1Column2,
      @NonNull ViewTleLevelOnePageBinding itemRow1Column3,
      @NonNull ViewTleLevelOnePageBinding itemRow2Column1,
      @NonNull ViewTleLevelOnePageBinding itemRow2Column2,
      @NonNull ViewTleLevelOnePageBinding itemRow2Column3,
      @NonNull ViewTleLevelOnePageBinding itemRow3Column1,
      @NonNull ViewTleLevelOnePageBinding itemRow3Column2,
      @NonNull ViewTleLevelOnePageBinding itemRow3Column3) {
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
  public static TlePageSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML get no layout params until the
    // view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TlePageSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, with parent used only to build layout params, and is
    // then attached by hand below when asked; attachToParent true with a null parent throws on
    // addView.
    View root = inflater.inflate(R.layout.tle_page_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups start from the inflated root, not the parent, so they stay inside this layout.
    return bind(root);
  }

  @NonNull
  public static TlePageSingleBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which goes into the error message.
    int id;
    // Each step sets id before its lookup, so when a break leaves this block id still holds the id
    // that was not found; e.g. with finalStep and finalStepTimer present but image absent, id is
    // the image id when the exception is built.
    missingId: {
      id = R.id.finalStep;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when nothing matches.
      TrueLottieAnimationView finalStep = ViewBindings.findChildViewById(rootView, id);
      if (finalStep == null) {
        break missingId;
      }

      id = R.id.finalStepTimer;
      TextView finalStepTimer = ViewBindings.findChildViewById(rootView, id);
      if (finalStepTimer == null) {
        break missingId;
      }

      id = com.bytedance.R.id.image;
      TlePageBackgroundView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.item_row1_column1;
      View itemRow1Column1 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow1Column1 == null) {
        break missingId;
      }
      // The cell's own binding is built right after its view is found, so anything that call
      // throws propagates out of this method before later cells are looked up.
      ViewTleLevelOnePageBinding binditemRow1Column1 = ViewTleLevelOnePageBinding.bind(itemRow1Column1);

      id = R.id.item_row1_column2;
      View itemRow1Column2 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow1Column2 == null) {
        break missingId;
      }
      ViewTleLevelOnePageBinding binditemRow1Column2 = ViewTleLevelOnePageBinding.bind(itemRow1Column2);

      id = R.id.item_row1_column3;
      View itemRow1Column3 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow1Column3 == null) {
        break missingId;
      }
      ViewTleLevelOnePageBinding binditemRow1Column3 = ViewTleLevelOnePageBinding.bind(itemRow1Column3);

      id = R.id.item_row2_column1;
      View itemRow2Column1 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow2Column1 == null) {
        break missingId;
      }
      ViewTleLevelOnePageBinding binditemRow2Column1 = ViewTleLevelOnePageBinding.bind(itemRow2Column1);

      id = R.id.item_row2_column2;
      View itemRow2Column2 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow2Column2 == null) {
        break missingId;
      }
      ViewTleLevelOnePageBinding binditemRow2Column2 = ViewTleLevelOnePageBinding.bind(itemRow2Column2);

      id = R.id.item_row2_column3;
      View itemRow2Column3 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow2Column3 == null) {
        break missingId;
      }
      ViewTleLevelOnePageBinding binditemRow2Column3 = ViewTleLevelOnePageBinding.bind(itemRow2Column3);

      id = R.id.item_row3_column1;
      View itemRow3Column1 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow3Column1 == null) {
        break missingId;
      }
      ViewTleLevelOnePageBinding binditemRow3Column1 = ViewTleLevelOnePageBinding.bind(itemRow3Column1);

      id = R.id.item_row3_column2;
      View itemRow3Column2 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow3Column2 == null) {
        break missingId;
      }
      ViewTleLevelOnePageBinding binditemRow3Column2 = ViewTleLevelOnePageBinding.bind(itemRow3Column2);

      id = R.id.item_row3_column3;
      View itemRow3Column3 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow3Column3 == null) {
        break missingId;
      }
      ViewTleLevelOnePageBinding binditemRow3Column3 = ViewTleLevelOnePageBinding.bind(itemRow3Column3);

      // Reached only when all twelve lookups succeed; the cast comes after the child checks, not
      // before.
      return new TlePageSingleBinding((ConstraintLayout) rootView, finalStep, finalStepTimer, image,
          binditemRow1Column1, binditemRow1Column2, binditemRow1Column3, binditemRow2Column1,
          binditemRow2Column2, binditemRow2Column3, binditemRow3Column1, binditemRow3Column2,
          binditemRow3Column3);
    }
    // getResourceName turns the saved integer id into a readable package:type/name string for the
    // message; for an id unknown to these resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
