/*
 * Binds the views of the xmas_page layout to typed fields. inflate builds the layout with a
 * LayoutInflater and hands its root to bind. bind looks up a final-step image, its timer text, a
 * background view and nine level cells named by row and column 1 to 3, and wraps each cell in its
 * own ViewXmasLevelBinding. A binding is built only once every view is found; otherwise bind
 * throws, so callers never receive a partly filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.christmas.map.view.view.XmasPageBackgroundView;

import tile.master.connect.matching.game.R;

public final class XmasPageBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind requires the layout's root to be a
   * ConstraintLayout or its cast fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView finalStep;

  @NonNull
  public final TextView finalStepTimer;

  @NonNull
  public final XmasPageBackgroundView image;

  /**
   * Nested bindings for the nine cells, one per row/column name; each comes from
   * ViewXmasLevelBinding.bind on the cell's view, so its fields point into this same hierarchy.
   */
  @NonNull
  public final ViewXmasLevelBinding itemRow1Column1;

  @NonNull
  public final ViewXmasLevelBinding itemRow1Column2;

  @NonNull
  public final ViewXmasLevelBinding itemRow1Column3;

  @NonNull
  public final ViewXmasLevelBinding itemRow2Column1;

  @NonNull
  public final ViewXmasLevelBinding itemRow2Column2;

  @NonNull
  public final ViewXmasLevelBinding itemRow2Column3;

  @NonNull
  public final ViewXmasLevelBinding itemRow3Column1;

  @NonNull
  public final ViewXmasLevelBinding itemRow3Column2;

  @NonNull
  public final ViewXmasLevelBinding itemRow3Column3;

  /**
   * Private so instances come only from bind, which has checked every argument before calling it.
   */
  private XmasPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView finalStep,
      @NonNull TextView finalStepTimer, @NonNull XmasPageBackgroundView image,
      @NonNull ViewXmasLevelBinding itemRow1Column1, @NonNull ViewXmasLevelBinding itemRow1Column2,
      @NonNull ViewXmasLevelBinding itemRow1Column3, @NonNull ViewXmasLevelBinding itemRow2Column1,
      @NonNull ViewXmasLevelBinding itemRow2Column2, @NonNull ViewXmasLevelBinding itemRow2Column3,
      @NonNull ViewXmasLevelBinding itemRow3Column1, @NonNull ViewXmasLevelBinding itemRow3Column2,
      @NonNull ViewXmasLevelBinding itemRow3Column3) {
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
  public static XmasPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XmasPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attaching, and then adds the root
    // itself; the parent still supplies layout params. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.xmas_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XmasPageBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, when a lookup fails, it still holds the id of the view
    // that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below, and only when
    // all twelve lookups succeed does the block return. Example: if item_row2_column1 is absent,
    // the first six lookups succeed and id is left at that cell's id, so the exception names it.
    missingId: {
      id = R.id.finalStep;
      // If a view with this id exists but has another type, the cast throws ClassCastException
      // instead of the lookup returning null.
      ImageView finalStep = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (finalStep == null) {
        break missingId;
      }

      id = R.id.finalStepTimer;
      TextView finalStepTimer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (finalStepTimer == null) {
        break missingId;
      }

      id = com.ogury.sdk.R.id.image;
      XmasPageBackgroundView image = (XmasPageBackgroundView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.item_row1_column1;
      View itemRow1Column1 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow1Column1 == null) {
        break missingId;
      }
      // A cell is wrapped only after its view is found, so ViewXmasLevelBinding.bind always gets a
      // non-null view; any exception it throws passes straight out of this bind.
      ViewXmasLevelBinding binditemRow1Column1 = ViewXmasLevelBinding.bind(itemRow1Column1);

      id = R.id.item_row1_column2;
      View itemRow1Column2 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow1Column2 == null) {
        break missingId;
      }
      ViewXmasLevelBinding binditemRow1Column2 = ViewXmasLevelBinding.bind(itemRow1Column2);

      id = R.id.item_row1_column3;
      View itemRow1Column3 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow1Column3 == null) {
        break missingId;
      }
      ViewXmasLevelBinding binditemRow1Column3 = ViewXmasLevelBinding.bind(itemRow1Column3);

      id = R.id.item_row2_column1;
      View itemRow2Column1 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow2Column1 == null) {
        break missingId;
      }
      ViewXmasLevelBinding binditemRow2Column1 = ViewXmasLevelBinding.bind(itemRow2Column1);

      id = R.id.item_row2_column2;
      View itemRow2Column2 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow2Column2 == null) {
        break missingId;
      }
      ViewXmasLevelBinding binditemRow2Column2 = ViewXmasLevelBinding.bind(itemRow2Column2);

      id = R.id.item_row2_column3;
      View itemRow2Column3 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow2Column3 == null) {
        break missingId;
      }
      ViewXmasLevelBinding binditemRow2Column3 = ViewXmasLevelBinding.bind(itemRow2Column3);

      id = R.id.item_row3_column1;
      View itemRow3Column1 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow3Column1 == null) {
        break missingId;
      }
      ViewXmasLevelBinding binditemRow3Column1 = ViewXmasLevelBinding.bind(itemRow3Column1);

      id = R.id.item_row3_column2;
      View itemRow3Column2 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow3Column2 == null) {
        break missingId;
      }
      ViewXmasLevelBinding binditemRow3Column2 = ViewXmasLevelBinding.bind(itemRow3Column2);

      id = R.id.item_row3_column3;
      View itemRow3Column3 = ViewBindings.findChildViewById(rootView, id);
      if (itemRow3Column3 == null) {
        break missingId;
      }
      ViewXmasLevelBinding binditemRow3Column3 = ViewXmasLevelBinding.bind(itemRow3Column3);

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's root is
      // another type.
      return new XmasPageBinding((ConstraintLayout) rootView, finalStep, finalStepTimer, image,
          binditemRow1Column1, binditemRow1Column2, binditemRow1Column3, binditemRow2Column1,
          binditemRow2Column2, binditemRow2Column3, binditemRow3Column1, binditemRow3Column2,
          binditemRow3Column3);
    }
    // getResourceName turns the saved id into a readable name for the message; it throws
    // Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
