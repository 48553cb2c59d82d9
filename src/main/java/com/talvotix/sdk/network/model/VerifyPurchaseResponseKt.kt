/*
 * Adds a success flag that is true only when result equals OK, so null gives false.
 */
@file:JvmName("VerifyPurchaseResponseKt")

package com.talvotix.sdk.network.model

val VerifyPurchaseResponse.success: Boolean
    get() = result == "OK"
