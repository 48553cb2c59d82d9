/*
 * Binds the fragment_simple_playable layout by inflating it or taking an already inflated root,
 * then finding the progress animation and the web view by id and keeping them with the root in
 * final fields. Both inflate overloads end in bind, which is the one place the views are resolved,
 * so callers that inflated the view themselves can call bind directly.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import tile.master.connect.matching.game.R;

public final class FragmentSimplePlayableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final WebView webView;

  private FragmentSimplePlayableBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView progress, @NonNull WebView webView) {
    this.rootView = rootView;
    this.progress = progress;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimplePlayableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimplePlayableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when a parent is given lets the parent's layout params apply to the root,
    // while attaching is done by hand below; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_simple_playable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimplePlayableBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to one error path, and id holds the id last
    // tried, so the message names the first missing view.
    missingId: {
      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // This id is read from another package's R class rather than from the app's own.
      id = com.smaato.sdk.R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentSimplePlayableBinding((ConstraintLayout) rootView, progress, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
