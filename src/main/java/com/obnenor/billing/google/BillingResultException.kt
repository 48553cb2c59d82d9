/*
 * Unchecked exception that can carry the BillingResult it was raised for; it defaults to null.
 */
package com.obnenor.billing.google

import com.android.billingclient.api.BillingResult

class BillingResultException(val billingResult: BillingResult? = null) : RuntimeException() {

}
