/*
 * Reports whether the device is a tablet from the isTablet boolean resource of the current
 * configuration.
 */
package com.obnenor.advertizer.utils

import android.content.Context
import com.obnenor.advertizer.R

internal fun Context.isTablet(): Boolean {
    return resources.getBoolean(R.bool.isTablet)
}
