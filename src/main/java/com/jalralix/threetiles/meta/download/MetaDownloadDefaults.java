/*
 * Constant holder whose STATE_DEFAULT, 0, matches the value in MetaDownloadCodes.
 */
package com.jalralix.threetiles.meta.download;

public final class MetaDownloadDefaults {

    public static final int STATE_DEFAULT = 0;
}
