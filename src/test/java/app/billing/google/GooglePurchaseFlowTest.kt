/*
 * Checks that a purchase the store reports as OK, but whose signature the check rejects, ends as a
 * failure with PurchaseError.Hacked and no purchases. The flow gets a real billing client that is
 * never connected. The store's answer is then fed straight into onPurchaseFlowResult, as the
 * client's listener would receive it.
 */
package app.billing.google

import android.app.Activity
import android.app.Application
import app.billing.model.ProductPurchaseResult
import app.billing.model.ProductType2
import app.billing.model.PurchaseError
import app.lambdas.BillingConfig
import app.lambdas.PurchaseFlowParams
import billing.HistoryStorage
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GooglePurchaseFlowTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun purchaseFailingTheSignatureCheckGrantsNothing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val connector = BillingClientConnector(app)
        // A client that is still connecting, so the flow waits for the store's answer
        connector.billingClient = BillingClient.newBuilder(app).setListener(connector)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()
        // The scope runs on Dispatchers.Main.immediate over a SupervisorJob, so a failing child
        // coroutine doesn't cancel the scope.
        val flow = GooglePurchaseFlow(
            BillingConfig(), connector,
            CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate), HistoryStorage(app)
        )
        var result: ProductPurchaseResult? = null
        flow.purchase(activity, PurchaseFlowParams("pack_1", ProductType2.Consumable)) { result = it }
        // Minimal purchase JSON for pack_1 in purchase state 0; the signature passed with it below
        // is one the check rejects.
        val json = """{"orderId":"GPA.1","packageName":"p","productId":"pack_1","purchaseTime":1,"purchaseState":0,"purchaseToken":"t"}"""
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        flow.onPurchaseFlowResult(ok, listOf(Purchase(json, "c2lnbmF0dXJl")))
        // result!! also fails the test if the callback never ran.
        assertFalse(result!!.isSuccess)
        assertEquals(PurchaseError.Hacked, result!!.error)
        assertNull(result!!.purchases)
    }
}
