/*
 * Entry points that initialize BillingManager with a GoogleBillingEngine built from the configured
 * BillingConfig.
 */
package app.lambdas

import android.app.Application
import androidx.annotation.MainThread
import app.billing.google.GoogleBillingEngine

@MainThread
fun BillingManager.init(app: Application, initializer:(BillingConfig.()->Unit)) {
    init(app, { GoogleBillingEngine(app, it ) } , initializer)
}

@MainThread
fun Application.initBilling(initializer:(BillingConfig.()->Unit)) {
    val application = this
    with(BillingManager) {
        // with(BillingManager) brings its member extension Application.initBilling into scope.
        application.initBilling({ GoogleBillingEngine(application, it ) } , initializer)
    }
}
