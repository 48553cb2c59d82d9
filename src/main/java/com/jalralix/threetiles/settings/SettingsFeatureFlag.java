/*
 * Reports the settings feature as on; provide always returns true.
 */
package com.jalralix.threetiles.settings;

public final class SettingsFeatureFlag {
  public static boolean provide() {
    return true;
  }
}
