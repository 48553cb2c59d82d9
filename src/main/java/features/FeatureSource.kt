/*
 * A read-only contract for typed feature lookups by key, each returning null when no value fits,
 * plus a stream that signals value changes.
 */
package features

import io.reactivex.Observable

interface FeatureSource {

    fun observeUpdate(): Observable<Unit>

    fun getString(key: String): String?

    fun getLong(key: String): Long?

    fun getDouble(key: String): Double?

    fun getBoolean(key: String): Boolean?

    fun getCustom(key: String): Map<String, Any>?

    fun getCustomJsonData(key: String): String?

    fun <T> getCustomObject(key: String, objectClass: Class<T>): T?

}
