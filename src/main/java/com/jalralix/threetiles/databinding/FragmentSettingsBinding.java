/*
 * Gives typed access to the views of the fragment_settings layout. Control runs from inflate to
 * bind to the private constructor. inflate builds the view tree from the layout resource, and bind
 * looks up each of the 25 required children by id. Only when all of them are found does bind
 * construct the binding. If a layout edit drops an id, or gives a view a class that doesn't match
 * its field, the failure surfaces here at bind time instead of later in screen code. All fields
 * are final and set once, so a binding stays tied to the single view tree it was built from.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.theme_decor.ThemeDecorView;

import tile.master.connect.matching.game.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The layout's root, reached only through getRoot. bind casts it to ConstraintLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnSync;

  @NonNull
  public final View dim;

  @NonNull
  public final View dividerContactsUs;

  @NonNull
  public final View dividerDocuments;

  @NonNull
  public final View dividerMusic;

  @NonNull
  public final View dividerRate;

  @NonNull
  public final View dividerSharing;

  @NonNull
  public final View dividerSound;

  @NonNull
  public final View dividerSync;

  /**
   * A ConstraintLayout Group: setting its visibility applies to each view it references. The views
   * it references can therefore be shown or hidden together through this one field, and
   * groupSharing works the same way.
   */
  @NonNull
  public final Group groupRate;

  @NonNull
  public final Group groupSharing;

  @NonNull
  public final TextView labelAdConsent;

  @NonNull
  public final TextView labelContactUs;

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
  public final TextView labelSync;

  @NonNull
  public final View safeTopView;

  @NonNull
  public final SwitchCompat switchMusic;

  @NonNull
  public final SwitchCompat switchSound;

  @NonNull
  public final SwitchCompat switchSync;

  /**
   * Bound from R.id.theme_decor_view, the only id in this layout whose name differs from its
   * field's name. Search the layout for that id when editing.
   */
  @NonNull
  public final ThemeDecorView themeDecorView;

  @NonNull
  public final TextView tvTitle;

  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull View btnSync,
      @NonNull View dim, @NonNull View dividerContactsUs, @NonNull View dividerDocuments,
      @NonNull View dividerMusic, @NonNull View dividerRate, @NonNull View dividerSharing,
      @NonNull View dividerSound, @NonNull View dividerSync, @NonNull Group groupRate,
      @NonNull Group groupSharing, @NonNull TextView labelAdConsent, @NonNull TextView labelContactUs,
      @NonNull TextView labelDocuments, @NonNull TextView labelMusic, @NonNull TextView labelRate,
      @NonNull TextView labelSharing, @NonNull TextView labelSound, @NonNull TextView labelSync,
      @NonNull View safeTopView, @NonNull SwitchCompat switchMusic,
      @NonNull SwitchCompat switchSound, @NonNull SwitchCompat switchSync,
      @NonNull ThemeDecorView themeDecorView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSync = btnSync;
    this.dim = dim;
    this.dividerContactsUs = dividerContactsUs;
    this.dividerDocuments = dividerDocuments;
    this.dividerMusic = dividerMusic;
    this.dividerRate = dividerRate;
    this.dividerSharing = dividerSharing;
    this.dividerSound = dividerSound;
    this.dividerSync = dividerSync;
    this.groupRate = groupRate;
    this.groupSharing = groupSharing;
    this.labelAdConsent = labelAdConsent;
    this.labelContactUs = labelContactUs;
    this.labelDocuments = labelDocuments;
    this.labelMusic = labelMusic;
    this.labelRate = labelRate;
    this.labelSharing = labelSharing;
    this.labelSound = labelSound;
    this.labelSync = labelSync;
    this.safeTopView = safeTopView;
    this.switchMusic = switchMusic;
    this.switchSound = switchSound;
    this.switchSync = switchSync;
    this.themeDecorView = themeDecorView;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root view bind received, so the caller can attach or display the whole tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not turned into LayoutParams
   * until it is added to some container.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build layout params that fit that container even when the
   * view is not attached. attachToParent true requires a non-null parent, since the view is then
   * added to it directly.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. bind needs that root to find the children under it; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose children carry these ids, not only one built by
   * inflate; it only reads the tree. A missing child ends in NullPointerException, and a view of
   * the wrong class makes its typed assignment throw ClassCastException.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id
    // still holding the id that failed. One throw site serves all 25 lookups.
    missingId: {
      // Lookups run in field order, so when several ids are missing the one reported is whichever
      // comes first here. For example, with both dim and tvTitle gone, the message names dim.
      id = R.id.btnSync;
      View btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.dim;
      View dim = ViewBindings.findChildViewById(rootView, id);
      if (dim == null) {
        break missingId;
      }

      id = R.id.dividerContactsUs;
      View dividerContactsUs = ViewBindings.findChildViewById(rootView, id);
      if (dividerContactsUs == null) {
        break missingId;
      }

      id = R.id.dividerDocuments;
      View dividerDocuments = ViewBindings.findChildViewById(rootView, id);
      if (dividerDocuments == null) {
        break missingId;
      }

      id = R.id.dividerMusic;
      View dividerMusic = ViewBindings.findChildViewById(rootView, id);
      if (dividerMusic == null) {
        break missingId;
      }

      id = R.id.dividerRate;
      View dividerRate = ViewBindings.findChildViewById(rootView, id);
      if (dividerRate == null) {
        break missingId;
      }

      id = R.id.dividerSharing;
      View dividerSharing = ViewBindings.findChildViewById(rootView, id);
      if (dividerSharing == null) {
        break missingId;
      }

      id = R.id.dividerSound;
      View dividerSound = ViewBindings.findChildViewById(rootView, id);
      if (dividerSound == null) {
        break missingId;
      }

      id = R.id.dividerSync;
      View dividerSync = ViewBindings.findChildViewById(rootView, id);
      if (dividerSync == null) {
        break missingId;
      }

      id = R.id.groupRate;
      Group groupRate = ViewBindings.findChildViewById(rootView, id);
      if (groupRate == null) {
        break missingId;
      }

      id = R.id.groupSharing;
      Group groupSharing = ViewBindings.findChildViewById(rootView, id);
      if (groupSharing == null) {
        break missingId;
      }

      id = R.id.labelAdConsent;
      TextView labelAdConsent = ViewBindings.findChildViewById(rootView, id);
      if (labelAdConsent == null) {
        break missingId;
      }

      id = R.id.labelContactUs;
      TextView labelContactUs = ViewBindings.findChildViewById(rootView, id);
      if (labelContactUs == null) {
        break missingId;
      }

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

      id = R.id.labelSync;
      TextView labelSync = ViewBindings.findChildViewById(rootView, id);
      if (labelSync == null) {
        break missingId;
      }

      id = R.id.safeTopView;
      View safeTopView = ViewBindings.findChildViewById(rootView, id);
      if (safeTopView == null) {
        break missingId;
      }

      id = R.id.switchMusic;
      SwitchCompat switchMusic = ViewBindings.findChildViewById(rootView, id);
      if (switchMusic == null) {
        break missingId;
      }

      id = R.id.switchSound;
      SwitchCompat switchSound = ViewBindings.findChildViewById(rootView, id);
      if (switchSound == null) {
        break missingId;
      }

      id = R.id.switchSync;
      SwitchCompat switchSync = ViewBindings.findChildViewById(rootView, id);
      if (switchSync == null) {
        break missingId;
      }

      id = R.id.theme_decor_view;
      ThemeDecorView themeDecorView = ViewBindings.findChildViewById(rootView, id);
      if (themeDecorView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, btnSync, dim,
          dividerContactsUs, dividerDocuments, dividerMusic, dividerRate, dividerSharing,
          dividerSound, dividerSync, groupRate, groupSharing, labelAdConsent, labelContactUs,
          labelDocuments, labelMusic, labelRate, labelSharing, labelSound, labelSync, safeTopView,
          switchMusic, switchSound, switchSync, themeDecorView, tvTitle);
    }
    // Converts the numeric id into its full resource name so the exception message reads as the id
    // written in the layout rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
