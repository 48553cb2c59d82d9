/*
 * Constant holder: STATE_DEFAULT is 0, the default state code.
 */
package com.jalralix.threetiles.meta.download;

public final class MetaDownloadCodes {

    public static final int STATE_DEFAULT = 0;
}
