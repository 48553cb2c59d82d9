/*
 * Takes NotificationsManager by injection only, so creating this module provides it.
 */
package app.initializers

import app.notification.NotificationsManager
import javax.inject.Inject
import moduleinit.InitializableModule

class NotificationsInitializer @Inject constructor(
    notificationsManager: NotificationsManager
) : InitializableModule()
