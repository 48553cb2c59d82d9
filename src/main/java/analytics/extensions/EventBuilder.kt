/*
 * Collects typed event parameters into one Bundle, which logEvent hands to Firebase; each param
 * overload writes under its key, so using the same key again replaces the earlier value.
 */
package analytics.extensions

import android.os.Bundle

class EventBuilder {

    val bundle: Bundle = Bundle()

    fun param(key: String, value: Long): Unit {
        bundle.putLong(key, value)
    }

    fun param(key: String, value: String): Unit {
        bundle.putString(key, value)
    }

    fun param(key: String, value: Double): Unit {
        bundle.putDouble(key, value)
    }

    fun param(key: String, value: Bundle): Unit {
        this.bundle.putBundle(key, value)
    }

    fun param(key: String, value: Array<Bundle>): Unit {
        bundle.putParcelableArray(key, value)
    }

}
