/*
 * Stores enums as their ordinal Int in a Bundle, SavedStateHandle, Intent or WorkManager Data, and
 * writes -1 for null. Readers look the stored Int up in enumValues, so -1, a missing key or an
 * out-of-range ordinal all read back as null. Ordinals follow the order in which entries are
 * declared, so reordering the entries changes what saved values decode to.
 */
package app.optional

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.work.Data

inline fun <reified T : Enum<T>> Bundle.getEnum(key: String): T? {
    // getOrNull turns the -1 default, or an ordinal that is out of range, into null instead of
    // throwing.
    return enumValues<T>().getOrNull(getInt(key, -1))
}

inline fun <reified T : Enum<T>> Bundle.putEnum(key: String, e: T?) {
    putInt(key, e?.ordinal ?: -1)
}

inline fun <reified T : Enum<T>> SavedStateHandle.removeEnum(key: String): T? {
    return enumValues<T>().getOrNull(remove<Int>(key) ?: -1)
}

inline fun <reified T : Enum<T>> SavedStateHandle.getEnum(key: String): T? {
    return enumValues<T>().getOrNull(get<Int>(key) ?: -1)
}

inline fun <reified T : Enum<T>> SavedStateHandle.putEnum(key: String, e: T?) {
    set(key, e?.ordinal ?: -1)
}

inline fun <reified T : Enum<T>> Intent.getEnum(key: String): T? {
    return enumValues<T>().getOrNull(getIntExtra(key, -1))
}

inline fun <reified T : Enum<T>> Intent.putEnum(key: String, e: T?): Intent {
    return putExtra(key, e?.ordinal ?: -1)
}

inline fun <reified T : Enum<T>> Data.getEnum(key: String): T? {
    return enumValues<T>().getOrNull(getInt(key, -1))
}

/**
 * Writing needs only the value's ordinal, so T is not reified here.
 */
inline fun <T : Enum<T>> Data.Builder.putEnum(key: String, e: T?): Data.Builder {
    return putInt(key, e?.ordinal ?: -1)
}
