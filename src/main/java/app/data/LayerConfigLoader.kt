/*
 * Loads the meta layer configuration list for a theme by reading a JSON asset named after the
 * theme id and decoding it into MetaLayerConfig objects.
 */
package app.data

import com.jalralix.threetiles.meta.core.data.MetaLayerConfig
import com.jalralix.threetiles.theme.Theme
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class LayerConfigLoader(
    private val repository: MetaRepository,
    private val theme: Theme
) {

    suspend fun load(): List<MetaLayerConfig> {
      return   getAssetJsonString(theme.id).decodeProcessedJsonString<List<MetaLayerConfig>>()
    }
    /**
     * The reified type lets the target list type reach decodeFromString; a new Json instance is
     * built on each call.
     */
    inline fun <reified T> String.decodeProcessedJsonString(): T {
        return Json{
            serializersModule
        }.decodeFromString(this)
    }


     /**
      * Theme id "forest" maps to the asset meta/scheme/forest.json; the whole file is read as text
      * and the reader is closed by use.
      */
     fun getAssetJsonString(path: String): String {
        return repository.app.assets.open("meta/scheme/$path.json").bufferedReader().use { it.readText() }
    }
}
