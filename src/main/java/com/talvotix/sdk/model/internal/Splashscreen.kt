/*
 * Converts a SplashscreenModel into one of three splash variants, chosen by its type string, and
 * copies the timing values from the model's context into it.
 */
package com.talvotix.sdk.model.internal

import com.talvotix.sdk.model.SplashscreenModel

sealed class Splashscreen {

    abstract val attributes: Map<String, Any>

    companion object {
        internal fun createFromModel(model: SplashscreenModel): Splashscreen? = with(model) {
            // Any type other than popup, loader or no yields null, so callers must handle the case
            // where no splash is built.
            when (type) {
                "popup" -> {
                    // A null context still builds the splash, with every number at 0.0, isForced
                    // false and empty attributes.
                    with(context) {
                        PopupSplash(
                            time = this?.time ?: 0.0,
                            timeout = this?.timeout ?: 0.0,
                            maxWaitingTime = this?.maxTime ?: 0.0,
                            isForced = this?.isForced ?: false,
                            attributes = attributes ?: mapOf()
                        )
                    }
                }
                "loader" -> with(context) {
                    LoaderSplash(
                        minTime = this?.minTime ?: 0.0,
                        maxTime = this?.maxTime ?: 0.0,
                        attributes = attributes ?: mapOf()
                    )
                }
                "no" -> with(context) {
                    NoSplash(
                        timeout = this?.timeout ?: 0.0,
                        attributes = attributes ?: mapOf()
                    )
                }
                else -> null
            }
        }
    }
}
