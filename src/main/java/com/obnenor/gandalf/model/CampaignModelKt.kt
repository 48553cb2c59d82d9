/*
 * Double helpers: scales by 1000 before DurationUtils conversion, plus a zero EMPTY constant.
 */
package com.obnenor.gandalf.model

import com.jalralix.threetiles.subscription.gift.DurationUtils

fun Double.getToMillis(): Long = DurationUtils.toDurationMillis(this * 1000L)

val Double.Companion.EMPTY: Double get() = 0.0
