/*
 * Converts string lists to and from one comma-joined string, so they can be stored as Rx
 * preferences.
 */
package app.prefs

import com.f2prateek.rx.preferences2.Preference

class StringListSerializer : Preference.Converter<List<String>> {
  override fun deserialize(serialized: String): List<String> {
    // Empty pieces are dropped, so "a,,b" gives [a, b] and "" gives an empty list.
    return serialized.split(',').filter { it.isNotEmpty() }
  }

  override fun serialize(value: List<String>): String {
    return value.joinToString(",")
  }
}
