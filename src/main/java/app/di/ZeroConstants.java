/*
 * Holds a single int constant, NONE, equal to zero.
 */
package app.di;

public final class ZeroConstants {
  public static final int NONE = 0;
}
