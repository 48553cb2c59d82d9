/*
 * provide takes no input and always returns true, a fixed on switch.
 */
package com.jalralix.threetiles.meta.download;

public final class MetaDownloadFeature {
  public static boolean provide() {
    return true;
  }
}
