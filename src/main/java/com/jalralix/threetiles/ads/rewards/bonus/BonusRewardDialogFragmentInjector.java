/*
 * Declares the single method through which a component fills a BonusRewardDialogFragment's
 * injected members.
 */
package com.jalralix.threetiles.ads.rewards.bonus;

public interface BonusRewardDialogFragmentInjector {
  void injectBonusRewardDialogFragment(BonusRewardDialogFragment uiBonusRewardDialogFragment);
}
