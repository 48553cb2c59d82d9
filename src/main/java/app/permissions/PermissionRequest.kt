/*
 * Groups the permissions asked for together; Notification holds only POST_NOTIFICATIONS.
 */
package app.permissions

import android.Manifest

sealed class PermissionRequest(val permissions: Array<String>) {
    data object Notification : PermissionRequest(
        arrayOf(Manifest.permission.POST_NOTIFICATIONS)
    )
}
