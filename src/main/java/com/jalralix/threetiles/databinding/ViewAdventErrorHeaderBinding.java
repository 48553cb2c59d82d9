/*
 * Binds the advent error header's four views, a background image and three text views, onto a
 * parent that the caller supplies. inflate adds the layout's views straight into that parent and
 * then binds the parent itself as the root. No separate root view is taken from the layout, and
 * bind fails with the name of the first id it cannot find.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.R;

public final class ViewAdventErrorHeaderBinding implements ViewBinding {
  /**
   * This is the parent given to inflate, or whatever view was passed to bind, not a view created
   * from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView errorHeaderBg;

  @NonNull
  public final TextView errorHeaderDay;

  @NonNull
  public final TextView errorHeaderMonth;

  @NonNull
  public final TextView errorHeaderNumber;

  private ViewAdventErrorHeaderBinding(@NonNull View rootView, @NonNull ImageView errorHeaderBg,
      @NonNull TextView errorHeaderDay, @NonNull TextView errorHeaderMonth,
      @NonNull TextView errorHeaderNumber) {
    this.rootView = rootView;
    this.errorHeaderBg = errorHeaderBg;
    this.errorHeaderDay = errorHeaderDay;
    this.errorHeaderMonth = errorHeaderMonth;
    this.errorHeaderNumber = errorHeaderNumber;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdventErrorHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this check makes a null parent fail at once with
    // the message "parent" rather than later inside inflation or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, the inflater adds the inflated views to parent.
    // That is why the return value is ignored and parent is what gets bound.
    inflater.inflate(R.layout.view_advent_error_header, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewAdventErrorHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in this order; if the day and number texts are both absent, the reported
      // id is error_header_day.
      id = R.id.error_header_bg;
      ImageView errorHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (errorHeaderBg == null) {
        break missingId;
      }

      id = R.id.error_header_day;
      TextView errorHeaderDay = ViewBindings.findChildViewById(rootView, id);
      if (errorHeaderDay == null) {
        break missingId;
      }

      id = R.id.error_header_month;
      TextView errorHeaderMonth = ViewBindings.findChildViewById(rootView, id);
      if (errorHeaderMonth == null) {
        break missingId;
      }

      id = R.id.error_header_number;
      TextView errorHeaderNumber = ViewBindings.findChildViewById(rootView, id);
      if (errorHeaderNumber == null) {
        break missingId;
      }

      return new ViewAdventErrorHeaderBinding(rootView, errorHeaderBg, errorHeaderDay,
          errorHeaderMonth, errorHeaderNumber);
    }
    // The resource name gives a readable message; for example, a missing month text is reported as
    // com.jalralix.threetiles:id/error_header_month.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
