/*
 * Starts the notification permission request as soon as the view-model is constructed, so no call
 * from the screen is needed to begin the flow. When the permission manager reports a result, the
 * result is logged to analytics, the current screen is closed and the permission campaign is
 * presented.
 */
package com.jalralix.threetiles.permission

import analytics.Analytics
import analytics.PermissionResultEvent
import analytics.logEvent
import com.jalralix.threetiles.core.fragments.BaseViewModel
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.utils.permission.PermissionManager
import dagger.hilt.android.lifecycle.HiltViewModel
import navigation.NavigationManager
import permissions.Permission
import javax.inject.Inject

@HiltViewModel
class PermissionFragmentViewModel @Inject constructor(
        private val permissionManager: PermissionManager,
        private val analytics: Analytics,
        private val navigationManager: NavigationManager
) : BaseViewModel() {

    init {
        requestNotificationPermission()
    }

    private fun requestNotificationPermission() {
        permissionManager.request(Permission.PermissionType.NOTIFICATION)
            .checkPermission {
                analytics.logEvent(
                    "Notification Permission",
                    PermissionResultEvent(it)
                )
                navigationManager.close()
                navigationManager.gandalfManager.presentCampaign(CampaignEvent.PERMISSION)
            }
    }
}
