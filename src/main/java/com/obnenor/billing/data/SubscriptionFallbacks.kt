/*
 * Builds a SubscriptionInfo for a purchase from a hard-coded table keyed by the purchase's single
 * product id, which supplies the billing period and trial length. The optional product adds price
 * and currency, and gives the billing period when the id is not in the table.
 */
package com.obnenor.billing.data

import app.billing.model.Product2
import app.billing.model.Purchase2
import app.billing.model.TrialInfo

fun SubscriptionInfo.Companion.fallback(purchase: Purchase2, product: Product2?): SubscriptionInfo {
    val id = purchase.singleProductId

    // known products with their billing period and trial length in days
    val inConfigTrial = listOf(
        TrialInfo("unicorn_weekly_3", true, 3),
        TrialInfo("unicorn_weekly", true, 3),
        TrialInfo("unicorn_weekly_test", true, 3),
        TrialInfo("unicorn_monthly", false, 0),
        TrialInfo("gp_thx_premium_plus_weekly_trial_3", true, 3),
        TrialInfo("gp_thx_premium_plus_weekly_trial_5", true, 3),
        TrialInfo("gp_tiles_premium_plus_weekly_trial_5", true, 3),
        TrialInfo("gp_tiles_premium_plus_weekly_trial_3", true, 3),
        TrialInfo("gp_tiles_premium_plus_weekly_no_trial_5", true, 0),
        TrialInfo("test_billing_weekly_trial", true, 3),
        TrialInfo("test_billing_monthly", false, 7),
        TrialInfo("gp_tiles_golden_pass_weekly_5", true, 3),
        TrialInfo("numberzilla_weekly", true, 3),
        TrialInfo("numberzilla_monthly", false, 3),
        TrialInfo("numberzilla_weekly7", true, 3),
        TrialInfo("numberzilla_weekly_nt4", true, 0),
        TrialInfo("numberzilla_weekly_notrial_7", true, 0),
    ).find { it.productId == id }

    return SubscriptionInfo(
        purchaseToken = purchase.purchaseToken,
        trialPeriod = inConfigTrial?.run {
            // A table entry with 3 days gives "P3D". Zero days or an unknown id gives "", which
            // SubscriptionInfo.hasTrial reads as no trial.
            if (trialDays > 0) "P${trialDays}D" else ""
        } ?: "",
        billingPeriod = inConfigTrial?.run {
            // A table entry takes priority over the product: weekly gives "P1W", otherwise "P1M".
            // An unknown id uses product?.subsBillingPeriod, then "".
            if (isWeekly) "P1W" else "P1M"
        } ?: product?.subsBillingPeriod ?: "",
        priceMicros = product?.priceMicros,
        currency = product?.currency,
    )
}
