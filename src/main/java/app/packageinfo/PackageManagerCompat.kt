/*
 * Reads package info with the PackageInfoFlags overload on Android 13 (TIRAMISU) and newer, and
 * with the deprecated int-flags overload on older versions.
 */
package app.packageinfo

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

@Suppress("DEPRECATION")
internal fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int): PackageInfo {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // The Int flags are widened to Long with the same bits.
        val flags = PackageManager.PackageInfoFlags.of(flags.toLong())
        getPackageInfo(packageName, flags)
    } else {
        getPackageInfo(packageName, flags)
    }
}
