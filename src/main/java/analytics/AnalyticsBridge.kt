/*
 * Abstract hook that AnalyticsManager initializes once, then feeds Adjust ID changes and
 * purchase-sync requests.
 */
package analytics

import android.app.Application
import app.gdpr.GdprConsent

abstract class AnalyticsBridge {
    abstract fun init(app: Application, config: AnalyticsConfig, gdpr: GdprConsent, adjustId: String?)
    abstract fun updateAdjustId(userId: String)
    abstract fun syncPurchases()
}
