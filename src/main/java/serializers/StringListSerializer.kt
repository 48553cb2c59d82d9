/*
 * Decodes a JSON field into List<String> by wrapping any element that is not an array in a
 * one-element JsonArray before the list serializer reads it. Only deserialization is changed;
 * encoding passes the list through unchanged.
 */
package serializers

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonTransformingSerializer

// Accepts either a single string or a list of strings.
internal object StringListSerializer : JsonTransformingSerializer<List<String>>(
  ListSerializer(
    elementSerializer = String.serializer()
  )
) {
  override fun transformDeserialize(
    element: JsonElement,
  ): JsonElement = when (element) {
    is JsonArray -> element
    else -> JsonArray(
      content = listOf(element)
    )
  }
}
