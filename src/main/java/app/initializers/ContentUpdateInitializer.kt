/*
 * Initializes the content update manager and then the notification icon manager, in that order,
 * when this module is initialized.
 */
package app.initializers

import app.content.update.ContentUpdateManager
import javax.inject.Inject
import localnotification.NotificationIconManager
import moduleinit.InitializableModule

class ContentUpdateInitializer @Inject constructor(
    private val contentUpdateManager: ContentUpdateManager,
    private val notificationsResourceDownloadManager: NotificationIconManager
) : InitializableModule() {

    override fun initialize() {
        contentUpdateManager.init()
        notificationsResourceDownloadManager.init()
    }
}
