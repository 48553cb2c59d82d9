/*
 * Crops a bitmap region to the box of pixels that pass an alpha, background-distance or brightness
 * test. The region is read once into a row-major buffer, which all four scans read and none
 * modifies. Top and bottom scans run concurrently, then left and right scans test only rows in the
 * band those two found. Each scan samples every step-th line, so a hit can sit up to step-1 lines
 * inside the first truly matching line.
 */
package app.sampling

import android.graphics.Bitmap
import android.graphics.Rect
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class ColorSampler(
    private val ctx: ExecCtx,
    private val mod: ModProfile,
    private val limits: LimitProfile,
    pixels: PixelReader,
    dispatch: CoroutineDispatcher
) {
    private val pix = pixels
    private val IO = dispatch

    enum class Side { Top, Bottom, Left, Right }

    // Finds the top/bottom rows first, then the left/right columns within them;
    // returns null if an edge is missing or the result is smaller than the minimum size.
    suspend fun autoCrop(bm: Bitmap, area: Rect): Rect? = coroutineScope {
        val buf = pix.readPixels(bm, area)
        val hasA = bm.hasAlpha()

        val vHits = listOf(Side.Top, Side.Bottom)
            .map { async(IO) { traverse(it, area, buf, hasA) } }
            .awaitAll().filterNotNull()
        
        // Both edges must be found; filterNotNull drops a side with no matching row, leaving fewer
        // than two.
        if (vHits.size != 2) return@coroutineScope null

        val hHits = listOf(Side.Left, Side.Right)
            .map { side -> 
                async(IO) { 
                    traverse(side, area, buf, hasA, vHits[0]..vHits[1]) 
                } 
            }
            .awaitAll().filterNotNull()
        
        if (hHits.size != 2) return@coroutineScope null

        val thresh = limits.minSize(area)
        // Rect right and bottom are exclusive, hence the +1: hits left 5, right 30, top 12, bottom
        // 40 give Rect(5, 12, 31, 41), which is 26 wide and 29 high.
        val out = Rect(hHits[0], vHits[0], hHits[1] + 1, vHits[1] + 1)

        return@coroutineScope if (out.width() >= thresh && out.height() >= thresh) out else null
    }

    private fun traverse(
        s: Side, 
        box: Rect, 
        buf: IntArray, 
        hasA: Boolean, 
        stripe: IntRange? = null
    ): Int? {
        val step = limits.step

        // True when the pixel passes the same three-way test as ColorFilter.matches, with
        // thresholds and background taken from mod.
        fun isBg(px: Int): Boolean = when {
            hasA && mod.bg == null -> ctx.alpha(px) > mod.alphaTh
            mod.bg != null -> ctx.dist(px, mod.bg) > mod.tol
            else -> ctx.bright(px) >= mod.brightTh
        }

        return when (s) {
            // Buffer indexes are relative to box: with left 5, top 10 and width 20, row 14, col 7
            // maps to (14-10)*20 + (7-5) = 82. Step 4 over rows 10 until 20 samples 10, 14 and 18.
            Side.Top -> (box.top until box.bottom step step).firstNotNullOfOrNull { line ->
                if ((stripe ?: (box.left until box.right)).any { col -> isBg(buf[(line - box.top) * box.width() + col - box.left]) })
                    line
                else null
            }

            Side.Bottom -> (box.bottom - 1 downTo box.top step step).firstNotNullOfOrNull { line ->
                if ((stripe ?: (box.left until box.right)).any { col -> isBg(buf[(line - box.top) * box.width() + col - box.left]) })
                    line
                else null
            }

            Side.Left -> (box.left until box.right step step).firstNotNullOfOrNull { col ->
                if (stripe?.any { line -> isBg(buf[(line - box.top) * box.width() + col - box.left]) } != false)
                    col
                else null
            }

            Side.Right -> (box.right - 1 downTo box.left step step).firstNotNullOfOrNull { col ->
                if (stripe?.any { line -> isBg(buf[(line - box.top) * box.width() + col - box.left]) } != false)
                    col
                else null
            }
        }
    }
}
