/*
 * Mutable settings that an initializer lambda fills before the billing components are built.
 */
package app.lambdas

import app.lifecycle.StoreType

class BillingConfig {
    var licenseKey: String = ""
    var store: StoreType = StoreType.Google
    var moduleTesting = false
    var debug = false
}
