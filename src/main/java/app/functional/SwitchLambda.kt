/*
 * Wraps an optional block in a one-argument function; caseId decides how the argument is cast, how
 * block is applied and what comes back. A branch returns the input itself, Unit, a Boolean, a
 * converted delay, or a Throwable. Branches that call block!! throw when block is null. Cases 9,
 * 12 and 22 and the default use ?.invoke and skip it instead. Any id not listed, such as 1–4, 13,
 * 14, 16 or above 22, falls to the default and expects DialogOptions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.functional


import app.analytics.AnalyticEvent

import com.jalralix.threetiles.inapps.model.Product
import app.billing.model.ProductPurchaseResult
import app.billing.model.ProductsResult

import com.jalralix.threetiles.sync.core.RemoteAppState

import app.dialog.DialogOptions

import com.talvotix.sdk.features.model.FeatureConfig

import kotlinx.coroutines.toDelayMillis
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

import plugins.DeserializerLambda


import java.util.ArrayList

import kotlin.time.Duration

// Dispatches to one of several small lambdas, selected by caseId, that all wrap the same block.
@Suppress("RemoveExplicitTypeArguments")
class SwitchLambda(
    private val block: ((Any?) -> Any?)?,
    private val caseId: Int
) : (Any?) -> Any? {

    override fun invoke(t: Any?): Any? {
        when (caseId) {
            0 -> {
                // Block runs only for its side effect; its result is dropped and the input is
                // returned unchanged.
                block!!(t)
                return t
            }
            5 -> {
                block!!(t as ProductsResult)
                return Unit
            }
            6 -> {
                // True only if block returns true for every element, so an empty list gives true.
                // A non-Boolean block result throws ClassCastException.
                return (t as ArrayList<*>).all { block!!(it) as Boolean }
            }
            7 -> {
                return (t as ArrayList<*>).all { block!!(it) as Boolean }
            }
            8 -> {
                val builder = t as JsonBuilder
                // Unknown JSON keys are ignored, and "#c" names the field that carries the
                // polymorphic type.
                builder.ignoreUnknownKeys = true
                builder.classDiscriminator = "#c"
                builder.serializersModule = SerializersModule {
                    polymorphic(RemoteAppState.Element::class) {
                        // Block registers RemoteAppState.Element subclasses; the default
                        // deserializer handles discriminator values that none of them match.
                        block!!(this)
                        defaultDeserializer(DeserializerLambda(15))
                    }
                }
                return Unit
            }
            9 -> {
                val attrs = t as AnalyticEvent
                // All networks are disabled before Firebase is enabled, so the event goes only to
                // Firebase. Block runs last, so it can still change these settings.
                attrs.disableAllNetworks()
                attrs.isFirebaseEnabled = true
                block?.invoke(attrs)
                return Unit
            }
            10 -> {
                block!!(t as FeatureConfig)
                return Unit
            }
            11 -> {
                // Block must return a kotlin Duration, which is converted to milliseconds with
                // kotlinx.coroutines' toDelayMillis.
                return (block!!(t) as Duration).toDelayMillis()
            }
            12 -> {
                block?.invoke(t as List<*>)
                return Unit
            }
            15 -> {
                val exception = t as Throwable
                // The replacement from block is kept only if its message equals the original
                // message or equals the original's toString(). Example: original "x" with new "x"
                // returns the new exception, but new "y" returns null. Any exception thrown by
                // block also yields null.
                return runCatching {
                    val newException = block!!(exception) as Throwable
                    if (exception.message != newException.message && newException.message != exception.toString()) {
                        null
                    } else {
                        newException
                    }
                }.getOrNull()
            }
            17 -> {
                block!!(t as ProductPurchaseResult)
                return Unit
            }
            18 -> {
                // Only the first element reaches block; an empty list skips it.
                val product = (t as List<*>).firstOrNull() as Product?
                if (product != null) {
                    block!!(product)
                }
                return Unit
            }
            19 -> {
                // A null product list skips block entirely.
                val products = (t as ProductsResult).products
                if (products != null) {
                    block!!(products)
                }
                return Unit
            }
            20 -> {
                val product = (t as List<*>).firstOrNull() as Product?
                if (product != null) {
                    block!!(product)
                }
                return Unit
            }
            21 -> {
                // Block must return a Boolean; any other result throws ClassCastException.
                return block!!(t as Pair<*, *>) as Boolean
            }
            22 -> {
                val options = t as DialogOptions
                block?.invoke(options)
                // The flag is set after block runs, so it overrides anything block set.
                options.showInFragment = true
                return Unit
            }
            else -> {
                val options = t as DialogOptions
                block?.invoke(options)
                // Both flags are forced after block runs, overriding anything it set.
                options.singleInstance = true
                options.showInFragment = true
                return Unit
            }
        }
    }

}
