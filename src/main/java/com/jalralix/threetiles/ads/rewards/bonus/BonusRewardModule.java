/*
 * Exposes one static provide method that always returns true.
 */
package com.jalralix.threetiles.ads.rewards.bonus;

public final class BonusRewardModule {
  public static boolean provide() {
    return true;
  }
}
