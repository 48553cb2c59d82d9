/*
 * Plain holder for a product id, its isWeekly flag and trialDays count.
 */
package app.billing.model

class TrialInfo (
    val productId: String,
    val isWeekly: Boolean,
    val trialDays: Int
)
