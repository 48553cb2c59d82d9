/*
 * Exposes one static provide method that always returns true.
 */
package com.jalralix.threetiles.ads.rewards.loading;

public final class RvLoadingModule {
  public static boolean provide() {
    return true;
  }
}
