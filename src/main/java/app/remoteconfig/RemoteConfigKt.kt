package app.remoteconfig

import com.google.gson.Gson
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import app.optional.Optional
import app.optional.asOptional
import io.reactivex.rxjava3.core.Observable

/**
 * Observe and map a custom remote config value to an Object. This uses Gson for conversion.
 */
fun <T> RemoteConfig.observeCustomObject(
    option: RemoteConfigKey,
    cls: Class<T>,
    gson: Gson = Gson(),
): Observable<Optional<T>> = observeRemotes()
    .map { this.getCustomIfReadyOrNull(option) ?: emptyMap() }
    .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    .distinctUntilChanged()
    .map {
        // A value that can't be converted becomes an empty optional
        runCatching {
            // The value is written back to JSON and parsed as cls, converting the untyped map into
            // the target type. When the config isn't ready, the empty map becomes "{}", which may
            // still parse to an object rather than an empty optional.
            val json = gson.toJson(it)
            gson.fromJson(json, cls)
        }.getOrNull().asOptional()
    }
    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())

/**
 * Observe and map a custom remote config value to an Object. This uses Gson for conversion.
 * Emits null when the value can't be converted; the failure is logged.
 */
fun <T : Any> RemoteConfig.observeCustomObjectAsFlow(
    option: RemoteConfigKey,
    cls: KClass<T>,
    gson: Gson = Gson(),
): Flow<T?> = observeRemotesAsFlow()
    .map { withContext(Dispatchers.Main) { getCustom(option) } }
    .distinctUntilChanged()
    .map { custom ->
        withContext(Dispatchers.Default) {
            // Same JSON round trip, run on Default while the value itself is read on Main. A null
            // custom value serializes to "null" and parses back to null.
            runCatching { gson.fromJson(gson.toJson(custom), cls.java) }
                .onFailure { timber.log.Timber.Forest.e(it) }
                .getOrNull()
        }
    }

/**
 * Observe and map a custom remote config value to an Object. This uses Gson for conversion.
 */
inline fun <reified T> RemoteConfig.observeCustomObject(option: RemoteConfigKey, gson: Gson = Gson()): Observable<Optional<T>> = observeCustomObject(option, T::class.java, gson)

/**
 * Observe and map a custom remote config value to an Object. This uses Gson for conversion.
 * Emits null when the value can't be converted.
 */
inline fun <reified T : Any> RemoteConfig.observeCustomObjectAsFlow(option: RemoteConfigKey, gson: Gson = Gson()): Flow<T?> = observeCustomObjectAsFlow(
    option,
    T::class,
    gson,
)
