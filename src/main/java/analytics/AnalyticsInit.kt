/*
 * Builds a config through the lambda, then initializes with Firebase tracking and no bridge.
 */
package analytics

import android.app.Application

inline fun AnalyticsManager.init(application: Application, initializer: (AnalyticsConfig) -> Unit) {
    init(application, FirebaseTracker(), null, AnalyticsConfig().also(initializer))
}
