/*
 * Holds one public integer constant, DEFAULT, whose value is zero.
 */
package com.jalralix.threetiles.ads.rewards.loading;

public final class RvLoadingFlags {
  public static final int DEFAULT = 0;
}
