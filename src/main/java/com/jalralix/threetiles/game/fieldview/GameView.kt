/*
 * Shows a layered tile field above a tray and keeps both in step with the game model. Each
 * GameChange passed to applyChange first updates the field TileMap and the tray list, then starts
 * animators built on the shared layoutHelper. When those animators finish, they call
 * startTrayAnimations, notifyTouchState and relayoutIfNeeded, and report taps, tile removals and
 * tray touch state as GameEvents to gameEventsListener. onMeasure derives one square tile size
 * from the layer sizes and the free space, and onLayout places the tray, the layers and every
 * visible item using the same helper.
 */
package com.jalralix.threetiles.game.fieldview

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.jalralix.threetiles.R
import com.jalralix.threetiles.content.data.TileLayer
import com.jalralix.threetiles.content.data.TileMap
import com.jalralix.threetiles.content.data.TilePosition
import com.jalralix.threetiles.content.tile.Tile
import common.ui.animation.ext.bindTo
import common.ui.animation.ext.safeCancel
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import app.di.AppConfig
import tiles.app.core.game.field.CollapseCompletion
import tiles.app.core.game.field.FieldItemMapper
import tiles.app.core.game.field.FieldLayout
import tiles.app.core.game.field.TileView
import tiles.app.core.game.field.animation.CollapseAnimator
import tiles.app.core.game.field.animation.CollapseEndListener
import tiles.app.core.game.field.animation.CollapseUpdateListener
import tiles.app.core.game.field.animation.FieldAnimator
import tiles.app.core.game.field.animation.FieldAnimatorEnd
import tiles.app.core.game.field.animation.FieldAnimatorUpdate
import tiles.app.core.game.field.animation.ItemAnimationEndListener
import tiles.app.core.game.field.animation.ItemAnimator
import tiles.app.core.game.field.animation.MoveEndListener
import tiles.app.core.game.field.animation.MoveToTrayAnimator
import tiles.app.core.game.field.animation.ShuffleAnimator
import tiles.app.core.game.field.animation.ShuffleEndListener
import tiles.app.core.game.field.animation.TileAnimator
import tiles.app.core.game.field.animation.TilePlaceListener
import tiles.app.core.game.field.item.FieldItem
import tiles.app.core.game.field.item.TrayItem
import tiles.app.core.game.field.layout.FieldLayerInfo
import tiles.app.core.game.field.layout.FieldLayoutHelper
import tiles.app.core.game.field.layout.TileIconFactory
import tiles.app.core.game.model.CellAddedChange
import tiles.app.core.game.model.CellAppearChange
import tiles.app.core.game.model.CellsAddedChange
import tiles.app.core.game.model.CellsHintChange
import tiles.app.core.game.model.CollapseTilesChange
import tiles.app.core.game.model.GameChange
import tiles.app.core.game.model.GameEvent
import tiles.app.core.game.model.TileClickEvent
import tiles.app.core.game.model.TileFromTrayChange
import tiles.app.core.game.model.TileRemovedEvent
import tiles.app.core.game.model.TileShuffleChange
import tiles.app.core.game.model.TileState
import tiles.app.core.game.model.TouchChange
import tiles.app.core.game.model.TrayChange
import tiles.app.core.game.model.TrayRemoveChange
import tiles.app.core.util.AnimatorCleanupListener
import timber.log.Timber
import unnamed.TileMoveCallback

/**
 * The tray background inflated in init must stay child 0, because CellAddedChange removes every
 * child from index 1 on.
 */
class GameView(context: Context, attrs: AttributeSet?) : FieldLayout(context, attrs, 0) {

  /**
   * Set on each TileView made by createTileView, so injection must happen before the first
   * CellAddedChange.
   */
  @Inject
  lateinit var tileIconFactory: TileIconFactory

  /**
   * Its debugMode flag gates the Timber logging in logEvent and applyChange.
   */
  @Inject
  lateinit var appConfig: AppConfig

  /**
   * Written by CellAddedChange and TrayChange; this class never reads it.
   */
  var trayLevel = 0

  /**
   * A null cell means no tile, which is also how addCell marks a tile that has left the field.
   */
  val field = TileMap<FieldItem>()
  /**
   * List order is slot order; positions here are the indexes passed to trayItemBounds and
   * setBackgroundAndInsets.
   */
  val tray = LinkedList<TrayItem>()
  val layerInfo = FieldLayerInfo()

