/*
 * Lays out a tile game board: field tiles stacked in layers, a tray docked at the bottom, hint
 * tiles in the tray and the extra views attached to each tile. onMeasure must run before onLayout.
 * It measures the tray, derives tileSize from the widest layer, and sizes every tile and extra
 * view. onLayout then centres the tray, fills layerBounds with one rect per layer, and places
 * tiles through computeBoundsInField and computeBoundsInTray. Items that are animating and already
 * measured or laid out keep their geometry.
 */
package app.tiles

import android.graphics.Rect
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.core.graphics.component1
import androidx.core.graphics.component2
import androidx.core.graphics.component3
import androidx.core.graphics.component4
import app.joker.animation.TileView
import com.jalralix.threetiles.content.data.TileMap
import com.jalralix.threetiles.content.data.TilePosition
import com.jalralix.threetiles.game.view.fieldview.GameView
import game.fieldview.FieldViewItem
import game.fieldview.HintViewItem
import game.fieldview.TileItem
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import tile.master.connect.matching.game.R

class BoardLayout(private val gameView: GameView, private val trayView: View) {

    /**
     * Side of a field tile in pixels; stays 0 until onMeasure sees at least one layer.
     */
    var tileSize: Int = 0

    private val trayTileSize by lazy {
        gameView.resources.getDimensionPixelSize(R.dimen.tray_tile_size)
    }

    private val trayAnchor = trayView.findViewById<View>(R.id.tilesAnchor)

    private val maxTileSize by lazy { gameView.resources.getDimensionPixelSize(R.dimen.max_tile_size) }

    private val horizontalPadding by lazy { gameView.resources.getDimensionPixelSize(R.dimen.field_horizontal_padding) }

    val fieldVerticalPadding by lazy { gameView.resources.getDimensionPixelSize(R.dimen.field_vertical_padding) }

    /**
     * Depends on the tray's measured height, so it is only meaningful after onMeasure has measured
     * the tray.
     */
    val fieldAvailableHeight: Int
        get() = gameView.measuredHeight - trayView.measuredHeight - fieldVerticalPadding * 2

    /**
     * One rect per field layer, filled by onLayout; while it is empty, computeBoundsInField leaves
     * its result untouched.
     */
    private val layerBounds = ArrayList<Rect>()
    private val fieldBounds = Rect()
    /**
     * Shared by every bounds call in onLayout; each result is destructured at once, before the
     * next call overwrites it.
     */
    private val scratchBounds = Rect()

    /**
     * Offsets the tile from its layer's corner by tileSize minus overlap per column and row.
     * Example: layer left 40, tileSize 100, overlap 10 and x = 3 give left 40 + 3 * 90 = 310 and
     * right 410. Before any layout the rect comes back as passed, or empty if none was given.
     */
    fun computeBoundsInField(fieldPosition: TilePosition, rect: Rect? = null): Rect {
        val bounds = rect ?: Rect()
        if (layerBounds.isNotEmpty()) {
            val overlap = TileView.overlap(tileSize)
            val diff = tileSize - overlap
            val layerRect = layerBounds[fieldPosition.layer]

            bounds.left = layerRect.left + fieldPosition.x * diff
            bounds.top = layerRect.top + fieldPosition.y * diff
            bounds.right = bounds.left + tileSize
            bounds.bottom = bounds.top + tileSize
        }
        return bounds
    }

    /**
     * Invisible items before tileIndex take no slot, so visible tiles close up. Example: tileIndex
     * 3 with one invisible item among 0..2 goes to slot 2, at trayView.left + anchor.left + 2 *
     * diff; every tile shares the anchor's top.
     */
    fun computeBoundsInTray(trayItems: List<HintViewItem>, tileIndex: Int, rect: Rect? = null): Rect {
        val bounds = rect ?: Rect()
        val itemsIndex = if (tileIndex != 0) trayItems.subList(0, tileIndex).count { it.isInvisible } else 0
        val index = tileIndex - itemsIndex

        val overlap = TileView.overlap(trayTileSize)
        val diff = trayTileSize - overlap

        bounds.left = trayView.left + trayAnchor.left + index * diff
        bounds.right = bounds.left + trayTileSize
        bounds.top = trayView.top + trayAnchor.top
        bounds.bottom = bounds.top + trayTileSize
        return bounds
    }

