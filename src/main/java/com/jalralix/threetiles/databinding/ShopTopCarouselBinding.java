/*
 * Wraps the shop carousel layout: a LinearLayout root that holds a ViewPager2 and a
 * PageIndicatorView, both exposed as final fields. Both inflate overloads end in bind. bind looks
 * up each child by id once and throws, naming the first id it cannot find, so every field is
 * non-null once an instance exists.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.rd.PageIndicatorView;

import tile.master.connect.matching.game.R;

public final class ShopTopCarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PageIndicatorView pageIndicator;

  @NonNull
  public final ViewPager2 pager;

  private ShopTopCarouselBinding(@NonNull LinearLayout rootView,
      @NonNull PageIndicatorView pageIndicator, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopTopCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopTopCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout params. The view is
    // then added by hand, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.shop_top_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopTopCarouselBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id searched last. A break therefore lets the message after the block
    // name exactly the view that was missing, and pageIndicator is checked before pager.
    missingId: {
      id = R.id.pageIndicator;
      PageIndicatorView pageIndicator = (PageIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new ShopTopCarouselBinding((LinearLayout) rootView, pageIndicator, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
