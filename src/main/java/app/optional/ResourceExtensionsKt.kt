/*
 * Looks up drawable and string resources by name in the app's own package, and returns null
 * whenever the lookup throws.
 */
package app.optional

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

fun Context.getDrawable(name: String): Drawable? {
    return try {
        // An unknown name gives id 0, and any exception from loading that id is caught and turned
        // into null.
        this.resources.getIdentifier(name, "drawable", this.packageName)
            .let { AppCompatResources.getDrawable(this, it) }
    } catch (tr: Throwable) {
        null
    }
}

fun Context.getString(name: String): String? {
    return try {
        this.resources.getIdentifier(name, "string", this.packageName)
            .let { this.getString(it) }
    } catch (tr: Throwable) {
        null
    }
}
