/*
 * Draws one game tile as a bitmap icon scaled inside the view, minus an overlap strip on the right
 * and bottom. `bind` supplies the tile and icon factory, `theme` chooses the background and
 * `state` sets enabled, activated and dimming. All three feed the tile key that `TileStore`
 * returns for tile, theme and clickability. `onDraw` rebuilds `cachedBitmap` from that key when
 * the cache is cleared, a refresh or size override is pending, or the view is sized and resizing
 * is allowed. Clicks reach `tileClickListener` only in the Clickable state.
 */
package com.jalralix.threetiles.game.view.fieldview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.jalralix.threetiles.content.data.TilePosition
import com.jalralix.threetiles.content.tile.Tile
import com.jalralix.threetiles.game.vm.state.TileState
import com.jalralix.threetiles.theme.Theme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.ceil
import tile.master.connect.matching.game.R
import tileicons.TileIconFactory
import tilestore.TileStore
import viewutils.ViewStyler

@AndroidEntryPoint
class TileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    @Inject
    lateinit var tileStore: TileStore

    var fieldPosition: TilePosition? = null

    var tile: Tile? = null
        private set

    var theme: Theme? = null
        set(value) {
            // Only a real change to a non-null theme restyles the view and drops the cached icon,
            // because the icon key depends on the theme.
            if (value != field && value != null) {
                val backgroundRes = when (value) {
                    Theme.Halloween -> R.drawable.tile_bg_halloween
                    Theme.Xmas -> R.drawable.tile_bg_blue
                    else -> R.drawable.tile_bg
                }
                ViewStyler.applyBackground(this, backgroundRes)
                cachedBitmap = null
                invalidate()
            }
            field = value
        }

    var state: TileState = TileState.Clickable
        set(value) {
            // Runs before `field` is updated so `applyState` can compare the old and new values.
            applyState(
                oldState = field,
                newState = value
            )

            field = value
        }

    private var cachedBitmap: Bitmap? = null

    private fun applyState(
        oldState: TileState?,
        newState: TileState
    ) {
        // Until a theme is set no key can be built, so state styling waits for a theme.
        theme ?: return
        if (oldState == newState) return
        isEnabled = newState == TileState.Clickable
        isActivated = newState != TileState.Deactivated
        dimPaint = if (newState == TileState.Deactivated) {
            // Integer division gives alpha 51, so a deactivated icon is drawn at about 20%
            // opacity.
            Paint().apply { alpha = 255 / 5 }
        } else {
            null
        }
        if (oldState != null) {
            val oldKey = tile?.let { getTileKey(it, oldState) }
            val newKey = tile?.let { getTileKey(it, newState) }
            // The key only depends on clickability, so moving between two non-clickable states
            // keeps the cached icon.
            if (oldKey != newKey) {
                cachedBitmap = null
            }
        }
    }


    private var tileIconFactory: TileIconFactory? = null
    private var sized = false
    var iconRefreshRequested = false
    var iconSizeOverride: Int? = null
    var dimPaint: Paint? = null

    /**
     * Read from resources on every access and rounded up, so 2.3 px becomes 3.
     */
    private val tileOverlap: Int
        get() = computeTileOverlap(context)

    /**
     * Defaults to a no-op so callers never need a null check.
     */
    var tileClickListener: (TilePosition) -> Unit = NoOpTileClickListener

    object NoOpTileClickListener : (TilePosition) -> Unit {
        override fun invoke(p1: TilePosition) { }
    }

    init {
        setOnClickListener {
            // Clicks are forwarded only when clickable and placed on the field.
            if (state == TileState.Clickable) {
                fieldPosition?.let { tileClickListener(it) }
            }
        }

        setBackgroundResource(R.drawable.tile_bg)
        outlineProvider = null
        applyState(null, state)
    }

    /**
     * Width minus overlap, never below 1, so a zero-width view still requests a 1 px icon.
     */
    private val iconSize: Int
        get() = (width - tileOverlap).coerceAtLeast(1)

    private fun getTileKey(tile: Tile, newState: TileState): String? {
        val clickable = newState == TileState.Clickable

        val theme = this.theme ?: return null

        return tileStore.getTileKey(tile, theme, clickable)
    }

    fun setIconSize(newSize: Int) {
        // With newSize 100 and overlap 3 the requested width is 97. No override is stored if the
        // cached bitmap is already 97 px wide.
        val diff = newSize - tileOverlap

        if (cachedBitmap == null || diff != cachedBitmap!!.width) {
            iconSizeOverride = diff
        }

        invalidate()
    }

    fun requestIconRefresh() {
        iconRefreshRequested = true
    }

    private fun createIconBitmap(): Bitmap? {
        val key = getTileKey(tile ?: return null, state) ?: return null
        // An override can only enlarge the icon: with iconSize 97, an override of 120 gives 120,
        // but 80 gives 97.
        val size = maxOf(iconSizeOverride ?: iconSize, iconSize)
        return tileIconFactory?.createIcon(key, size)
    }

    /**
     * Clears the translation and allows icon resizing again.
     */
    fun resetPosition() {
        translationX = 0f
        translationY = 0f
        iconResizeAllowed = true
    }

    fun bind(tile: Tile, tileIconFactory: TileIconFactory) {
        this.tile = tile
        this.tileIconFactory = tileIconFactory

        cachedBitmap = null
    }

    var iconResizeAllowed = true

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (tile == null) return

        // Once sized and with resizing allowed, every draw rebuilds the icon. The one-shot refresh
        // and override flags are cleared after use.
        if (cachedBitmap == null || (sized && iconResizeAllowed) || iconRefreshRequested || iconSizeOverride != null) {
            cachedBitmap = createIconBitmap()
            iconSizeOverride = null
            iconRefreshRequested = false
        }

        bounds.apply {
            left = 0
            right = width - tileOverlap
            top = 0
            bottom = height - tileOverlap
        }

        cachedBitmap?.apply {
            // A null source rect scales the whole bitmap into `bounds`. A null `dimPaint` draws it
            // fully opaque.
            canvas.drawBitmap(this, null, bounds, dimPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        sized = true
    }

    private val bounds = Rect()

    companion object {

        fun computeTileOverlap(context: Context): Int =
            ceil(
                context.resources
                    .getDimension(R.dimen.game_tile_overlap)
            ).toInt()
    }
}
