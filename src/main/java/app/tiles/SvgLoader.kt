/*
 * Parses an SVG asset, returning null when the file is missing after reporting it together with a
 * listing of the asset's directory.
 */
package app.tiles

import android.content.res.AssetManager
import app.analytics.CrashReporter
import com.caverock.androidsvg.SVG
import java.io.FileNotFoundException

fun AssetManager.getSvg(
    asset: String,
    crashlyticsWrapper: CrashReporter,
): SVG? {
    return try {
        SVG.getFromAsset(this, asset)
    } catch (e: FileNotFoundException) {
        // The last slash gives the directory; if there is none, dir stays empty and the assets
        // root is listed.
        var dir = ""
        for (i in asset.lastIndex downTo 0) {
            if (asset[i] != '/') continue
            dir = asset.substring(0, i + 1)
            break
        }
        val files = list(dir.dropLast(1))
        crashlyticsWrapper.postException(
            FileNotFoundException("${e.message ?: ""}: files=${files?.joinToString()}")
        )
        null
    }
}
