/*
 * Checks a PermissionRequest against an activity. isGranted needs every permission granted, while
 * requiresRationale is true if any single permission should show a rationale. With an empty array,
 * isGranted is true and requiresRationale is false.
 */
package app.permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun PermissionRequest.isGranted(
    activity: Activity
): Boolean = permissions.all { permission ->
    ContextCompat.checkSelfPermission(
        activity,
        permission
    ) == PackageManager.PERMISSION_GRANTED
}

fun PermissionRequest.requiresRationale(
    activity: Activity
): Boolean = permissions.any { permission ->
    activity.shouldShowRequestPermissionRationale(permission)
}
