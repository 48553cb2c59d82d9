/*
 * Wraps one remote config key as a cached value of a chosen type that updates itself. The first
 * read of value fetches it from RemoteConfig, and a subscription set up at construction overwrites
 * it whenever new data arrives. Subscriptions go into the caller's CompositeDisposable when one is
 * given; otherwise they go into an internal one that dispose() clears.
 */
package app.remoteconfig

import kotlin.reflect.KClass
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.disposables.CompositeDisposable

@Deprecated("Use RemoteConfig.observeCustomObjectAsFlow()")
class ObservableRemoteValue<Type : Any>(
    private val remoteConfig: RemoteConfig,
    private val option: RemoteConfigKey,
    private val valueClass: KClass<Type>,
    externalDisposables: CompositeDisposable? = null
) {

    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * The value is read lazily on first access. Subscription updates write the field without
     * setting loaded, so a first read still replaces them with a fresh readValue().
     */
    var value: Type? = null
        get() {
            if (!loaded) {
                loaded = true
                field = readValue()
            }
            return field
        }
        private set
    private var loaded = false

    init {
        // Simple types are re-read on every remote update; custom objects come through their own stream.
        if (valueClass == Int::class ||
            valueClass == Long::class ||
            valueClass == Double::class ||
            valueClass == Float::class ||
            valueClass == Boolean::class ||
            valueClass == String::class
        ) {
            val disposable = remoteConfig.observeRemotes().subscribe {
                value = readValue()
            }
            // When an external set is given, dispose() below does not end this subscription, so
            // the owner of that set must.
            disposable.addTo(externalDisposables ?: disposables)
        } else {
            val disposable =
                remoteConfig.observeCustomObject(option, valueClass.java).subscribe {
                    value = it.value
                }
            disposable.addTo(externalDisposables ?: disposables)
        }
    }

    private fun readValue(): Type? {
        return when (valueClass) {
            // Each unchecked cast matches the class tested in its branch, and a getter's null
            // result passes through as null.
            Int::class -> remoteConfig.getIntIfReadyOrNull(option) as Type
            Long::class -> remoteConfig.getLongIfReadyOrNull(option) as Type
            Double::class -> remoteConfig.getDoubleIfReadyOrNull(option) as Type
            Float::class -> remoteConfig.getFloatIfReadyOrNull(option) as Type
            Boolean::class -> remoteConfig.getBooleanIfReadyOrNull(option) as Type
            String::class -> remoteConfig.getStringIfReadyOrNull(option) as Type
            else -> remoteConfig.getCustomObjectIfReadyOrNull(option, valueClass.java)
        }
    }

    fun dispose() = disposables.clear()

}
