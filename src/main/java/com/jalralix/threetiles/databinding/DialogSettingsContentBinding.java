/*
 * Gives typed access to the views of the dialog_settings_content layout: six TextView labels and
 * three SwitchCompat toggles under a ConstraintLayout root. The inflate overloads read the layout
 * and delegate to bind, which checks the nine ids one by one and only builds the binding once all
 * are present. After that the fields are final, so a holder works with the same view objects for
 * as long as it keeps the binding.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tile.master.connect.matching.game.R;

public final class DialogSettingsContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelDocuments;

  @NonNull
  public final TextView labelMusic;

  @NonNull
  public final TextView labelRate;

  @NonNull
  public final TextView labelSharing;

  @NonNull
  public final TextView labelSound;

  @NonNull
  public final TextView labelVibration;

  @NonNull
  public final SwitchCompat switchMusic;

  @NonNull
  public final SwitchCompat switchSound;

  @NonNull
  public final SwitchCompat switchVibration;

  /**
   * Reached only from bind, so each argument has already been checked for null.
   */
  private DialogSettingsContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView labelDocuments, @NonNull TextView labelMusic, @NonNull TextView labelRate,
      @NonNull TextView labelSharing, @NonNull TextView labelSound,
      @NonNull TextView labelVibration, @NonNull SwitchCompat switchMusic,
      @NonNull SwitchCompat switchSound, @NonNull SwitchCompat switchVibration) {
    this.rootView = rootView;
    this.labelDocuments = labelDocuments;
    this.labelMusic = labelMusic;
    this.labelRate = labelRate;
    this.labelSharing = labelSharing;
    this.labelSound = labelSound;
    this.labelVibration = labelVibration;
    this.switchMusic = switchMusic;
    this.switchSound = switchSound;
    this.switchVibration = switchVibration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingsContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated with no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and calling addView afterwards keeps the root as the value handed to
    // bind; inflating with attach set to true would return parent instead.
    View root = inflater.inflate(R.layout.dialog_settings_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingsContentBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id when leaving the block.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss, so only one id is reported: if
      // labelRate and switchSound are both missing, the message names labelRate.
      id = R.id.labelDocuments;
      TextView labelDocuments = ViewBindings.findChildViewById(rootView, id);
      if (labelDocuments == null) {
        break missingId;
      }

      id = R.id.labelMusic;
      TextView labelMusic = ViewBindings.findChildViewById(rootView, id);
      if (labelMusic == null) {
        break missingId;
      }

      id = R.id.labelRate;
      TextView labelRate = ViewBindings.findChildViewById(rootView, id);
      if (labelRate == null) {
        break missingId;
      }

      id = R.id.labelSharing;
      TextView labelSharing = ViewBindings.findChildViewById(rootView, id);
      if (labelSharing == null) {
        break missingId;
      }

      id = R.id.labelSound;
      TextView labelSound = ViewBindings.findChildViewById(rootView, id);
      if (labelSound == null) {
        break missingId;
      }

      id = R.id.labelVibration;
      TextView labelVibration = ViewBindings.findChildViewById(rootView, id);
      if (labelVibration == null) {
        break missingId;
      }

      id = R.id.switchMusic;
      // The assignment fixes the expected type as SwitchCompat, so a different view class with
      // this id fails with ClassCastException.
      SwitchCompat switchMusic = ViewBindings.findChildViewById(rootView, id);
      if (switchMusic == null) {
        break missingId;
      }

      id = R.id.switchSound;
      SwitchCompat switchSound = ViewBindings.findChildViewById(rootView, id);
      if (switchSound == null) {
        break missingId;
      }

      id = R.id.switchVibration;
      SwitchCompat switchVibration = ViewBindings.findChildViewById(rootView, id);
      if (switchVibration == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException on this
      // cast.
      return new DialogSettingsContentBinding((ConstraintLayout) rootView, labelDocuments,
          labelMusic, labelRate, labelSharing, labelSound, labelVibration, switchMusic, switchSound,
          switchVibration);
    }
    // Reached only through a break, so id is the resource of the first missing view, and
    // getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