  /**
   * The default does nothing, so events are dropped until a listener is assigned.
   */
  var gameEventsListener: (GameEvent) -> Unit = { }

  /**
   * Holds only the intro animator started by CellAddedChange; onDetachedFromWindow cancels
   * whatever is still here.
   */
  val animators = LinkedList<Animator>()

  /**
   * Read from styleable index 0 and false when no attributes are given; onMeasure also uses it to
   * choose compactMaxTileSize.
   */
  val skipAnimations: Boolean

  val layoutHelper: FieldLayoutHelper
  /**
   * Every animator below is built on layoutHelper, and the shuffle and move-to-tray animators also
   * reuse tileAnimator, so the helpers must be created in this order.
   */
  val itemAnimator: ItemAnimator
  val collapseAnimator: CollapseAnimator
  val tileAnimator: TileAnimator
  val shuffleAnimator: ShuffleAnimator
  val moveToTrayAnimator: MoveToTrayAnimator
  val fieldAnimator: FieldAnimator

  init {
    // attachToRoot is true, so the inflated background becomes child 0, which the next line reads.
    LayoutInflater.from(context).inflate(tile.master.connect.matching.game.R.layout.view_tile_tray_bg, this, true)
    val trayView = getChildAt(0)

    skipAnimations = if (attrs != null) {
      val ta = context.obtainStyledAttributes(attrs, R.styleable.GameView, 0, 0)
      val skipAnimations = ta.getBoolean(0, false)
      ta.recycle()
      skipAnimations
    } else {
      false
    }

    // Created after skipAnimations because the helper takes the flag.
    layoutHelper = FieldLayoutHelper(this, trayView, skipAnimations)
    itemAnimator = ItemAnimator(layoutHelper)
    collapseAnimator = CollapseAnimator(layoutHelper)
    tileAnimator = TileAnimator(layoutHelper)
    shuffleAnimator = ShuffleAnimator(layoutHelper, tileAnimator)
    moveToTrayAnimator = MoveToTrayAnimator(layoutHelper, tileAnimator)
    fieldAnimator = FieldAnimator(layoutHelper)
  }

  /**
   * Does nothing while any tray item reports hidden; a later completion call requests the layout
   * instead.
   */
  fun relayoutIfNeeded() {
    val anyHidden = tray.any { trayItem -> trayItem.isHidden() }
    if (!anyHidden) {
      requestLayout()
    }
  }

  fun logEvent(event: GameEvent) {
    if (appConfig.debugMode) {
      Timber.d("Event=$event  tray=$tray")
    }
  }

