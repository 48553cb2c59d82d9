/*
 * Ad formats, each with the name shown for it.
 */
package com.obnenor.advertizer.common

enum class AppAdFormat(val displayName: String) {
    BANNER("Banner"),
    INTERSTITIAL("Interstitial"),
    REWARDED("Rewarded")
}
