/*
 * Reports the sharing feature as on; provide always returns true.
 */
package com.jalralix.threetiles.sharing;

public final class SharingFeatureFlag {
  public static boolean provide() {
    return true;
  }
}
