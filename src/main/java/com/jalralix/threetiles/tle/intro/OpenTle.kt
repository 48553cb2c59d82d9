/*
 * Wraps the TleCategoryKey source as the TleIntroResult sent when the intro is confirmed.
 */
package com.jalralix.threetiles.tle.intro

import analytics.events.TleCategoryKey

data class OpenTle(
    val source: TleCategoryKey,
) : TleIntroResult()
