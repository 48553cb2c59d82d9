/*
 * Draws one game tile as stacked bitmaps: a background chosen by tile category, a themed icon, a
 * disabled mask when the state is not clickable, and the same mask again as a fading overlay.
 * Assigning tile, theme or state calls refreshAssets, which resolves asset paths and drops any
 * cached bitmap whose path changed. onDraw then loads the missing bitmaps at the current width, or
 * at a forced size. A size change, forceIconResize or forceIconForViewSize makes the next draw
 * reload the bitmaps, and the two forced requests are cleared once that draw has run.
 */
package app.joker.animation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import com.jalralix.threetiles.content.data.TilePosition
import com.jalralix.threetiles.content.tile.Tile
import com.jalralix.threetiles.theme.Theme
import dagger.hilt.internal.UnsafeCasts
import app.game.model.CellState
import javax.inject.Inject
import kotlin.math.ceil
import kotlin.math.roundToInt
import app.tiles.BackgroundTileFactory
import app.tiles.TileIconFactory
import tiles.TileAssetResolver
import tiles.TileCategory

class TileView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : BaseComponentView(context, attrs, defStyleAttr) {

  @Inject
  lateinit var tileStore: TileAssetResolver

  @Inject
  lateinit var tileIconFactory: TileIconFactory

  @Inject
  lateinit var tileBackgroundFactory: BackgroundTileFactory

  var fieldPosition: TilePosition? = null
  /**
   * The setter refreshes on every assignment, even of the same tile, whereas theme skips the
   * refresh when the same instance is set again.
   */
  var tile: Tile? = null
    set(value) {
      field = value
      refreshAssets()
    }

  var theme: Theme? = null
    set(value) {
      if (field !== value) {
        field = value
        refreshAssets()
      }
    }

  var tileClickListener: (TilePosition) -> Unit = {}

  /**
   * The new value is stored before the equality check, so enabling and refreshing run only when
   * the state really changes.
   */
  var state: CellState = CellState.Clickable
    set(value) {
      val oldValue = field
      field = value

      if (oldValue == value) return

      isEnabled = value == CellState.Clickable
      refreshAssets()
    }

  /**
   * Used as a fraction of full opacity when the overlay mask is drawn, so values from 0 to 1 are
   * meaningful, and 0 hides the overlay.
   */
  var overlayAlpha: Float = 0F
    set(value) {
      field = value
      invalidate()
    }

  private val paint = Paint().apply { isFilterBitmap = true }
  private val alphaPaint = Paint().apply { isFilterBitmap = true }
  private val bitmapRect = Rect()

  private var tileAssetPath: String? = null
  private var tileBackgroundAssetPath: String? = null

  private var tileBitmap: Bitmap? = null
  private var tileBackgroundBitmap: Bitmap? = null
  private var bitmapDisabledTile: Bitmap? = null

  // Helper fields to understand in onDraw() whether we need to refresh the
  // bitmap of a given size or not
  private var sizeHasChanged = false
  private var imageHasBeenResized = false
  private var forcedSize: Int? = null

  var isImagesResizeAllowed = true

  /**
   * The icon area is the width minus the overlap margin, kept at least 1. For example, a width of
   * 100 gives 100 - 12 = 88, and a width of 0 gives 1.
   */
  private val tileSize: Int
    get() = (width - overlap(width)).coerceAtLeast(1)

  init {
    // Injection runs only once, and is skipped in the layout editor preview, where no component is
    // available.
    if (!isInEditMode && !injected) {
      injected = true
      (generatedComponent() as TileViewInjector).injectTileView(UnsafeCasts.unsafeCast(this))
    }

    // The state setter does not run for the initial value, so enabled is synced here by hand.
    isEnabled = state == CellState.Clickable

    // tile and theme are still null at this point, so this call returns at once. Assets are
    // resolved only after both are assigned.
    refreshAssets()
    // Clicks are forwarded only when a position is set. A tile without a position ignores taps.
    setOnClickListener { fieldPosition?.let { tileClickListener(it) } }
    // A null outline provider means the view casts no elevation shadow.
    outlineProvider = null
  }

  /**
   * Used resources:
   *
   * /assets/tile_backgrounds/tile_joker.svg
   * /assets/tile_backgrounds/tile_normal.svg
   * /assets/tile_backgrounds/tile_secret.svg
   */
  private fun resolveBackgroundPath(): String {
    return when (tile?.category) {
      TileCategory.Joker -> "tile_backgrounds/tile_joker.svg"
      TileCategory.Secret -> "tile_backgrounds/tile_secret.svg"
      else -> "tile_backgrounds/tile_normal.svg"
    }
  }

