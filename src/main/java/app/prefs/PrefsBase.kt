/*
 * Lazily opens a private SharedPreferences file and wraps it in RxSharedPreferences, so nothing is
 * opened until a subclass first uses store.
 */
package app.prefs

import android.content.Context
import com.f2prateek.rx.preferences2.RxSharedPreferences

abstract class PrefsBase(private val context: Context, private val fileName: String) {

  protected val store: RxSharedPreferences by lazy {
    RxSharedPreferences.create(context.getSharedPreferences(fileName, Context.MODE_PRIVATE))
  }

}
