/*
 * Builds a splash variant from a SplashscreenModel by matching its type string, and copies only
 * the context timing fields that variant takes.
 */
package com.obnenor.gandalf.model.internal

import com.obnenor.gandalf.model.SplashscreenModel

sealed class Splashscreen {

    abstract val attributes: Map<String, Any>

    companion object {
        internal fun createFromModel(model: SplashscreenModel): Splashscreen? {
            // An unrecognised type yields null. Missing attributes become an empty map, so every
            // built splash has non-null attributes.
            return when (model.type) {
                "loader" -> LoaderSplash(model.context.minTime, model.context.maxTime, model.attributes ?: emptyMap())
                "no" -> NoSplash(model.context.timeout, model.attributes ?: emptyMap())
                "popup" -> PopupSplash(model.context.time, model.context.timeout, model.context.maxTime, model.context.isForced, model.attributes ?: emptyMap())
                else -> null
            }
        }
    }

}
