/*
 * Maps a theme to Resources for its background, icons, layers and result images, and to its
 * directory layout under the app files directory. Bundled themes resolve icons and layers to
 * drawable ids found by name; other themes resolve to files. Every path helper builds on
 * themeDirectoryPath, adding one folder at each level.
 */
package app.meta

import dagger.hilt.android.qualifiers.ApplicationContext
import android.annotation.SuppressLint
import android.content.Context
import com.jalralix.threetiles.theme.Theme
import java.util.Locale
import javax.inject.Inject

class ResourceResolver @Inject constructor(
    @ApplicationContext private val context: Context
) {

    companion object

    @SuppressLint("DiscouragedApi")
    fun backgroundResource(theme: Theme): Resource {
        // The background is always looked up as a drawable, whether or not the theme is bundled;
        // getIdentifier returns 0 when no drawable has that name.
        return Resource.Drawable(
            context.resources.getIdentifier(
                "meta_background_${theme.id.lowercase(Locale.US)}",
                "drawable",
                context.packageName
            )
        )
    }

    fun downloadsDirectoryPath(theme: Theme): String {
        return "${themeDirectoryPath(theme)}/downloads"
    }

    @SuppressLint("DiscouragedApi")
    fun iconResource(theme: Theme, layerId: String, format: ImageFormat): Resource {
        // For a bundled theme with id "ABC" and layerId "sky", the drawable looked up is
        // meta_icon_abc_sky; otherwise the result is the file <resources>/icons/sky.<extension>.
        return if (theme.isMetaResourcesBundled) {
            Resource.Drawable(
                context.resources.getIdentifier(
                    "meta_icon_${theme.id.lowercase(Locale.US)}_${layerId}",
                    "drawable",
                    context.packageName
                )
            )
        } else {
            Resource.File("${iconsDirectoryPath(theme)}/${layerId}.${format.extension}")
        }
    }

    fun iconsDirectoryPath(theme: Theme): String {
        return "${resourcesDirectoryPath(theme)}/icons"
    }

    /**
     * The revision goes into the name, so revision 3 becomes image_3.jpg and each revision keeps
     * its own file in the results folder.
     */
    fun imageFileName(revision: Int) = "image_$revision.jpg"

    fun imageResource(theme: Theme, revision: Int): Resource.File {
        return Resource.File("${resultsDirectoryPath(theme)}/${imageFileName(revision)}")
    }

    @SuppressLint("DiscouragedApi")
    fun layerResource(theme: Theme, layerId: String, format: ImageFormat): Resource {
        // Follows the same bundled-versus-file split as iconResource, but the drawable prefix is
        // meta_layer and the files sit under elements.
        return if (theme.isMetaResourcesBundled) {
            Resource.Drawable(
                context.resources.getIdentifier(
                    "meta_layer_${theme.id.lowercase(Locale.US)}_${layerId}",
                    "drawable",
                    context.packageName
                )
            )
        } else {
            Resource.File("${layersDirectoryPath(theme)}/${layerId}.${format.extension}")
        }
    }

    fun layersDirectoryPath(theme: Theme): String {
        return "${resourcesDirectoryPath(theme)}/elements"
    }

    fun resourcesDirectoryPath(theme: Theme): String {
        return "${themeDirectoryPath(theme)}/resources"
    }

    fun resultsDirectoryPath(theme: Theme): String {
        return "${themeDirectoryPath(theme)}/results"
    }

    fun themeDirectoryPath(theme: Theme): String {
        // Every per-theme path hangs off this root. A layer, for example, is
        // <filesDir>/studio3t_meta_img/<folder>/resources/elements/<layerId>.<extension>.
        return "${context.filesDir}/studio3t_meta_img/${theme.folder}"
    }
}
