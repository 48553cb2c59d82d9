package com.jalralix.threetiles.onboarding.boosterunlock;

/**
 * Hilt_BoosterUnlockedDialog.inject() casts the component to this type.
 */
public interface BoosterUnlockedDialogComponent {
  void injectBoosterUnlockedDialog(BoosterUnlockedDialog dialog);
}
