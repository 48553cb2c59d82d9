/*
 * Decodes each upstream string as a JSON list of names, using the owner's json instance, and emits
 * the matching set of TleCategory values downstream.
 */
package app.badge

import com.jalralix.threetiles.tle.data.TleCategory
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

class TleCategoryCollector(
    private val collector: FlowCollector<Set<TleCategory>>,
    private val owner: BadgesManager,
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        val cats = value?.let { rawValue ->
            with(owner) {
                // A decoding failure becomes an empty list, and so does null input, so an empty
                // set is emitted instead of an error.
                runCatching<List<String>> {
                    json.decodeFromString(ListSerializer(String.serializer()), rawValue)
                }.getOrDefault(emptyList())
            }
        } ?: emptyList()

        val result = cats.map {
            // Matching ignores case, and unknown names map to Full. Example: ["X","Advent","TLE"]
            // yields {Full, Advent}.
            when (it.lowercase()) {
                "tle" -> TleCategory.Full
                "advent" -> TleCategory.Advent
                "stle" -> TleCategory.Short
                else -> TleCategory.Full
            }
        }.toSet()


        collector.emit(result)
    }

}
