package com.jalralix.threetiles.profile.ui.edit.view;

/**
 * Hilt_ProfileDialog.inject() casts the component to this type.
 */
public interface ProfileDialogComponent {
  void injectProfileDialog(ProfileDialog dialog);
}
