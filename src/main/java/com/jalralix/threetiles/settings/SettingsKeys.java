/*
 * Holds one integer constant, DEFAULT_VALUE, fixed at zero.
 */
package com.jalralix.threetiles.settings;

public final class SettingsKeys {
  public static final int DEFAULT_VALUE = 0;
}