  /**
   * fieldPosition is null for tray tiles; the view is added as a child, so it is measured and laid
   * out with the rest.
   */
  fun createTileView(tile: Tile, fieldPosition: TilePosition?, state: TileState): TileView {
    return TileView(context).also { tileView ->
      tileView.layoutParams = ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT)
      tileView.tile = tile
      tileView.iconFactory = tileIconFactory
      tileView.cachedIcon = null
      tileView.setState(state)
      tileView.setFieldPosition(fieldPosition)
      tileView.setTileClickListener(::onTileClicked)

      addView(tileView)
    }
  }

  /**
   * Drops taps on hidden items; a position with no item still sends an event, since
   * null?.isHidden() != true is true.
   */
  private fun onTileClicked(position: TilePosition) {
    val item = field[position]
    if (item?.isHidden() != true) {
      val event = TileClickEvent(position)
      logEvent(event)
      gameEventsListener(event)
    }
  }

  /**
   * Aligns each tray item with its slot, animating only those whose offset or scale differs. It
   * keeps the animator with the longest child duration, and since the test is >=, a later item
   * wins a tie.
   */
  fun startTrayAnimations(
      isRepeat: Boolean = false) {
    var longestAnimation: Animator? = null
    var longestAnimationTime = 0L
    tray.forEachIndexed { i, item ->
      val to = layoutHelper.trayItemBounds(tray, i, null)
      val view = item.view

      if (tileAnimator.hasChange(tileAnimator.offsetTo(item, to)) ||
          tileAnimator.hasChange(tileAnimator.scaleTo(item, to))) {
        val animator = tileAnimator.animate(item, to, TileAnimator.Type.Align) { view.invalidate() }
        // maxOf throws on an empty list, so animators without children are skipped.
        if (!animator.childAnimations.isEmpty()) {
          val animationTime = animator.childAnimations.maxOf { it.duration }
          if (animationTime >= longestAnimationTime) {
            longestAnimationTime = animationTime
            longestAnimation = animator
          }
        }
      }
    }

    val animation = longestAnimation

    // Only the longest animator gets this listener; if no item needed moving, none of the end
    // steps below run.
    animation?.addListener(object : Animator.AnimatorListener {
      override fun onAnimationEnd(animator: Animator) {
        // The first pass starts one repeat pass to re-align items still off their slot; the repeat
        // does not start another.
        if (!isRepeat) {
          startTrayAnimations(true)
        }
        notifyTouchState()
        relayoutIfNeeded()
      }

      override fun onAnimationRepeat(animator: Animator) {}
      override fun onAnimationCancel(animator: Animator) {}
      override fun onAnimationStart(animator: Animator) {}
    })
  }

  /**
   * Data is changed synchronously, and visual work is left to animators and their completion
   * callbacks.
   */
  fun applyChange(change: GameChange) {
    if (appConfig.debugMode) {
      Timber.d("Change=$change  tray=$tray")
    }

    when (change) {
      is CellAddedChange -> {
        // Child 0 is the tray background, so this clears every tile view left from an earlier
        // field.
        val childViewCount = childCount - 1
        if (childViewCount > 0) {
          removeViews(1, childViewCount)
        }

        val tiles = change.tiles
        val hint = change.trayTiles

        trayLevel = change.trayLevel
        field.layers.clear()
        tray.clear()

        // For example, layers of 7x8 and 6x7 give max(56, 42) = 56.
        var maxLayerCells = 0
        for (layer in tiles.layers) {
          maxLayerCells = max(maxLayerCells, layer.width * layer.height)
        }
        layerInfo.maxLayerCells = maxLayerCells

        // copy the layer structure of the tile map, turning every tile into a field item
        val mapper = FieldItemMapper(this, tiles)
        // Layer indexes in field match those in tiles, which keeps TilePosition values valid in
        // both.
        tiles.layers.forEachIndexed { layerIndex, layer ->
          val fieldLayer = TileLayer<FieldItem>(layer.width, layer.height)
          field.addLayer(fieldLayer)
          layer.cells.forEachIndexed { columnIndex, column ->
            column.forEachIndexed { rowIndex, tile ->
              if (tile != null) {
                fieldLayer.set(columnIndex, rowIndex, mapper.invoke(layerIndex, columnIndex, rowIndex, tile))
              }
            }
          }
        }

        // trayTiles may be null; each entry becomes a tray item with no field position that is not
        // marked as a hint.
        hint?.forEachIndexed { index, item ->
          val view = createTileView(item.tile, null, TileState.Clickable)
          layerInfo.setBackgroundAndInsets(view, tiles, index)
          tray.add(TrayItem(item.tile, view, item.isBlocked, false))
        }

        if (!skipAnimations) {
          // A single progress value from 0 to 1 over 250 ms drives the whole field through
          // FieldAnimatorUpdate.
          val animator = ValueAnimator.ofFloat(0.0F, 1.0F).apply {
            duration = 250L
            interpolator = AccelerateDecelerateInterpolator()
          }

          // Applying progress 0 first keeps tiles from showing at full state before the first
          // update frame.
          fieldAnimator.applyAnimation(field, tray, 0.0F)
          animator.addUpdateListener(FieldAnimatorUpdate(fieldAnimator, field, tray))
          animator.addListener(FieldAnimatorEnd(fieldAnimator, field, tray))
          animator.start()

          // Kept so a detach can cancel it; AnimatorCleanupListener is attached for when it ends.
          animators += animator
          animator.addListener(AnimatorCleanupListener(animators, animator))
        }

        if (tray.isNotEmpty()) {
          notifyTouchState()
        }
      }
      is CellAppearChange -> {
        addCell(change, false)
      }
      is CollapseTilesChange -> {
        // Precondition: change.from must match a tray id with at least two items after it, or
        // indexOfFirst gives -1 and subList throws.
        val startIndex = tray.indexOfFirst { trayItem -> trayItem.id == change.from }
        val items = tray.subList(startIndex, startIndex + 3)
        // subList is a live view of tray, so the copy keeps the three collapsing items fixed if
        // the tray changes before the end.
        val itemsCopy = items.toList()

        val completion = CollapseCompletion(itemsCopy, this)
        val collapseAnimations = itemsCopy.mapIndexed { index, item ->
          ValueAnimator.ofFloat(1.0F, 1.3F, 0.0F).apply {
            duration = 250L
            startDelay = (index * 25).toLong()
            interpolator = FastOutLinearInInterpolator()
            addUpdateListener(CollapseUpdateListener(item))
            bindTo(item)
          }
        }
        val collapseSet = AnimatorSet()
        collapseSet.playTogether(collapseAnimations)
        // The completion runs once, when the whole set ends, not once per item.
        collapseSet.addListener(CollapseEndListener(completion))
        collapseSet.start()
        notifyTouchState()
      }
      is TileFromTrayChange -> {
        val position = change.position
        // Throws if no tray item has the id; findLast takes the newest of duplicate ids.
        val hintItem = tray.findLast { it.id == change.id }!!
        tray.remove(hintItem)
        val item = FieldItem(change.tile, hintItem.view)
        item.view.setFieldPosition(position)
        // The field holds the tile before the animation starts, so later changes can find it at
        // this position.
        field[position] = item

        val moveBackCompletion = TileMoveCallback(1, this, hintItem, change)
        val moveCompletion = TileMoveCallback(0, item, change, this)

        // move back to the field while shrinking past the target size, then settle at the field tile size
        val view = item.view
        val bounds = moveToTrayAnimator.layoutHelper.fieldItemBounds(item.position, null)
        val moveAnimator = moveToTrayAnimator.tileAnimator.animate(item, bounds, TileAnimator.Type.MoveToTray)
        val startScale = view.width.toFloat() / view.measuredWidth
        // For example, a 100 px view going to an 80 px cell gives endScale 0.8 and midScale 0.56.
        val endScale = bounds.width().toFloat() / view.width
        val midScale = 0.7F * endScale
        val scaleAnimator = moveToTrayAnimator.createScaleAnimator(view, startScale, midScale)
        scaleAnimator.duration = 300L
        scaleAnimator.interpolator = LinearInterpolator()
        scaleAnimator.addListener(TilePlaceListener(moveBackCompletion, view, bounds))
        val settleAnimator = moveToTrayAnimator.createScaleAnimator(view, midScale, endScale)
        settleAnimator.duration = 200L
        settleAnimator.interpolator = FastOutSlowInInterpolator()
        val moveSet = AnimatorSet()
        // The move and the 300 ms shrink start together, and the 200 ms settle starts once the
        // move animator ends.
        moveSet.play(moveAnimator).with(scaleAnimator).before(settleAnimator)
        moveSet.bindTo(item)
        moveSet.addListener(MoveEndListener(moveCompletion))
        moveSet.start()

        // The remaining tray items close the gap left by the removed tile.
        startTrayAnimations(false)
        notifyTouchState()
      }
      is TrayRemoveChange -> {
        // The iterator's remove lets matching items be dropped during the loop; their views are
        // not removed here.
        val trayIterator = tray.iterator()
        while (trayIterator.hasNext()) {
          val item = trayIterator.next()
          if (change.ids.contains(item.id)) {
            trayIterator.remove()
          }
        }
      }
      is CellsHintChange -> {
        // Each cell goes through addCell as a hint, so its tray item gets isHint true.
        change.cells.forEach { cell ->
          addCell(cell, true)
        }
      }
      is CellsAddedChange -> {
        change.cells.forEach { cell ->
          addCell(cell, false)
        }
      }
      is TileShuffleChange -> {
        val tileViews = field.asMap()
        // Views are looked up by their old position in tileViews, and transitions whose source is
        // not found are skipped.
        change.transitions.forEach { transition ->
          val (from, to) = transition
          val tileView = tileViews[from] ?: return@forEach
          field[to] = tileView
          tileView.view.setFieldPosition(to)
          tileView.view.setState(if (transition.isClickable) TileState.Clickable else TileState.NotClickable)
          // The background and insets depend on the new position, so they are set after field[to]
          // is written.
          layerInfo.setFieldBackgroundAndInsets(tileView.view, field, to)
        }

        val endCompletion = {
          relayoutIfNeeded()
          notifyTouchState()
          Unit
        }
        var lastAnimator: Animator? = null
        // Only the last transition's animator gets ShuffleEndListener, so relayout and touch
        // notification follow it; with no transitions neither runs.
        for (transition in change.transitions) {
          val (from, to) = transition
          val tileView = tileViews[from] ?: continue
          val bounds = shuffleAnimator.layoutHelper.fieldItemBounds(to, null)
          lastAnimator = shuffleAnimator.tileAnimator.animate(tileView, bounds, TileAnimator.Type.Shuffle)
        }
        lastAnimator?.addListener(ShuffleEndListener(endCompletion))
      }
      is TrayChange -> {
        val newLevel = change.level
        if (newLevel != trayLevel) {
          trayLevel = newLevel
        }
      }
    }
  }

  /**
   * Moves the field tile at change.position into the tray, or returns silently when that cell is
   * empty.
   */
  fun addCell(change: CellAppearChange, isHint: Boolean) {
    val position = change.position
    val fieldItem = field[position] ?: return
    val item = TrayItem(fieldItem.tile, fieldItem.view, change.isBlocked, isHint)
    field[position] = null

    // Neighbours freed by the removal become clickable.
    change.neighbors?.forEach { pos ->
      field[pos]?.view?.setState(TileState.Clickable)
    }

    fieldItem.view.setState(TileState.Clickable)

    // Inserts after the last tray item whose id equals change.index. For example, ids [a, b, b, c]
    // with index b give 3; no match gives -1 + 1 = 0, and a null index gives 0.
    val index = change.index?.let { desiredIndex ->
      val indexOfId = tray.indexOfLast { it.id == desiredIndex }
      indexOfId + 1
    } ?: 0
    // index is at most tray.size, and the equal case appends.
    if (index >= tray.size) {
      tray.add(item)
    } else {
      tray.add(index, item)
    }

    // The insert shifts later indexes, so every tray item's background is recomputed.
    tray.forEachIndexed { trayIndex, trayItem ->
      layerInfo.setBackgroundAndInsets(trayItem.view, field, trayIndex)
    }

    val from = layoutHelper.trayItemBounds(tray, index, null)
    tileAnimator.animate(item, from, TileAnimator.Type.MoveToTray)

    // Runs when the scale animator ends, then reports the tile's original field position.
    val completion = {
      val view = item.view
      view.isInTray = true
      view.invalidate()
      startTrayAnimations()
      notifyTouchState()
      relayoutIfNeeded()

      val event = TileRemovedEvent(position)
      logEvent(event)
      gameEventsListener(event)
    }

    // pop the tile up while it flies into the tray, then settle at the tray slot size
    val scale = from.width().toFloat() / item.view.width
    // For example, a 60 px slot and a 100 px view give scale 0.6, with keyframes 1.0, 0.48, 1.02
    // and 0.6.
    val scaleAnimator = itemAnimator.createScaleAnimator(item.view, 1.0F, 0.8F * scale, 1.7F * scale, scale)
    scaleAnimator.duration = 300L
    scaleAnimator.interpolator = LinearInterpolator()
    scaleAnimator.bindTo(item)
    scaleAnimator.addListener(ItemAnimationEndListener(completion))
    scaleAnimator.start()

    startTrayAnimations(false)
    notifyTouchState()
  }

  /**
   * Maps each tray id to its hidden flag; with duplicate ids, associate keeps the last one.
   */
  fun notifyTouchState() {
    val state = tray.associate { it.id to it.isHidden() }
    val event = TouchChange(state)
    logEvent(event)
    gameEventsListener(event)
  }

  /**
   * Releases every field and tray item and cancels the tracked animators.
   */
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    field.layers.forEach { tileLayer ->
      tileLayer.cells.forEach { cell ->
        cell.forEach { cellItem ->
          cellItem?.release()
        }
      }
    }
    tray.forEach { trayItem -> trayItem.release() }

    animators.forEach { it.safeCancel() }
    animators.clear()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    val helper = layoutHelper
    val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
    val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
    val trayView = helper.trayView
    // A width of 0 or more is a fixed size and is measured EXACTLY; MATCH_PARENT and WRAP_CONTENT
    // are negative and get AT_MOST the view size.
    val trayWidth = trayView.layoutParams.width
    val trayWidthSpec = if (trayWidth >= 0) {
      View.MeasureSpec.makeMeasureSpec(trayWidth, View.MeasureSpec.EXACTLY)
    } else {
      View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.AT_MOST)
    }
    val trayHeight = helper.trayView.layoutParams.height
    trayView.measure(
        trayWidthSpec,
        if (trayHeight >= 0) {
          View.MeasureSpec.makeMeasureSpec(trayHeight, View.MeasureSpec.EXACTLY)
        } else {
          View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.AT_MOST)
        })

    if (field.layerCount != 0) {
      // find the largest layer size and count the layers, from that layer down, whose parity
      // matches the layer below them; each of those is laid out with an extra layer offset
      var maxColumns = 0
      var columnShifts = 0
      var maxRows = 0
      var rowShifts = 0
      // Walks from the top layer down to layer 0. For layer 0 there is no lower layer, and -1 % 2
      // is -1, which no width or height parity matches.
      var index = field.layers.size - 1
      if (index >= 0) {
        while (true) {
          val below = index - 1
          val layer = field.layers[index]
          val lowerLayer = field.layers.getOrNull(below)
          val columns = layer.width
          // A strictly larger width becomes the new maximum and restarts its shift count; an equal
          // width keeps counting.
          if (columns > maxColumns) {
            columnShifts = 0
            maxColumns = columns
          }
          if (columns % 2 == (lowerLayer?.width ?: -1) % 2) {
            columnShifts++
          }
          val rows = layer.height
          if (rows > maxRows) {
            maxRows = rows
            rowShifts = 0
          }
          if (rows % 2 == (lowerLayer?.height ?: -1) % 2) {
            rowShifts++
          }
          if (below < 0) {
            break
          }
          index = below
        }
      }

      // For example, offset 4, 7 columns, width 500 and 1 shift give (24 + 500 - 4) / 7 = 74 with
      // integer division.
      val tileWidth = (helper.layerOffset() * (maxColumns - 1) + helper.availableWidth() -
          helper.layerOffset() * columnShifts) / maxColumns
      val tileHeight = (helper.layerOffset() * (maxRows - 1) + helper.availableHeight() -
          helper.layerOffset() * rowShifts) / maxRows
      // The fitted size is capped by the compact or normal maximum, depending on skipAnimations.
      helper.tileSize = min(
          tileWidth,
          min(tileHeight, if (helper.skipAnimations) helper.compactMaxTileSize else helper.maxTileSize))
      // Hidden items are not measured.
      val tileWidthSpec = View.MeasureSpec.makeMeasureSpec(helper.tileSize, View.MeasureSpec.EXACTLY)
      val tileHeightSpec = View.MeasureSpec.makeMeasureSpec(helper.tileSize, View.MeasureSpec.EXACTLY)
      field.layers.forEach { tileLayer ->
        tileLayer.cells.forEach { cell ->
          cell.forEach { cellItem ->
            if (cellItem != null && !cellItem.isHidden()) {
              cellItem.view.measure(tileWidthSpec, tileHeightSpec)
            }
          }
        }
      }
    }

    if (tray.isNotEmpty()) {
      // Tray tiles are square at trayTileSize, separate from the field tile size.
      val traySpec = View.MeasureSpec.makeMeasureSpec(helper.trayTileSize(), View.MeasureSpec.EXACTLY)
      for (item in tray) {
        if (!item.isHidden()) {
          item.view.measure(traySpec, traySpec)
        }
      }
    }
  }

  override fun onLayout(
      layoutChanged: Boolean,
      l: Int,
      t: Int,
      r: Int,
      b: Int) {
    val helper = layoutHelper
    // The tray is centred horizontally and pinned to the bottom edge.
    val trayLeft = ((helper.container.measuredWidth - helper.trayView.measuredWidth) / 2.0F).roundToInt()
    val trayRight = helper.trayView.measuredWidth + trayLeft
    val trayBottom = helper.container.measuredHeight
    val trayTop = trayBottom - helper.trayView.measuredHeight
    helper.trayView.layout(trayLeft, trayTop, trayRight, trayBottom)

    // Neighbouring tiles overlap by layerOffset, so a layer spans width * step + layerOffset. For
    // example, 7 * (74 - 4) + 4 = 494.
    val step = helper.tileSize - helper.layerOffset()
    // Rects are reused when the layer count is unchanged, and rebuilt otherwise.
    if (helper.layerBoundsList.size == field.layerCount) {
      helper.layerBoundsList.forEach { it.setEmpty() }
    } else {
      helper.layerBoundsList.clear()
      val layerCount = field.layerCount
      for (i in 0 until layerCount) {
        helper.layerBoundsList.add(Rect())
      }
    }

    // the first layer is centered above the tray, every next layer is centered on the previous one
    helper.fieldBounds.set(Int.MAX_VALUE, Int.MAX_VALUE, 0, 0)
    // fieldBounds starts inverted, so the first layer's min and max values replace it.
    field.layers.forEachIndexed { index, layer ->
      val layerWidth = layer.width * step + helper.layerOffset()
      val layerHeight = layer.height * step + helper.layerOffset()
      val bounds = helper.layerBoundsList[index]
      if (index == 0) {
        bounds.left = (helper.availableWidth() - layerWidth) / 2 + helper.contentLeft()
        bounds.top = (helper.availableHeight() - helper.trayView.measuredHeight - layerHeight) / 2 +
            helper.contentTop()
        bounds.right = bounds.left + layerWidth
        bounds.bottom = bounds.top + layerHeight
      } else {
        val previousBounds = helper.layerBoundsList[index - 1]
        val previousLayer = field.layers[index - 1]
        // For example, a 494 px layer under a 354 px one gives left 70 px in; if both widths share
        // parity, it shifts to 66.
        bounds.left = (previousBounds.width() - layerWidth) / 2 + previousBounds.left
        if (previousLayer.width % 2 == layer.width % 2) {
          bounds.left = bounds.left - helper.layerOffset()
        }
        bounds.top = (previousBounds.height() - layerHeight) / 2 + previousBounds.top
        if (previousLayer.height % 2 == layer.height % 2) {
          bounds.top = bounds.top - helper.layerOffset()
        }
        bounds.right = bounds.left + layerWidth
        bounds.bottom = bounds.top + layerHeight
      }
      helper.fieldBounds.left = min(helper.fieldBounds.left, bounds.left)
      helper.fieldBounds.right = max(helper.fieldBounds.right, bounds.right)
      helper.fieldBounds.top = min(helper.fieldBounds.top, bounds.top)
      helper.fieldBounds.bottom = max(helper.fieldBounds.bottom, bounds.bottom)
    }

    // Moves every layer together so the union of all layer bounds is centred in the content area.
    val dx = (helper.availableWidth() - helper.fieldBounds.width()) / 2 + helper.contentLeft() -
        helper.fieldBounds.left
    val dy = (helper.availableHeight() - helper.fieldBounds.height()) / 2 + helper.contentTop() -
        helper.fieldBounds.top
    helper.layerBoundsList.forEach { it.offset(dx, dy) }

    field.layers.forEach { tileLayer ->
      tileLayer.cells.forEach { cell ->
        cell.forEach { cellItem ->
          if (cellItem != null && !cellItem.isHidden()) {
            val view = cellItem.view
            // Clears translations left by animations so the laid-out position is the final one.
            view.translationX = 0.0F
            view.translationY = 0.0F
            view.positionApplied = true
            cellItem.view.setFieldPosition(cellItem.position)
            // tmpRect is reused for each item, so the rect is read right away and not kept.
            val rect = helper.fieldItemBounds(cellItem.position, helper.tmpRect)
            cellItem.view.layout(rect.left, rect.top, rect.right, rect.bottom)
          }
        }
      }
    }

    tray.forEachIndexed { index, item ->
      if (!item.isHidden() && !item.isRemoving) {
        val view = item.view
        view.translationX = 0.0F
        view.translationY = 0.0F
        view.positionApplied = true
        val rect = helper.trayItemBounds(tray, index, helper.tmpRect)
        view.layout(rect.left, rect.top, rect.right, rect.bottom)
      }
    }
  }
}
