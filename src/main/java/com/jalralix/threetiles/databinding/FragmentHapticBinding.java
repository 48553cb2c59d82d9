/*
 * Binds the haptic test dialog layout to typed, non-null view references for its close button, the
 * one-shot duration and amplitude inputs, and the predefined-effect list and test buttons. The
 * inflate methods build the layout and hand its root to bind. bind looks up fourteen child views
 * by ID in a fixed order and builds the binding only when all of them exist. If any is missing, it
 * throws a NullPointerException naming the first ID not found. getRoot returns the root as a
 * ConstraintLayout.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import tile.master.connect.matching.game.R;

public final class FragmentHapticBinding implements ViewBinding {
  /**
   * The layout root, typed as ConstraintLayout because bind casts the passed root to it; the
   * public fields hold the children bind found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amplitudeSupport;

  @NonNull
  public final View background;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ConstraintLayout dialogContent;

  @NonNull
  public final View dim;

  @NonNull
  public final AppCompatEditText oneShotAmplitude;

  @NonNull
  public final ConstraintLayout oneShotBlock;

  @NonNull
  public final AppCompatEditText oneShotDuration;

  @NonNull
  public final TextView oneShotIntro;

  @NonNull
  public final Button oneShotTestBtn;

  @NonNull
  public final TextInputLayout predefinedList;

  @NonNull
  public final TextView predefinedMinSdk;

  @NonNull
  public final Button predefinedTestBtn;

  @NonNull
  public final LinearLayout viewHapticBlock;

  /**
   * Private, so instances only come from bind once all fourteen views were found; it just stores
   * each reference.
   */
  private FragmentHapticBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amplitudeSupport, @NonNull View background,
      @NonNull ImageButton closeBtn, @NonNull ConstraintLayout dialogContent, @NonNull View dim,
      @NonNull AppCompatEditText oneShotAmplitude, @NonNull ConstraintLayout oneShotBlock,
      @NonNull AppCompatEditText oneShotDuration, @NonNull TextView oneShotIntro,
      @NonNull Button oneShotTestBtn, @NonNull TextInputLayout predefinedList,
      @NonNull TextView predefinedMinSdk, @NonNull Button predefinedTestBtn,
      @NonNull LinearLayout viewHapticBlock) {
    this.rootView = rootView;
    this.amplitudeSupport = amplitudeSupport;
    this.background = background;
    this.closeBtn = closeBtn;
    this.dialogContent = dialogContent;
    this.dim = dim;
    this.oneShotAmplitude = oneShotAmplitude;
    this.oneShotBlock = oneShotBlock;
    this.oneShotDuration = oneShotDuration;
    this.oneShotIntro = oneShotIntro;
    this.oneShotTestBtn = oneShotTestBtn;
    this.predefinedList = predefinedList;
    this.predefinedMinSdk = predefinedMinSdk;
    this.predefinedTestBtn = predefinedTestBtn;
    this.viewHapticBlock = viewHapticBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root gets no parent-derived layout
   * params.
   */
  @NonNull
  public static FragmentHapticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHapticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater create layout params for the root from
    // parent, but return the inflated root itself rather than parent, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.fragment_haptic, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, since addView is
    // called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHapticBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still set to the ID just searched, so the
    // code after the block can report it; falling through to the return means all fourteen lookups
    // succeeded.
    missingId: {
      id = R.id.amplitudeSupport;
      TextView amplitudeSupport = ViewBindings.findChildViewById(rootView, id);
      if (amplitudeSupport == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // This id comes from the com.obnenor.advertizer R class rather than this app's R. The
      // layout must use that library id for the close button, or this lookup fails at runtime.
      id = com.obnenor.advertizer.R.id.closeBtn;
      // The lookup result is generic, so a view found under this ID that is not an ImageButton
      // fails with a ClassCastException at this assignment rather than taking the missing-view
      // path.
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dialogContent;
      ConstraintLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dim;
      View dim = ViewBindings.findChildViewById(rootView, id);
      if (dim == null) {
        break missingId;
      }

      id = R.id.oneShotAmplitude;
      AppCompatEditText oneShotAmplitude = ViewBindings.findChildViewById(rootView, id);
      if (oneShotAmplitude == null) {
        break missingId;
      }

      id = R.id.oneShotBlock;
      ConstraintLayout oneShotBlock = ViewBindings.findChildViewById(rootView, id);
      if (oneShotBlock == null) {
        break missingId;
      }

      id = R.id.oneShotDuration;
      AppCompatEditText oneShotDuration = ViewBindings.findChildViewById(rootView, id);
      if (oneShotDuration == null) {
        break missingId;
      }

      id = R.id.oneShotIntro;
      TextView oneShotIntro = ViewBindings.findChildViewById(rootView, id);
      if (oneShotIntro == null) {
        break missingId;
      }

      id = R.id.oneShotTestBtn;
      Button oneShotTestBtn = ViewBindings.findChildViewById(rootView, id);
      if (oneShotTestBtn == null) {
        break missingId;
      }

      id = R.id.predefinedList;
      TextInputLayout predefinedList = ViewBindings.findChildViewById(rootView, id);
      if (predefinedList == null) {
        break missingId;
      }

      id = R.id.predefinedMinSdk;
      TextView predefinedMinSdk = ViewBindings.findChildViewById(rootView, id);
      if (predefinedMinSdk == null) {
        break missingId;
      }

      id = R.id.predefinedTestBtn;
      Button predefinedTestBtn = ViewBindings.findChildViewById(rootView, id);
      if (predefinedTestBtn == null) {
        break missingId;
      }

      id = R.id.viewHapticBlock;
      LinearLayout viewHapticBlock = ViewBindings.findChildViewById(rootView, id);
      if (viewHapticBlock == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout; another root type throws a
      // ClassCastException even after every child was found.
      return new FragmentHapticBinding((ConstraintLayout) rootView, amplitudeSupport, background,
          closeBtn, dialogContent, dim, oneShotAmplitude, oneShotBlock, oneShotDuration,
          oneShotIntro, oneShotTestBtn, predefinedList, predefinedMinSdk, predefinedTestBtn,
          viewHapticBlock);
    }
    // Converts the failing numeric ID into its resource name for the message; lookups run in a
    // fixed order, so if both dim and predefinedTestBtn are missing, only dim is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
