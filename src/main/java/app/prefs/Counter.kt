/*
 * Adds one to an integer preference by reading its current value and writing the sum back.
 */
package app.prefs

import com.f2prateek.rx.preferences2.Preference

fun Preference<Int>.increment() {
  set(get() + 1)
}
