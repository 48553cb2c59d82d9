package com.obnenor.gandalf.model

/**
 * Sealed base of promo targets such as PromoLink and PromoApp.
 */
sealed class PromoDestination
