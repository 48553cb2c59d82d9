/*
 * Holds one integer constant, DEFAULT_VALUE, fixed at zero.
 */
package com.jalralix.threetiles.sharing;

public final class SharingIds {
  public static final int DEFAULT_VALUE = 0;
}
