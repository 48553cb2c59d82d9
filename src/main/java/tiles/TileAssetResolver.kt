/*
 * Maps tiles to SVG asset paths. Secret and joker tiles use fixed paths, while regular and stone
 * tiles are looked up in the theme's folder.
 */
package tiles

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import com.jalralix.threetiles.content.tile.Tile
import com.jalralix.threetiles.theme.Theme
import javax.inject.Inject

class TileAssetResolver @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * The theme is not consulted here, so every theme gets the same 24 tiles, numbered 1 to 24.
     */
    fun getTilesForTheme(theme: Theme): List<Tile> = List(24) { Tile(it + 1) }

    fun getAsset(tile: Tile, theme: Theme) = when (tile.category) {
        TileCategory.Secret -> getSecretIconAsset()
        TileCategory.Joker -> getJokerIconAsset()
        TileCategory.Regular, TileCategory.Stone -> getTileIconAsset(tile, theme)
    }

    fun getTileIconAsset(tile: Tile, theme: Theme): String {
        val tilesDir = tilesDir(theme)

        // For example, a theme folder F and tile type 7 give "tiles/F/tile_7.svg".
        return "tiles/$tilesDir/tile_${tile.type}.svg"
    }

    fun getJokerIconAsset(): String = "tiles/joker/joker_active.svg"

    fun getSecretIconAsset(): String = "tiles/secret/secret_tile_active.svg"

    fun tilesDir(theme: Theme): String {
        return theme.folder
    }

}
