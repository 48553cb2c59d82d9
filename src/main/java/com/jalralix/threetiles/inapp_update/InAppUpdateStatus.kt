/*
 * Statuses the update manager pushes: no update for a type, a developer-triggered update already
 * running, or flexible download byte progress.
 */
package com.jalralix.threetiles.inapp_update

import com.google.android.play.core.install.model.AppUpdateType

sealed class InAppUpdateStatus {
    data class UpdateNotAvailable(@AppUpdateType val updateType: Int): InAppUpdateStatus()

    data class UpdateInProgress(
        @AppUpdateType val updateType: Int
    ) : InAppUpdateStatus()

    data class UpdateDownloadProgress(
        val bytesDownloaded: Long,
        val totalBytesToDownload: Long
    ) : InAppUpdateStatus()
}
