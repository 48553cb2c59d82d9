/*
 * Runs one product query against a billing client through reflection. Mode 0 uses the owner's
 * primary reflected classes and methods, and any other mode uses the alternate set. Each branch
 * wraps productType and completionHandler in a dynamic proxy that implements the owner's listener
 * interface, builds query parameters from the product type, then invokes the query method on the
 * owner's billingClient with those parameters and the proxy. Failures go to CrashGuard, and once
 * BillingConnector is flagged as crashing the task returns without doing anything.
 */
package app.billing

import crashshield.CrashGuard
import java.lang.reflect.Proxy

class ProductQueryTask(val owner: BillingConnector, val productType: BillingReflector.BillingProductType, val completionHandler: Runnable, val mode: Int) : Runnable {

    override fun run() {

        when (mode) {

            0 -> {
                if (CrashGuard.isObjectCrashing(BillingConnector::class.java)) {
                    return
                }

                try {
                    with(owner) {
                        // The proxy stands in for the listener the query expects, and
                        // BillingProxyHandler receives the product type and completion handler to
                        // use when the listener is called.
                        val params = Proxy.newProxyInstance(
                            listenerClass.classLoader,
                            arrayOf(listenerClass),
                            BillingProxyHandler(arrayOf(productType, completionHandler))
                        )

                        val client = billingClientClass
                        val query = queryMethod
                        val currentClient = billingClient
                        val product = productClass

                        // Stays null if the owner is flagged as crashing or if building fails, and
                        // the query below is still issued with null parameters.
                        var data: Any? = null
                        if (!CrashGuard.isObjectCrashing(this)) {
                            try {
                                val method = BillingReflector.invokeMethod(builderClass, builderMethod, null)
                                // A null builder skips building and leaves data null; the
                                // alternate branch has no such check.
                                if (method != null) {
                                    val str = BillingReflector.invokeMethod(product, setBuilderMethod, method, productType.type)
                                    data = BillingReflector.invokeMethod(product, buildMethod, str)
                                }
                            } catch (t: Throwable) {
                                // Build errors are recorded against the owner instance rather than
                                // the class-level flag checked at the top, so the query below
                                // still runs.
                                CrashGuard.handleThrowable(t, this)
                            }
                        }

                        BillingReflector.invokeMethod(client, query, currentClient, data, params)

                    }
                } catch (t: Throwable) {
                    CrashGuard.handleThrowable(t, BillingConnector::class.java)
                }

            }

            else -> {
                if (CrashGuard.isObjectCrashing(BillingConnector::class.java)) {
                    return
                }
                try {
                    with(owner) {

                        val param = Proxy.newProxyInstance(
                            listenerClassAlt.classLoader,
                            arrayOf(listenerClassAlt),
                            BillingProxyHandler(arrayOf(productType, completionHandler))
                        )

                        val queryClient = billingClientClass
                        val query = queryMethodAlt
                        val target = billingClient
                        val productClass = productClassAlt

                        var data: Any? = null
                        if (!CrashGuard.isObjectCrashing(this)) {
                            try {
                                val builder = BillingReflector.invokeMethod(builderClassAlt, builderMethodAlt, null)
                                val str = BillingReflector.invokeMethod(productClass, setBuilderMethodAlt, builder, productType.type)
                                data = BillingReflector.invokeMethod(productClass, buildMethodAlt, str)
                            } catch (t2: Throwable) {
                                CrashGuard.handleThrowable(t2, this)
                            }
                        }

                        BillingReflector.invokeMethod(queryClient, query, target, data, param)
                    }
                } catch (t3: Throwable) {
                    CrashGuard.handleThrowable(t3, BillingConnector::class.java)
                }
            }
        }
    }
}
