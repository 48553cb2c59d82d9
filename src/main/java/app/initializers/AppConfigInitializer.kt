/*
 * Takes AppConfig by injection only, so creating this module provides it.
 */
package app.initializers

import app.di.AppConfig
import javax.inject.Inject
import moduleinit.InitializableModule

class AppConfigInitializer @Inject constructor(
    appConfig: AppConfig
): InitializableModule()
