package app.remoteconfig

import app.campaign.promo.GandalfHolder
import app.campaign.promo.initialized
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asFlow
import app.rx.toRxV3
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RemoteConfig @Inject constructor(
    private val gandalfHolder: GandalfHolder,
) {

    /**
     * The suspend getters go through initialized() instead of checking isInitialized. They do not
     * catch exceptions, so a parse failure reaches the caller rather than becoming null.
     */
    suspend fun getBoolean(option: RemoteConfigKey): Boolean? {
        return gandalfHolder.gandalf.initialized().features.getBoolean(option.key)
    }

    /**
     * Returns null if value is not ready or cannot be parsed.
     */
    fun getBooleanIfReadyOrNull(option: RemoteConfigKey): Boolean? {
        val value = if (gandalfHolder.gandalf.isInitialized) {
            // Parse failures are logged as errors and turned into null, so callers cannot tell
            // them apart from a missing or not-ready value.
            runCatching {
                gandalfHolder.gandalf.features.getBoolean(option.key)
            }.onFailure {
                Timber.e(it)
            }.getOrNull()
        } else {
            null
        }

        // Logs a warning for every null, whether the config was not ready, the key was absent or
        // parsing failed.
        logNullValue(value, option)

        return value
    }

    suspend fun getCustom(option: RemoteConfigKey): Map<String, Any>? {
        return gandalfHolder.gandalf.initialized().features.getCustom(option.key)
    }

    /**
     * Returns null if value is not ready or cannot be parsed.
     */
    fun getCustomIfReadyOrNull(option: RemoteConfigKey): Map<String, Any>? {
        val value = if (gandalfHolder.gandalf.isInitialized) {
            runCatching {
                gandalfHolder.gandalf.features.getCustom(option.key)
            }.onFailure {
                Timber.e(it)
            }.getOrNull()
        } else {
            null
        }

        logNullValue(value, option)

        return value
    }

    /**
     * T::class.java is erased, so a type such as List<Foo> is looked up as plain List.
     */
    suspend inline fun <reified T> getCustomObject(option: RemoteConfigKey): T? {
        return getCustomObject(
            option,
            T::class.java,
        )
    }

    suspend fun <T> getCustomObject(option: RemoteConfigKey, cls: Class<T>): T? {
        return gandalfHolder.gandalf.initialized().features.getCustomObject(option.key, cls)
    }

    /**
     * Returns null if value is not ready or cannot be parsed.
     */
    fun <T> getCustomObjectIfReadyOrNull(option: RemoteConfigKey, cls: Class<T>): T? {
        val value = if (gandalfHolder.gandalf.isInitialized) {
            runCatching {
                gandalfHolder.gandalf.features.getCustomObject(option.key, cls)
            }.onFailure {
                Timber.e(it)
            }.getOrNull()
        } else {
            null
        }

        logNullValue(value, option)

        return value
    }

    /**
     * Returns null if value is not ready or cannot be parsed.
     */
    inline fun <reified T> getCustomObjectIfReadyOrNull(option: RemoteConfigKey): T? {
        return getCustomObjectIfReadyOrNull(
            option,
            T::class.java,
        )
    }

    suspend fun getDouble(option: RemoteConfigKey): Double? {
        return gandalfHolder.gandalf.initialized().features.getDouble(option.key)
    }

    /**
     * Returns null if value is not ready or cannot be parsed.
     */
    fun getDoubleIfReadyOrNull(option: RemoteConfigKey): Double? {
        val value = if (gandalfHolder.gandalf.isInitialized) {
            runCatching {
                gandalfHolder.gandalf.features.getDouble(option.key)
            }.onFailure {
                Timber.e(it)
            }.getOrNull()
        } else {
            null
        }

        logNullValue(value, option)

        return value
    }

    suspend fun getFloat(option: RemoteConfigKey): Float? {
        // Narrowing to Float can drop precision from the stored Double.
        return getDouble(option)?.toFloat()
    }

    /**
     * Returns null if value is not ready or cannot be parsed.
     */
    fun getFloatIfReadyOrNull(option: RemoteConfigKey): Float? {
        return getDoubleIfReadyOrNull(option)?.toFloat()
    }

    suspend fun getInt(option: RemoteConfigKey): Int? {
        // Long.toInt keeps only the low 32 bits, so an out-of-range value wraps silently. For
        // example, 4294967297 becomes 1.
        return getLong(option)?.toInt()
    }

    /**
     * Returns null if value is not ready or cannot be parsed.
     */
    fun getIntIfReadyOrNull(option: RemoteConfigKey): Int? {
        return getLongIfReadyOrNull(option)?.toInt()
    }

    suspend fun getLong(option: RemoteConfigKey): Long? {
        return gandalfHolder.gandalf.initialized().features.getLong(option.key)
    }

    /**
     * Returns null if value is not ready or cannot be parsed.
     */
    fun getLongIfReadyOrNull(option: RemoteConfigKey): Long? {
        val value = if (gandalfHolder.gandalf.isInitialized) {
            runCatching {
                gandalfHolder.gandalf.features.getLong(option.key)
            }.onFailure {
                Timber.e(it)
            }.getOrNull()
        } else {
            null
        }

        logNullValue(value, option)

        return value
    }

    suspend fun getString(option: RemoteConfigKey): String? {
        return gandalfHolder.gandalf.initialized().features.getString(option.key)
    }

    /**
     * Returns null if value is not ready or cannot be parsed.
     */
    fun getStringIfReadyOrNull(option: RemoteConfigKey): String? {
        val value = if (gandalfHolder.gandalf.isInitialized) {
            runCatching {
                gandalfHolder.gandalf.features.getString(option.key)
            }.onFailure {
                Timber.e(it)
            }.getOrNull()
        } else {
            null
        }

        logNullValue(value, option)

        return value
    }

    /**
     * Same as [getString] but designed to get JSON.
     */
    suspend fun getStringJson(option: RemoteConfigKey): String? {
        // Reads through getCustomJsonData rather than getString, so the same key can give a
        // different result from getString.
        return gandalfHolder.gandalf.initialized().features.getCustomJsonData(option.key)
    }

    /**
     * Same as [getString] but designed to get JSON.
     *
     * Returns null if value is not ready or cannot be parsed.
     */
    fun getStringJsonIfReadyOrNull(option: RemoteConfigKey): String? {
        val value = if (gandalfHolder.gandalf.isInitialized) {
            runCatching {
                gandalfHolder.gandalf.features.getCustomJsonData(option.key)
            }.onFailure {
                Timber.e(it)
            }.getOrNull()
        } else {
            null
        }

        logNullValue(value, option)

        return value
    }

    /**
     * Returns an observable of boolean value of the given [option].
     *
     * Note that this observable only emits when remote config updates.
     */
    fun observeBoolean(option: RemoteConfigKey): io.reactivex.rxjava3.core.Observable<Boolean> {
        return observeRemotes()
            .map {
                // A null value (not ready, absent or failed to parse) becomes false, so this
                // stream never emits null. A snapshot that leaves the value unchanged emits
                // nothing.
                getBooleanIfReadyOrNull(option) ?: false
            }
            .distinctUntilChanged()
    }

    /**
     * Returns [Flow] of boolean value of the given [option].
     *
     * Note that this flow only emits when remote config updates.
     */
    fun observeBooleanAsFlow(option: RemoteConfigKey): Flow<Boolean?> {
        return observeRemotesAsFlow()
            .map {
                // Unlike observeBoolean, this keeps null rather than mapping it to false.
                // Exceptions from the getter are not caught here and end the flow.
                getBoolean(option)
            }
            .distinctUntilChanged()
    }

    /**
     * Returns [Flow] of int value of the given [option].
     *
     * Note that this flow only emits when remote config updates.
     */
    fun observeIntAsFlow(option: RemoteConfigKey): Flow<Int?> {
        return observeRemotesAsFlow()
            .map {
                getInt(option)
            }
            .distinctUntilChanged()
    }

    /**
     * Returns an observable that emits when remote config updates.
     */
    fun observeRemotes(): io.reactivex.rxjava3.core.Observable<Unit> {
        return observeRemoteSnapshots().toRxV3()
    }

    /**
     * Returns [Flow] that emits when remote config updates.
     */
    fun observeRemotesAsFlow(): Flow<Unit> {
        return observeRemoteSnapshots().toRxV3().asFlow()
    }

    /**
     * Returns [Flow] of string value of the given [option].
     *
     * Note that this flow emits the current value, then only when remote config updates.
     */
    fun observeStringAsFlow(option: RemoteConfigKey): Flow<String?> {
        return observeRemotesAsFlow()
            .map {
                getString(option)
            }
            .distinctUntilChanged()
    }

    /**
     * Returns [Flow] of JSON string value of the given [option].
     *
     * Note that this flow only emits when remote config updates.
     */
    fun observeStringJsonAsFlow(option: RemoteConfigKey): Flow<String?> {
        return observeRemotesAsFlow()
            .map {
                getStringJson(option)
            }
            .distinctUntilChanged()
    }

    /**
     * Waits for the first gandalf initialization, then ticks for the config it holds and for each
     * later config update.
     */
    private fun observeRemoteSnapshots(): io.reactivex.Observable<Unit> {
        // Only the first initialization signal is used. After it, every config snapshot becomes a
        // Unit tick, and later initialization emissions are ignored.
        return gandalfHolder.gandalf.observeInitialized()
            .take(1)
            .switchMap {
                // The snapshot content is discarded. Subscribers re-read the value they need on
                // each tick.
                gandalfHolder.gandalf.observeConfigLoaded().map { }.startWith(Unit)
            }
    }

    private companion object {

        private fun logNullValue(value: Any?, option: RemoteConfigKey) {
            if (value != null) return

            Timber.tag("RemoteConfig").w("$option is null")
        }
    }
}