  /**
   * Does nothing until both theme and tile are set. A changed path nulls its bitmap so that onDraw
   * reloads it. An unchanged path keeps the cached bitmap and skips the invalidate.
   */
  private fun refreshAssets() {
    val theme = theme ?: return
    val tile = tile ?: return
    var shouldInvalidate = false

    val newTileAssetPath = tileStore.getAsset(tile, theme)
    if (tileAssetPath != newTileAssetPath) {
      tileAssetPath = newTileAssetPath
      tileBitmap = null
      shouldInvalidate = true
    }

    val newBackgroundAssetPath = resolveBackgroundPath()
    if (tileBackgroundAssetPath != newBackgroundAssetPath) {
      tileBackgroundAssetPath = newBackgroundAssetPath
      tileBackgroundBitmap = null
      shouldInvalidate = true
    }

    if (shouldInvalidate) invalidate()
  }

  /**
   * The forced size replaces the width for the next draw only, because onDraw clears it
   * afterwards.
   */
  fun forceIconForViewSize(viewSize: Int) {
    if (forcedSize == null || forcedSize != viewSize) {
      forcedSize = viewSize
      invalidate()
    }
  }

  /**
   * Makes the next draw reload every bitmap at the current size. The flag is cleared once that
   * draw has run.
   */
  fun forceIconResize() {
    imageHasBeenResized = true
  }

  fun getIconSize() = tileSize

  fun getTileOverlap() = overlap(width)

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    val tile = tile ?: return

    // Any of these reasons reloads all three bitmaps, even those already cached.
    val requiresImageResize =
      (sizeHasChanged && isImagesResizeAllowed) || imageHasBeenResized || forcedSize != null

    if (tileBitmap == null || requiresImageResize) {
      // The path is looked up again rather than read from the cached field. Without a theme it is
      // null, and the icon stays empty.
      val tileAssetPath = theme?.let { tileStore.getAsset(tile, it) }

      tileBitmap = tileAssetPath?.let {
        // Applies the same overlap inset as tileSize. For example, a forced size of 100 gives an
        // icon of 88, and a non-positive result skips the load.
        val iconSize = forcedSize?.let { size -> size - overlap(size) } ?: tileSize
        if (iconSize > 0) tileIconFactory.load(it, iconSize) else null
      }
    }

    if (tileBackgroundBitmap == null || requiresImageResize) {
      val backgroundPath = resolveBackgroundPath()
      // The background fills the whole view, with no overlap inset.
      val newSize = forcedSize ?: width
      if (newSize <= 0) {
        tileBackgroundBitmap = null
      } else {
        tileBackgroundBitmap = tileBackgroundFactory.loadBackground(backgroundPath, newSize)
      }
    }

    // The mask is derived from the background. If there is no background, the previous mask is
    // kept.
    if (bitmapDisabledTile == null || requiresImageResize) {
      tileBackgroundBitmap?.let {
        bitmapDisabledTile =
          tileBackgroundFactory.loadDisabledTileMask(it, resolveBackgroundPath())
      }
    }

    // Clearing these here makes the forced size and the forced resize apply to a single draw.
    forcedSize = null
    imageHasBeenResized = false

    tileBackgroundBitmap?.let {
      bitmapRect.left = 0
      bitmapRect.right = width
      bitmapRect.top = 0
      bitmapRect.bottom = height
      canvas.drawBitmap(it, null, bitmapRect, paint)
    }

    tileBitmap?.let {
      // The icon is drawn in the top-left area. This leaves an overlap strip along the right and
      // bottom edges where only the background shows.
      val adjustedWidth = width - getTileOverlap()
      val adjustedHeight = height - getTileOverlap()

      bitmapRect.left = 0
      bitmapRect.right = adjustedWidth
      bitmapRect.top = 0
      bitmapRect.bottom = adjustedHeight
      canvas.drawBitmap(it, null, bitmapRect, paint)
    }

    // Disabled tiles get the disabled mask drawn on top.

    if (state != CellState.Clickable) {
      bitmapDisabledTile?.let {
        bitmapRect.left = 0
        bitmapRect.right = width
        bitmapRect.top = 0
        bitmapRect.bottom = height
        canvas.drawBitmap(it, null, bitmapRect, paint)
      }
    }

    // The overlay reuses the disabled mask, drawn with the overlay alpha.
    val overlayMask = bitmapDisabledTile
    if (overlayMask != null && overlayAlpha > 0) {
      // For example, an overlayAlpha of 0.5 gives an alpha of 127.5, which rounds to 128.
      alphaPaint.alpha = (255 * overlayAlpha).roundToInt()

      bitmapRect.left = 0
      bitmapRect.right = width
      bitmapRect.top = 0
      bitmapRect.bottom = height
      canvas.drawBitmap(overlayMask, null, bitmapRect, alphaPaint)
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // Only marks the size change. The actual reload happens in onDraw, and only if
    // isImagesResizeAllowed is true then.
    sizeHasChanged = true
  }

  /**
   * Clears the translation offsets and allows image resizing again.
   */
  fun resetAnimatedValues() {
    translationX = 0f
    translationY = 0f
    isImagesResizeAllowed = true
  }

  companion object {

    val overlapFactor = 1f / 9f
    /**
     * Rounds up one ninth of the size. For example, 100 gives 11.11, which rounds up to 12.
     */
    fun overlap(viewSize: Int) = ceil(overlapFactor * viewSize).toInt()
  }
}