    /**
     * The tray is measured first because fieldAvailableHeight reads its height; the game view's
     * own measured size must already be set, since tile sizes come from it.
     */
    fun onMeasure(fieldItems: TileMap<FieldViewItem>, trayItems: List<HintViewItem>, widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val parentHeight = MeasureSpec.getSize(heightMeasureSpec)

        trayView.apply {
            // A fixed size in the layout params is measured exactly; wrap or match parent becomes
            // AT_MOST the parent size.
            val trayWidthSpec = if (layoutParams.width >= 0) {
                MeasureSpec.makeMeasureSpec(layoutParams.width, MeasureSpec.EXACTLY)
            } else {
                MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.AT_MOST)
            }
            val trayHeightSpec = if (layoutParams.height >= 0) {
                MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY)
            } else {
                MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.AT_MOST)
            }
            measure(trayWidthSpec, trayHeightSpec)
        }

        if (fieldItems.layersCount != 0) {
            var maxTileRowCount = 0
            var maxTileColumnCount = 0
            var maxOverlapsColumnCount = 0
            var maxOverlapsRowCount = 0
            // find max field size with overlaps
            for (layer in fieldItems.layers.lastIndex downTo 0) {
                // Walking down from the top layer, a strictly wider layer resets the overlap
                // count, so it covers the topmost widest layer and those under it.
                val currentLayer = fieldItems.layers[layer]
                val underLayer = fieldItems.layers.getOrNull(layer - 1)

                if (currentLayer.width > maxTileColumnCount) {
                    maxTileColumnCount = currentLayer.width
                    maxOverlapsColumnCount = 0
                }
                // A layer adds one overlap when its width has the same parity as the layer below,
                // matching the shift onLayout gives such layers; for layer 0 the fallback -1 % 2
                // is -1, which no non-negative width matches.
                if (currentLayer.width % 2 == (underLayer?.width ?: -1) % 2) {
                    ++maxOverlapsColumnCount
                }

                if (currentLayer.height > maxTileRowCount) {
                    maxTileRowCount = currentLayer.height
                    maxOverlapsRowCount = 0
                }
                if (currentLayer.height % 2 == (underLayer?.height ?: -1) % 2) {
                    ++maxOverlapsRowCount
                }
            }
            // x spacing
            val tileWidth = ((gameView.measuredWidth - horizontalPadding * 2) / (TileView.overlapFactor * (maxOverlapsColumnCount - maxTileColumnCount + 1) + maxTileColumnCount)).toInt()
            // y spacing
            val tileHeight = (fieldAvailableHeight / (TileView.overlapFactor * (maxOverlapsRowCount - maxTileRowCount + 1) + maxTileRowCount)).toInt()
            // Each axis divides its free space by cols + overlapFactor * (overlaps - cols + 1).
            // Example: 6 columns, 1 overlap and a factor of 0.1 give 5.6, so 560 free pixels yield
            // 100, then capped by the other axis and max_tile_size.
            tileSize = min(tileWidth, min(tileHeight, maxTileSize))

            val tileMeasureSpec = MeasureSpec.makeMeasureSpec(tileSize, MeasureSpec.EXACTLY)
            for (column in fieldItems.layers.asSequence().flatMap { it.columns.asSequence() }) {
                for (tile in column.asSequence().filterNotNull()) {
                    tile.tileView.takeUnless { tile.isAnimating && it.isMeasured() }?.measure(tileMeasureSpec, tileMeasureSpec)
                }
            }
        }

        if (trayItems.isNotEmpty()) {
            val trayTileMeasureSpec = MeasureSpec.makeMeasureSpec(trayTileSize, MeasureSpec.EXACTLY)
            for (tile in trayItems.asSequence()) {
                tile.tileView.takeUnless { tile.isAnimating && it.isMeasured() }?.measure(trayTileMeasureSpec, trayTileMeasureSpec)
            }
        }

        // Extra views come after all tiles because the tile-sized branches of measureExtraViews
        // read the tile's measured size.
        for (column in fieldItems.layers.asSequence().flatMap { it.columns.asSequence() }) {
            for (item in column.asSequence().filterNotNull()) {
                measureExtraViews(widthMeasureSpec, heightMeasureSpec, item)
            }
        }
        for (item in trayItems.asSequence()) {
            measureExtraViews(widthMeasureSpec, heightMeasureSpec, item)
        }
    }

    fun onLayout(fieldItems: TileMap<FieldViewItem>, trayItems: List<HintViewItem>) {
        // Centres the tray horizontally with its bottom edge on the game view's bottom.
        val trayLeft = gameView.measuredWidth.let { viewWidth -> (viewWidth - trayView.measuredWidth) / 2f }.roundToInt()
        trayView.layout(trayLeft, gameView.measuredHeight - trayView.measuredHeight, trayLeft + trayView.measuredWidth, gameView.measuredHeight)

        val overlap = TileView.overlap(tileSize)
        val diff = tileSize - overlap

        // Reuses the rects when the layer count is unchanged and rebuilds them otherwise, so there
        // is always one rect per layer.
        val prevSize = layerBounds.size
        if (prevSize == fieldItems.layersCount) {
            for (bounds in layerBounds) {
                bounds.setEmpty()
            }
        } else {
            layerBounds.clear()
            for (i in 0 until fieldItems.layersCount) {
                layerBounds.add(Rect())
            }
        }
        // Starts inverted so the first layer's edges win the min and max checks below.
        fieldBounds.set(Int.MAX_VALUE, Int.MAX_VALUE, 0, 0)
        for ((layerIndex, layer) in fieldItems.layers.withIndex()) {
            // Example: 6 tiles of size 100 with overlap 10 span 10 + 6 * 90 = 550.
            val width = overlap + layer.width * diff
            val height = overlap + layer.height * diff

            val currentRect = layerBounds[layerIndex]
            // Coordinates here are provisional; the whole field is re-centred after the loop.
            if (layerIndex == 0) { // center of field
                currentRect.left = horizontalPadding + (gameView.measuredWidth - 2 * horizontalPadding - width) / 2
                currentRect.top = fieldVerticalPadding + (fieldAvailableHeight - trayView.measuredHeight - height) / 2
                currentRect.right = currentRect.left + width
                currentRect.bottom = currentRect.top + height
            } else { // center of key layer
                val keyLayer = layerBounds[layerIndex - 1]
                val keyLayerModel = fieldItems.layers[layerIndex - 1]
                // Upper layers are centred on the layer below and moved one overlap left or up
                // when that axis shares parity. Example: a 550-wide layer 0 at left 25 and a
                // 370-wide layer 1 give 25 + 90 - 10 = 105.
                currentRect.left = keyLayer.left + (keyLayer.width() - width) / 2 + (if (keyLayerModel.width % 2 == layer.width % 2) -overlap else 0)
                currentRect.top = keyLayer.top + (keyLayer.height() - height) / 2 + (if (keyLayerModel.height % 2 == layer.height % 2) -overlap else 0)
                currentRect.right = currentRect.left + width
                currentRect.bottom = currentRect.top + height
            }

            fieldBounds.left = min(fieldBounds.left, currentRect.left)
            fieldBounds.right = max(fieldBounds.right, currentRect.right)
            fieldBounds.top = min(fieldBounds.top, currentRect.top)
            fieldBounds.bottom = max(fieldBounds.bottom, currentRect.bottom)
        }
        // One common offset centres fieldBounds, the union of all layers, in the padded area while
        // keeping the layers' relative placement.
        val offsetX = horizontalPadding + (gameView.measuredWidth - 2 * horizontalPadding - fieldBounds.width()) / 2 - fieldBounds.left
        val offsetY = fieldVerticalPadding + (fieldAvailableHeight - fieldBounds.height()) / 2 - fieldBounds.top
        for (layerRect in layerBounds) {
            layerRect.offset(offsetX, offsetY)
        }
        for (column in fieldItems.layers.asSequence().flatMap { it.columns.asSequence() }) {
            for (tile in column.asSequence().filterNotNull()) {
                // Skipped only when animating and already laid out; animated values are reset only
                // for tiles that are not animating.
                tile.takeIf { (tile.isAnimating && tile.tileView.getHasLayout()).not() }?.let {
                    if (tile.isAnimating.not()) {
                        it.tileView.resetAnimatedValues()
                    }
                    it.tileView.fieldPosition = tile.position
                    val (left, top, right, bottom) = computeBoundsInField(tile.position, scratchBounds)
                    it.tileView.layout(left, top, right, bottom)
                }
            }
        }

        for ((index, tile) in trayItems.withIndex()) {
            val tileView = tile.tileView
            // Tray tiles that are animating or invisible keep an existing layout; the rest go to
            // their compacted slot.
            tile.takeIf { (it.isAnimating || it.isInvisible) && tileView.getHasLayout() }
                ?: run {
                    if (tile.isAnimating.not()) {
                        tileView.resetAnimatedValues()
                    }
                    val (left, top, right, bottom) = computeBoundsInTray(trayItems, index, scratchBounds)
                    tileView.layout(left, top, right, bottom)
                }
        }

        for (column in fieldItems.layers.asSequence().flatMap { it.columns.asSequence() }) {
            for (item in column.asSequence().filterNotNull()) {
                layoutExtraViews(item)
            }
        }
        for (item in trayItems.asSequence()) {
            layoutExtraViews(item)
        }
    }

    companion object {

        /**
         * Centres each visible extra view on its tile and copies the tile's translation so both
         * move together. During animation a view already laid out is skipped unless
         * requestLayoutForced flagged it.
         */
        fun layoutExtraViews(tileItem: TileItem) {
            for ((_, extraView) in tileItem.extraViews) {
                if (extraView == null || extraView.visibility == View.GONE) {
                    continue
                }
                if (tileItem.isAnimating && extraView.isLayoutForced.not() && extraView.getHasLayout()) {
                    continue
                }
                val width = extraView.measuredWidth
                val height = extraView.measuredHeight
                val tileView = tileItem.tileView
                // Example: a tile spanning 100 to 200 with a 60-wide view gives centerX 150 and
                // left 120.
                val centerX = tileView.left + (tileView.right - tileView.left) / 2
                val centerY = tileView.top + (tileView.bottom - tileView.top) / 2
                val left = centerX - width / 2
                val top = centerY - height / 2
                extraView.translationX = tileView.translationX
                extraView.translationY = tileView.translationY
                extraView.layout(left, top, left + width, top + height)
            }
        }

        /**
         * Sizes each visible extra view as the tile's measured size, as a scaled tile size for
         * JalveVexDecor, or from the parent specs and its layout params; during animation measured
         * views are kept unless forced.
         */
        fun measureExtraViews(widthMeasureSpec: Int, heightMeasureSpec: Int, tileItem: TileItem) {
            for ((extraViewType, extraView) in tileItem.extraViews) {
                if (extraView == null || extraView.visibility == View.GONE) {
                    continue
                }
                if (tileItem.isAnimating && extraView.isLayoutForced.not() && extraView.isMeasured()) {
                    continue
                }
                if (extraViewType.isMeasuredAsTile) {
                    val tileWidth = tileItem.tileView.measuredWidth
                    val tileHeight = tileItem.tileView.measuredHeight
                    extraView.measure(
                        MeasureSpec.makeMeasureSpec(tileWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(tileHeight, MeasureSpec.EXACTLY)
                    )
                } else if (extraViewType == TileItem.ExtraViewType.JalveVexDecor) {
                    // Integer scaling: a 90-pixel tile gives 108 by 107.
                    val tileWidth = tileItem.tileView.measuredWidth
                    val tileHeight = tileItem.tileView.measuredHeight
                    extraView.measure(
                        MeasureSpec.makeMeasureSpec(tileWidth * 108 / 90, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(tileHeight * 107 / 90, MeasureSpec.EXACTLY)
                    )
                } else {
                    val lp = extraView.layoutParams
                    val childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, lp.width)
                    val childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, lp.height)
                    extraView.measure(childWidthMeasureSpec, childHeightMeasureSpec)
                }
            }
        }
    }
}
