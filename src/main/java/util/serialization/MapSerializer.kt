/*
 * Converts a string map to a single string and back. Each entry is written as the key, a tab, the
 * value and a NUL terminator, and a null string stands for an empty map. Keys and values must not
 * contain a tab or NUL if they are to survive a round trip.
 */
package util.serialization

import androidx.collection.ArrayMap
import com.yandex.div.internal.Assert

object MapSerializer {

    private val PARAMS_DELIMITER = '\u0000'
    private val QUERY_DELIMITER = '\t'

    @Suppress("ReturnCount")
    fun deserializeMap(serializedMap: String?) : Map<String, String> {
        if (serializedMap == null) {
            return emptyMap()
        }
        // Output of serialize ends with PARAMS_DELIMITER, so that trailing delimiter is removed
        // before splitting.
        val queries = serializedMap.removeSuffix(PARAMS_DELIMITER.toString()).split(PARAMS_DELIMITER)
        if (queries.isEmpty()) {
            Assert.fail("Incorrect serialization: empty map should be serialized into null value!")
            return emptyMap()
        }
        // A repeated key keeps the value from its last occurrence.
        val deserializedParams = ArrayMap<String, String>(queries.size)
        for (query in queries) {
            val param = query.split(QUERY_DELIMITER)
            if (param.size == 1) {
                deserializedParams[param[0]] = ""
            } else {
                deserializedParams[param[0]] = param[1]
            }
        }
        return deserializedParams
    }

    fun serialize(map : Map<String, String>) : String? {
        if (map.isEmpty()) {
            return null
        }
        val buf = StringBuilder()
        for ((key, value) in map) {
            buf.append(key)
            buf.append(QUERY_DELIMITER)
            buf.append(value)
            buf.append(PARAMS_DELIMITER)
        }
        return buf.toString()
    }

}
