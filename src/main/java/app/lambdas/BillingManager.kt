/*
 * A global singleton that builds the billing stack once. It applies the initializer to a new
 * BillingConfig, creates the engine from that config, then constructs the subscription and in-app
 * managers so they share one SubscriptionStore and one engine. It registers with AppLifecycle so
 * that foreground and background transitions reach the engine, then subscriptions, then in-apps,
 * in that order. Product loading and activity results are forwarded to the engine. Because the
 * fields are lateinit, init must run before any other member is used.
 */
package app.lambdas

import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import analytics.AnalyticsManager
import app.billing.model.ProductType2
import app.billing.model.ProductsResult
import app.billing2.mainThread
import app.lifecycle.AppLifecycle
import app.session3.onBackground
import app.session3.onForeground
import androidx.annotation.MainThread
import com.obnenor.billing.data.SubscriptionStore

object BillingManager {
    internal lateinit var app: Application
        private set

    private lateinit var config: BillingConfig
    lateinit var subscriptions: SubscriptionManager2
        private set
    lateinit var inApps: InAppBilling
        private set
    private lateinit var mainPrefs: SubscriptionStore
    lateinit var billingEngine: BillingEngine

    @SuppressLint("CheckResult")
    @MainThread
    fun init(
        application: Application,
        billingEngineCreator: (BillingConfig)->BillingEngine,
        initializer: BillingConfig.()->Unit) {
        // Later calls return here, so only the first call's initializer and engine creator take
        // effect.
        if (::app.isInitialized) return
        app = application
        config = BillingConfig().apply(initializer)
        // The engine is built from the finished config, so it has to be created after the
        // initializer runs.
        billingEngine = billingEngineCreator(config)

        mainPrefs = SubscriptionStore(app)

        subscriptions = SubscriptionManager2(app, config, mainPrefs, billingEngine= billingEngine)
        inApps = InAppBilling(app, config,  mainPrefs, AnalyticsManager, billingEngine = billingEngine)

        AppLifecycle.init(app)
        AppLifecycle.foregroundManager.onForeground(this::onForeground)
        AppLifecycle.foregroundManager.onBackground(this::onBackground)
    }

    private fun onForeground() {
        billingEngine.onForeground()

        subscriptions.onForeground()
        inApps.onForeground()
    }

    private fun onBackground() {
        billingEngine.onBackground()
        subscriptions.onBackground()
        inApps.onBackground()
    }

    @MainThread
    fun Application.initBilling(billingEngineCreator: (BillingConfig) -> BillingEngine, initializer: BillingConfig.() -> Unit) =
        init(this, billingEngineCreator, initializer)

    @SuppressLint("CheckResult")
    fun loadProducts(
        productIds: List<String>,
        productType: ProductType2,
        callback: (ProductsResult) -> Unit
    ) {
        // The subscription is not stored, and the callback runs for each ProductsResult the engine
        // emits.
        mainThread {
            billingEngine.getProducts(productIds, productType).subscribe { callback(it) }
        }
    }

    @SuppressLint("CheckResult")
    fun loadProducts(
        productIds: List<String>,
        subs: Boolean,
        callback: (ProductsResult) -> Unit
    ) {
        // When subs is true, the call goes to the type-based overload with Subscription; when
        // false, InApp is queried directly.
        if (subs) loadProducts(productIds, ProductType2.Subscription, callback)
        else mainThread {
            billingEngine.getProducts(productIds, ProductType2.InApp).subscribe { callback(it) }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        billingEngine.onActivityResult(requestCode, resultCode, data)
    }
}
