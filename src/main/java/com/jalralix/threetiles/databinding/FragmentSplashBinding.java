/*
 * Gives typed access to the views of the fragment_splash layout. inflate builds the tree from the
 * resource and hands the root to bind, which looks up its eight required children in field order.
 * bind constructs the binding only if every lookup succeeds. If any child is absent, bind throws
 * NullPointerException with the resource name of the first missing id.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

import tile.master.connect.matching.game.R;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View hintBg;

  @NonNull
  public final ImageView imvDecorBottom;

  @NonNull
  public final ImageView imvDecorCenter;

  @NonNull
  public final ImageView imvDecorTop;

  @NonNull
  public final ImageView imvHintIcon;

  /**
   * Declared as TrueLottieAnimationView, unlike the four ImageView fields before it. The layout
   * element with this id must be that class, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TrueLottieAnimationView imvSnail;

  /**
   * A plain ProgressBar here, while the shop binding's field of the same name is a
   * TrueLottieAnimationView; code shared between the two screens can't treat them alike.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvSplashHint;

  private FragmentSplashBinding(@NonNull ConstraintLayout rootView, @NonNull View hintBg,
      @NonNull ImageView imvDecorBottom, @NonNull ImageView imvDecorCenter,
      @NonNull ImageView imvDecorTop, @NonNull ImageView imvHintIcon,
      @NonNull TrueLottieAnimationView imvSnail, @NonNull ProgressBar progress,
      @NonNull TextView tvSplashHint) {
    this.rootView = rootView;
    this.hintBg = hintBg;
    this.imvDecorBottom = imvDecorBottom;
    this.imvDecorCenter = imvDecorCenter;
    this.imvDecorTop = imvDecorTop;
    this.imvHintIcon = imvHintIcon;
    this.imvSnail = imvSnail;
    this.progress = progress;
    this.tvSplashHint = tvSplashHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, which bind needs to
    // search under.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    // Attaching is done by hand after inflation, so attachToParent true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Any lookup that returns null breaks out of this block with id still holding the failed id,
    // so a single throw path serves all eight lookups.
    missingId: {
      id = R.id.hintBg;
      View hintBg = ViewBindings.findChildViewById(rootView, id);
      if (hintBg == null) {
        break missingId;
      }

      id = R.id.imvDecorBottom;
      ImageView imvDecorBottom = ViewBindings.findChildViewById(rootView, id);
      if (imvDecorBottom == null) {
        break missingId;
      }

      id = R.id.imvDecorCenter;
      ImageView imvDecorCenter = ViewBindings.findChildViewById(rootView, id);
      if (imvDecorCenter == null) {
        break missingId;
      }

      id = R.id.imvDecorTop;
      ImageView imvDecorTop = ViewBindings.findChildViewById(rootView, id);
      if (imvDecorTop == null) {
        break missingId;
      }

      id = R.id.imvHintIcon;
      ImageView imvHintIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvHintIcon == null) {
        break missingId;
      }

      id = R.id.imvSnail;
      TrueLottieAnimationView imvSnail = ViewBindings.findChildViewById(rootView, id);
      if (imvSnail == null) {
        break missingId;
      }

      // Lookups follow field order, so if both progress and tvSplashHint were missing, the message
      // would name progress.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvSplashHint;
      TextView tvSplashHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashHint == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast requires the layout's root element
      // to be a ConstraintLayout.
      return new FragmentSplashBinding((ConstraintLayout) rootView, hintBg, imvDecorBottom,
          imvDecorCenter, imvDecorTop, imvHintIcon, imvSnail, progress, tvSplashHint);
    }
    // Converts the failed numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
