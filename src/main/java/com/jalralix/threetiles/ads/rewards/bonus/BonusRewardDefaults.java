/*
 * Holds one public integer constant, DEFAULT, whose value is zero.
 */
package com.jalralix.threetiles.ads.rewards.bonus;

public final class BonusRewardDefaults {
  public static final int DEFAULT = 0;
}
