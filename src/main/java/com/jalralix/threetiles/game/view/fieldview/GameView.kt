/*
 * A custom Android view group that shows a tile-matching board: tiles on the field in layers, a
 * tray row, and decor views laid over single tiles. Game changes come in through
 * onGameStateChanged and are queued in a channel. A coroutine feeds them one at a time to
 * applyChange, which sends each change type to a handler. Each handler updates the two on-screen
 * models, fieldItems and trayItems, places views through DepthAligner and starts animators that
 * all share one BoardLayout. Results go back to the model through gameEventsListener, most often
 * as the TraySyncEvent built by notifyTrayState. Decor views are taken from and returned to
 * ExtraViewPool through the update*Decor methods and detachExtraView.
 */
package com.jalralix.threetiles.game.view.fieldview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import app.di.AppConfig
import app.game.model.AppearanceCompleteEvent
import app.fieldview.GameViewInjector
import app.fieldview.TileItemSpawner
import app.fieldview.TrayMoveEndCallback
import app.fieldview.UndoMoveEndCallback
import app.game.model.CellState
import app.game.model.CollapseTilesChange
import app.game.model.FinishGameChange
import app.game.model.GameChange
import app.game.model.GameEvent
import app.game.model.GameFinishedEvent
import app.game.model.GameStartChange
import app.game.model.HintChange
import app.game.model.LevelPreparedChange
import app.game.model.MarkTilesForJalveVexChange
import app.game.model.MoveToTrayChange
import app.game.model.OpenSecretChange
import app.game.model.OpenStonesChange
import app.game.model.RemoveCollapsedTilesChange
import app.game.model.ReorderTrayChange
import app.game.model.ReviveChange
import app.game.model.ShuffleChange
import app.game.model.ShuffleCompleteEvent
import app.game.model.TileClickEvent
import app.game.model.TilesCollapsedEvent
import app.game.model.TrayExtensionChange
import app.game.model.TraySyncEvent
import app.game.model.UndoChange
import app.game.model.UndoCompleteEvent
import app.joker.animation.JokerDecorView
import app.joker.animation.TileView
import app.sound.SoundEffectPlayer
import app.mibero.ElevationPulseAnimator
import app.mibero.JokerAnimator
import app.mibero.JokerCollapseAnimator
import app.mibero.ResetAnimator
import app.mibero.StoneRemovalAnimator
import app.mibero.TileScaleAnimator
import app.mibero.TileShuffleAnimator
import app.mibero.TileTransformAnimator
import app.mibero.TrayFlightAnimator
import app.mibero.TranslationAnimation
import app.mibero.TransitionAnimator
import app.mibero.UndoMoveAnimator
import app.tiles.BoardLayout
import app.tiles.DepthAligner
import app.tiles.ExtraViewPool
import app.tiles.TileIconFactory
import com.jalralix.threetiles.content.data.TileMap
import com.jalralix.threetiles.content.data.TilePosition
import com.jalralix.threetiles.content.tile.Tile
import com.jalralix.threetiles.databinding.ViewTileTrayBgBinding
import com.jalralix.threetiles.game.view.JalveVexBgHolder
import com.jalralix.threetiles.game.view.JalveVexDecorView
import com.jalralix.threetiles.game.view.fieldview.view.EffectsView
import com.jalralix.threetiles.game.view.tray.changeTrayWidth
import com.jalralix.threetiles.game.view.view.StoneDecorView
import com.jalralix.threetiles.game.vm.state.StoneState
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.utils.animation.attachTo
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import com.jalralix.threetiles.utils.animation.maxDuration
import com.jalralix.threetiles.utils.view.setBackgroundResourceLite
import dagger.hilt.internal.UnsafeCasts
import game.fieldview.FieldViewItem
import game.fieldview.HintViewItem
import game.fieldview.TileItem
import game.rules.mapToAnimationData
import java.util.LinkedList
import javax.inject.Inject
import tile.master.connect.matching.game.R
import tiles.TileAssetResolver
import tiles.TileCategory
import tiles.isJoker
import tiles.isStone
import timber.log.Timber

/**
 * Keeps two models of what is on screen: fieldItems, keyed by board position, and trayItems, in
 * slot order. Every handler below changes these models first and then animates the views towards
 * the new state.
 */
class GameView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : Hilt_GameView(context, attrs, defStyleAttr) {

    init {
        // Injection runs once per instance. It is skipped in the layout editor, where isInEditMode
        // is true and no component is available.
        if (!isInEditMode && !injected) {
            injected = true
            (generatedComponent() as GameViewInjector).injectGameView(UnsafeCasts.unsafeCast<GameView>(this))
        }
    }

    @Inject
    lateinit var appConfig: AppConfig

    @Inject
    lateinit var extraViewCache: ExtraViewPool

    @Inject
    lateinit var soundEffectPlayer: SoundEffectPlayer

    @Inject
    lateinit var tileIconFactory: TileIconFactory

    @Inject
    lateinit var tileStore: TileAssetResolver

    /**
     * Inflated with attachToRoot set to true, so the tray background is already a child before any
     * tile view is added. This puts it ahead of all tiles in child order.
     */
    val trayViewBinding: ViewTileTrayBgBinding = ViewTileTrayBgBinding.inflate(
        LayoutInflater.from(context),
        this, true
    )

    /**
     * Must be assigned before any collapse, stone, reveal or finish change is applied, because
     * those handlers pass it to their animators.
     */
    lateinit var effectsView: EffectsView

    /**
     * Written by the start and tray-extension changes.
     */
    private var trayCapacity = 0

    /**
     * A position holds null once its tile has flown to the tray. Undo and shuffle fill positions
     * again.
     */
    val fieldItems = TileMap<FieldViewItem>()
    /**
     * The index in this list is the slot passed to alignTrayItem and computeBoundsInTray. Lookups
     * by id use the last match (findLast, indexOfLast, lastOrNull), so if ids repeat, the later
     * item wins.
     */
    private val trayItems = LinkedList<HintViewItem>()

    val tilePlacer = DepthAligner()

    /**
     * Gets every event produced by this view. The default does nothing, so events raised before a
     * listener is set are lost.
     */
    var gameEventsListener: (GameEvent) -> Unit = {}

    /**
     * Animators registered with attachTo, such as the start-of-game fill animation.
     * cancelAllAnimations stops them without firing their end listeners, and TrayAlignEndListener
     * removes an entry when its animator ends.
     */
    private val runningAnimators = LinkedList<Animator>()

    /**
     * Lazy, so resources are read on first draw. dispatchDraw moves the left edge of the
     * clipped-out strip this far left of the tray's right edge.
     */
    private val trayClipOffset by lazy {
        resources.getDimension(R.dimen.outside_tray) - resources.getDimension(R.dimen.margin)
    }

    /**
     * The initializer does not run the setter, so the tray image only gets a background once this
     * property is assigned.
     */
    var trayBgResId: Int = R.drawable.lotok_bg_1
        set(value) {
            // The value is stored before the background is applied, so the getter always returns
            // what is currently shown.
            field = value
            trayViewBinding.mainImage.setBackgroundResourceLite(value)
        }
    /**
     * Used to resolve assets for preloading and to style the tray tile views created at game
     * start.
     */
    var theme: Theme = Theme.Summer

    /**
     * Every listener added through doOnNextLayoutSafe is kept here, so clearLayoutListeners can
     * drop any that have not fired yet.
     */
    private val layoutChangeListeners = LinkedList<View.OnLayoutChangeListener>()

    /**
     * Shortcut for running the action after this view's own next layout.
     */
    fun doOnNextLayoutSafe(action: (View) -> Unit) {
        doOnNextLayoutSafe(this, action)
    }

    /**
     * Runs the action once, after the next layout of targetView. Unlike a plain listener, it is
     * tracked, so a restart or cancelAllAnimations removes it before it fires. A listener that has
     * already fired stays in the list until the list is cleared.
     */
    fun doOnNextLayoutSafe(targetView: View, action: (View) -> Unit) {
        val onLayoutChangeListener = LayoutOnceListener(targetView, action)
        layoutChangeListeners += onLayoutChangeListener
        targetView.addOnLayoutChangeListener(onLayoutChangeListener)
    }

    private val decorViewFactory = JalveVexBgHolder(context)
    /**
     * The one layout helper shared by onMeasure, onLayout and all the animators below. It is given
     * this view and the tray root.
     */
    private val boardLayout = BoardLayout(this, trayViewBinding.root)

    private val trayMoveAnimator = TrayFlightAnimator(boardLayout)
    private val stoneRemovalAnimator = StoneRemovalAnimator(boardLayout)
    /**
     * Gets the stone removal animator, so stones removed during a collapse animate the same way as
     * stones removed on their own.
     */
    private val collapseAnimator = JokerCollapseAnimator(boardLayout, stoneRemovalAnimator)
    private val tileAlignAnimator = TranslationAnimation(boardLayout)
    /**
     * Shuffle transitions and undo placement both reuse the same translation animator that aligns
     * tray items.
     */
    private val transitionAnimator = TransitionAnimator(boardLayout, tileAlignAnimator)
    private val placementAnimator = UndoMoveAnimator(boardLayout, tileAlignAnimator)
    private val fillAnimator = TileScaleAnimator(boardLayout)
    private val stoneRevealAnimator = TileTransformAnimator(boardLayout)
    private val resetAnimator = ResetAnimator(boardLayout)
    private val jokerCollapseAnimator = JokerAnimator(boardLayout)
    private val stateChangeAnimator = ElevationPulseAnimator(boardLayout)
    private val jalveVexAnimator = TileShuffleAnimator(boardLayout)

    /**
     * The new view becomes a child of this view right away. Its clicks go to onTileClicked. Tray
     * tiles pass null as their position.
     */
    fun createTileView(
        tile: Tile, theme: Theme, position: TilePosition?, state: CellState
    ): TileView = TileView(context).apply {
        this.theme = theme
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        this.tile = tile
        this.state = state
        this.fieldPosition = position

        tileClickListener = this@GameView::onTileClicked

        this@GameView.addView(this)
    }

    /**
     * A pooled mask view is reused as it is. A new one is created and added as a child. Theme,
     * state and tile come from the item's own view, and visibility and alpha are reset because a
     * pooled view may have been left hidden or faded.
     */
    fun addTileMaskView(item: TileItem): TileView {
        val extraViewType = TileItem.ExtraViewType.TileMask
        val view = extraViewCache.getExtraView(extraViewType) as? TileView ?: TileView(context)
            .also {
                addView(it)
            }

        tilePlacer.alignExtraView(view, item.tileView, extraViewType)

        view.run {
            theme = item.tileView.theme
            state = item.tileView.state
            isImagesResizeAllowed = false
            tile = item.tile.copy()
            visibility = View.VISIBLE
            alpha = 1f
        }

        // Stored on the item, so removeView or detachExtraView returns it to the pool later.
        item.extraViews[extraViewType] = view
        return view
    }

    /**
     * Suspends only while a start change preloads assets. Every other handler starts its
     * animations and returns before they end, so the next queued change can begin while they still
     * run.
     */
    suspend fun applyChange(change: GameChange) {
        if (appConfig.isDevEnvironment()) {
            Timber.d("Change=$change  tray=$trayItems")
        }
        when (change) {
            is GameStartChange -> handleStartGame(change)
            is MoveToTrayChange -> animateMoveToTray(change)
            is CollapseTilesChange -> animateCollapse(change)
            is RemoveCollapsedTilesChange -> removeJustFromTray(change)
            is HintChange -> animateHintMoves(change)
            is UndoChange -> animateUndo(change)
            is ShuffleChange -> animateShuffle(change)
            is TrayExtensionChange -> handleTrayExtension(change)
            is ReviveChange -> animateRevive(change)
            is OpenSecretChange -> animateOpenSecret(change)
            is FinishGameChange -> animateFinish(change)
            is MarkTilesForJalveVexChange -> animateSetJalveVex(change)
            is ReorderTrayChange -> animateReorderTray(change)
            is OpenStonesChange -> animateStoneRemoval(change)
            is LevelPreparedChange -> animatePrepareLevel(change)
        }
    }

    /**
     * Rebuilds the tray in the order of the given ids. Ids with no matching item are dropped, and
     * items whose ids are missing leave the list, although their views stay. Example: if the tray
     * holds ids 3, 5 and 7 and trayIds is [7, 3], trayItems becomes [7, 3]. Every slot is then
     * realigned, and the alignment sends no sync event.
     */
    private fun animateReorderTray(change: ReorderTrayChange) {
        val newOrder = change.trayIds.mapNotNull { id -> trayItems.findLast { it.id == id } }
        trayItems.clear()
        trayItems.addAll(newOrder)
        trayItems.forEachIndexed { i, item -> tilePlacer.alignTrayItem(item, fieldItems, i) }
        animateTrayAlignment(false)
    }

    /**
     * Detaches the TileMask decor from every joker on the field. Nothing is animated here.
     */
    private fun animatePrepareLevel(change: LevelPreparedChange) {
        with(fieldItems) {
            val extendTiles = LinkedList<FieldViewItem>()
            layers.forEach { layer ->
                layer.columns.forEach { row ->
                    row.forEach { item ->
                        item ?: return@forEach
                        if (item.tile.isJoker) {
                            extendTiles.add(item)
                        }
                    }
                }
            }
            extendTiles.forEach {
                detachExtraView(
                    it,
                    TileItem.ExtraViewType.TileMask
                )
            }
        }
    }

    /**
     * Turns the field item into a tray item that reuses the same TileView. The joker decor moves
     * with it. The JalveVex decor goes back to the pool, its rotation is stopped, and the stone
     * decor is carried over.
     */
    private fun animateMoveToTray(change: MoveToTrayChange, isHint: Boolean = false, isRevive: Boolean = false) {
        val fromPosition = change.fieldPosition
        val item = fieldItems[fromPosition] ?: return

        val trayItem = HintViewItem(item.tile, item.tileView, change.trayItemId, isHint)
        trayItem.extraViews[TileItem.ExtraViewType.JokerDecor] =
            item.extraViews[TileItem.ExtraViewType.JokerDecor]
        item.extraViews.remove(TileItem.ExtraViewType.JokerDecor)
        detachExtraView(item, TileItem.ExtraViewType.JalveVexDecor)
        item.cancelRotationAnimation()

        trayItem.extraViews[TileItem.ExtraViewType.StoneDecor] =
            item.extraViews[TileItem.ExtraViewType.StoneDecor]

        // Clears the cell, so later lookups and clicks at this position find no item.
        fieldItems[fromPosition] = null

        // Tiles uncovered by this move become clickable. An uncovered joker gains its decor only
        // now, because updateJokerDecor checks for the Clickable state.
        change.clickableTiles?.forEach { position ->
            fieldItems[position]?.let {
                it.tileView.state = CellState.Clickable
                updateJokerDecor(it)
                setStoneDecorEnabled(it, true)
            }
        }
        item.tileView.state = CellState.Clickable

        // Inserts the tile just after the last tray item with the left neighbour's id. Example:
        // with ids [4, 9, 2] and neighbour 9, the index is 2, so the tile lands between 9 and 2.
        // With no neighbour the index is 0. An id that is not found gives -1 + 1, which is also 0.
        val trayIndex = change.leftNeighbourId?.let { id ->
            trayItems.indexOfLast { it.id == id } + 1
        } ?: 0

        // An index at or past the end appends, which avoids calling add at an out-of-range index.
        if (trayIndex >= trayItems.size) {
            trayItems += trayItem
        } else {
            trayItems.add(trayIndex, trayItem)
        }

        // Every slot is realigned, because an insertion shifts all the items after it.
        trayItems.forEachIndexed { i, tile -> tilePlacer.alignTrayItem(tile, fieldItems, i) }

        val targetBounds = boardLayout.computeBoundsInTray(trayItems, trayIndex)

        tileAlignAnimator.animate(
            trayItem,
            targetBounds,
            TranslationAnimation.TranslationMode.MoveToTray,
        )

        // Runs on the same item and target bounds as the translation above. The callback gets the
        // original field position and the hint and revive flags.
        trayMoveAnimator.animate(
            trayItem, targetBounds,
            TrayMoveEndCallback(trayItem, this, fromPosition, isHint, isRevive)
        )

        // The shifted neighbours may settle after the flight ends (in the same frame with animators
        // off), so their realignment's end reports the tray too.
        animateTrayAlignment(true)
        // Reports the tray right after the animations start, so the model sees the new id at once.
        notifyTrayState()
    }

    /**
     * change.ids names tray items. These stay in trayItems after the animation; only
     * RemoveCollapsedTilesChange takes them out of the list.
     */
    private fun animateCollapse(change: CollapseTilesChange) {
        val collapsingItems = trayItems.filter { it.id in change.ids }
        // With nothing to collapse, the error is logged and the tray is still reported, so the
        // model always gets a TraySyncEvent for this change.
        if (collapsingItems.isEmpty()) {
            Timber.tag("GameView").d("handleCollapse: nothing to collapse $change $trayItems")
            Timber.e(
                RuntimeException("No items to collapse")
            )
            notifyTrayState()
            return
        }

        // Field positions with no item are skipped.
        val fieldTilesToAnimate = change.toRemove?.mapNotNull {
            fieldItems[it]
        } ?: emptyList()

        val trayStonesToAnimate = change.toRemoveFromTray?.let {
            it.mapToAnimationData(trayItems)
        } ?: emptyList()

        // Runs when the whole collapse ends. The field tiles taken with it are removed for good,
        // and then the tray is reported.
        val endCallback = {
            fieldTilesToAnimate.forEach { removeView(it, false) }
            notifyTrayState()
        }

        // Runs at the strike point. The collapsed tray views are removed, the model is told, and
        // the remaining tray items close the gap with a sync event at the end.
        val afterStrike = {
            collapsingItems.forEach { removeView(it, false) }
            gameEventsListener(TilesCollapsedEvent(change.ids))
            animateTrayAlignment(true)
        }
        collapseAnimator.animate(
            this,
            effectsView,
            tilePlacer,
            extraViewCache,
            collapsingItems,
            fieldTilesToAnimate,
            trayStonesToAnimate,
            endCallback,
            afterStrike
        )

        notifyTrayState()
    }

    /**
     * Updates the list only. The views were already removed in the collapse's afterStrike.
     * removeAll drops every entry with a matching id.
     */
    private fun removeJustFromTray(change: RemoveCollapsedTilesChange) {
        change.ids.forEach { trayItemId ->
            trayItems.removeAll { it.id == trayItemId }
        }
    }

    /**
     * Each hint move is started straight after the previous one, so their flights overlap.
     */
    private fun animateHintMoves(change: HintChange) {
        change.moves.forEach { move ->
            animateMoveToTray(move, isHint = true)
        }
    }

    private fun animateUndo(undoChange: UndoChange) {
        val position = undoChange.fieldPosition
        // Precondition: the tray must hold an item with this id. If it does not, !! throws and the
        // coroutine applying queued changes ends.
        val trayItem = trayItems.lastOrNull { it.id == undoChange.trayItemId }!!

        trayItems.remove(trayItem)

        // Wraps the tray item's TileView, so the same view flies back to the field.
        val fieldViewItem = FieldViewItem(undoChange.tile, trayItem.tileView)
        fieldViewItem.position = position
        fieldItems[position] = fieldViewItem

        // The joker and stone decor references move back to the field item, and the tray item
        // drops them.
        fieldViewItem.extraViews[TileItem.ExtraViewType.JokerDecor] =
            trayItem.extraViews[TileItem.ExtraViewType.JokerDecor]
        trayItem.extraViews.remove(TileItem.ExtraViewType.JokerDecor)
        fieldViewItem.extraViews[TileItem.ExtraViewType.StoneDecor] =
            trayItem.extraViews[TileItem.ExtraViewType.StoneDecor]
        trayItem.extraViews.remove(TileItem.ExtraViewType.StoneDecor)

        // The trailing lambda realigns the tile in its cell and shows joker decor if the tile is
        // now a clickable joker, then reports UndoCompleteEvent.
        placementAnimator.animate(
            fieldViewItem,
            UndoMoveEndCallback(this, fieldViewItem)
        ) {
            tilePlacer.alignFieldItem(fieldViewItem, fieldItems)
            updateJokerDecor(fieldViewItem)
            gameEventsListener(UndoCompleteEvent)
        }
        // The tray closes the gap without a sync event, and the sync is sent right away instead.
        animateTrayAlignment(false)
        notifyTrayState()
    }

    private fun animateShuffle(change: ShuffleChange) {
        // A snapshot is taken before fieldItems is overwritten, because transitions can swap
        // tiles. Example: A at p1, B at p2, moves p1→p2 and p2→p1. Without the snapshot, the
        // second move would read A back from p2 and B would be lost.
        val map = fieldItems.toMap()
        // hide joker decor before animation
        fieldItems.layers.forEach { layer ->
            layer.columns.forEach { column ->
                column.forEach {
                    it ?: return@forEach
                    detachExtraView(it, TileItem.ExtraViewType.JokerDecor)
                }
            }
        }

        // Transitions whose source has no item are skipped.
        change.transitions.forEach {
            val item = map[it.from] ?: return@forEach
            fieldItems[it.to] = item
            item.position = it.to
            item.tileView.state =
                if (it.isClickable) CellState.Clickable else CellState.NotClickable
            setStoneDecorEnabled(item, it.isClickable)

            // Runs after fieldItems and the item's position are updated, so alignment sees the new
            // layout.
            tilePlacer.alignFieldItem(item, fieldItems)
        }
        // Joker decor is added back only when the whole transition animation ends, and only to
        // tiles that are clickable by then.
        transitionAnimator.animate(
            change.transitions,
            map
        ) {
            fieldItems.layers.forEach { layer ->
                layer.columns.forEach { column ->
                    column.forEach { item ->
                        if (item != null) updateJokerDecor(item)
                    }
                }
            }
            gameEventsListener(ShuffleCompleteEvent)
        }
    }

    /**
     * Slides every tray item that is measured but not yet at its slot. Only the longest animator
     * gets the end listener, so at most one sync follows a realignment. If nothing moves, no event
     * is sent, even when dispatchEvent is true.
     */
    private fun animateTrayAlignment(dispatchEvent: Boolean) {
        var maxAnimator: Animator? = null
        var maxDuration = 0L

        trayItems.forEachIndexed { index, item ->
            val targetBounds = boardLayout.computeBoundsInTray(trayItems, index)
            val tileView = item.tileView
            tileView.run {
                // A view that has not been measured has no size to align, so it is skipped.
                if (width == 0 || height == 0) {
                    return@forEachIndexed
                }
                if (!tileAlignAnimator.isAlignRequired(item, targetBounds)) {
                    return@forEachIndexed
                }
            }

            val animator = tileAlignAnimator.animate(
                item, targetBounds,
                TranslationAnimation.TranslationMode.Align,
            ) { tileView.bringToFront() }

            // An animator with no child animations moves nothing, so it cannot be the longest.
            if (animator.childAnimations.isEmpty()) return@forEachIndexed

            val duration = animator.maxDuration()
            // Using >= means that, on equal durations, the later tray item's animator carries the
            // listener.
            if (duration >= maxDuration) {
                maxDuration = duration
                maxAnimator = animator
            }
        }

        maxAnimator?.let {
            it.addListener(TrayAlignEndListener(dispatchEvent, this))
        }
    }

    /**
     * Cancels per-item animations first, then the registered animators, without end callbacks, so
     * an end action such as the fill animation's sync never runs. Pending layout listeners are
     * dropped too.
     */
    fun cancelAllAnimations() {
        fieldItems.layers.forEach { layer ->
            layer.columns.forEach { line ->
                line.forEach { item ->
                    item?.cancelAnimations()
                }
            }
        }
        trayItems.forEach {
            it.cancelAnimations()
        }

        runningAnimators.forEach {
            it.cancelWithoutNotification()
        }
        runningAnimators.clear()

        clearLayoutListeners()
    }

    /**
     * Each listener is removed from this view and also from its own target view, because
     * doOnNextLayoutSafe may have attached it to a different view.
     */
    private fun clearLayoutListeners() {
        layoutChangeListeners.forEach {
            removeOnLayoutChangeListener(it)
            (it as? LayoutOnceListener)?.detach()
        }
        layoutChangeListeners.clear()
    }

    /**
     * Tears down the old board, rebuilds field and tray from the change, and then reports the
     * tray.
     */
    private suspend fun handleStartGame(change: GameStartChange) {
        cancelAllAnimations()
        clearLayoutListeners()

        // Each distinct tile is resolved once for the current theme before the icons are
        // preloaded.
        val assets = change.tiles.toList()
            .asSequence().map { it.second.tile }.toSet()
            .map { tileStore.getAsset(it, theme) }
        tileIconFactory.preloadSvg(assets)
        // Cancelled again after the suspending preload, so any animation or layout listener
        // started while it was suspended is gone before the board is rebuilt.
        cancelAllAnimations()
        clearLayoutListeners()

        fieldItems.layers.forEach { layer ->
            layer.columns.forEach { column ->
                column.forEach {
                    if (it == null) return@forEach

                    detachExtraView(it, TileItem.ExtraViewType.StoneDecor)
                }
            }
        }

        // Read before the old board is cleared. The fill animation runs only when the board had
        // tiles before; a first start just reports the tray after 100 ms.
        val anyFieldItems = fieldItems.hasAny()
        fieldItems.layers.forEach { layer ->
            layer.columns.forEach { column ->
                column.forEach { item ->
                    if (item == null) return@forEach

                    removeView(item, justHide = false)
                }
            }
        }

        trayItems.forEach {
            removeView(it, justHide = false)
        }

        fieldItems.clear()
        trayItems.clear()

        val tiles = change.tiles
        val tray = change.tray

        trayCapacity = change.trayCapacity

        // Must run before fillFrom, so field tiles are placed against the new layout.
        tilePlacer.prepare(tiles)

        // fill field
        fieldItems.fillFrom(tiles, TileItemSpawner(this, change, tiles))
        // Restores saved tray tiles as clickable views with their joker and stone decor, each
        // aligned to its own slot.
        if (tray != null) {
            tray.forEachIndexed { index, trayItemState ->
                val tileView = createTileView(trayItemState.tile, theme, null, CellState.Clickable)

                HintViewItem(
                    trayItemState.tile,
                    tileView,
                    trayItemState.id,
                    false
                ).let {
                    updateJokerDecor(it)
                    updateStoneDecor(it, trayItemState.tile.stoneState, CellState.Clickable)

                    tilePlacer.alignTrayItem(it, tiles, index)

                    trayItems += it
                }
            }
        }

        // Attached to runningAnimators, so a later restart can cancel it without firing its sync.
        if (anyFieldItems) {
            fillAnimator.animate(
                fieldItems,
                trayItems
            ) { notifyTrayState() }.attachTo(runningAnimators)
        } else {
            postDelayed({ notifyTrayState() }, 100L)
        }
        // Reported at once as well, so the model gets one sync right away and another after the
        // fill or the delay.
        notifyTrayState()
    }

    /**
     * Only stores the new capacity; the same value returns early.
     */
    private fun handleTrayExtension(change: TrayExtensionChange) {
        if (change.trayCapacity == trayCapacity) {
            return
        }
        trayCapacity = change.trayCapacity
    }

    /**
     * Positions with no item are skipped. The new shuffle state is written to the tile before the
     * decor is refreshed, because updateJalveVexDecor reads it.
     */
    private fun animateSetJalveVex(change: MarkTilesForJalveVexChange) {
        change.fieldPosition.forEach { position ->
            val item = fieldItems[position] ?: return@forEach
            item.tile.shuffleState = change.newShuffleState
            updateJalveVexDecor(item)
        }
    }

    /**
     * Removes stones first, with the force flag set, and then sends each revive move to the tray
     * flagged as a revive.
     */
    private fun animateRevive(change: ReviveChange) {
        val openStonesChange = OpenStonesChange(
            change.trayStoneStates,
            change.fieldStoneStates,
            true,
        )
        animateStoneRemoval(openStonesChange)
        change.moves.forEach { move ->
            animateMoveToTray(move, isRevive = true)
        }
    }

    private fun animateStoneRemoval(change: OpenStonesChange) {
        // Nothing to animate, so no realignment or sync follows.
        if (change.fieldStoneStates.isEmpty() && change.trayStoneStates.isEmpty()) {
            return
        }

        val trayStonesToAnimate = change.trayStoneStates.mapToAnimationData(trayItems)

        val fieldStonesToAnimate = change.fieldStoneStates.mapNotNull {
            fieldItems[it]
        }

        // When it ends, the tray realigns with a sync event and is reported again.
        stoneRemovalAnimator.animate(
            fieldStonesToAnimate,
            trayStonesToAnimate,
            this,
            effectsView,
            change.isForceRemove,
        ) {
            animateTrayAlignment(true)
            notifyTrayState()
        }
    }

    /**
     * Every extra view goes back to the pool. With justHide the tile view stays a child but
     * becomes invisible; otherwise it is removed from this view.
     */
    fun removeView(item: TileItem, justHide: Boolean) {
        item.extraViews.entries.forEach { entry ->
            detachExtraView(item, entry.key)
        }

        if (justHide) {
            item.tileView.visibility = View.INVISIBLE
        } else {
            removeView(item.tileView)
        }
    }

    /**
     * Does nothing to the pool when no view of this type is attached. The JalveVex type also stops
     * the tile's rotation, whether or not a view was attached.
     */
    fun detachExtraView(item: TileItem, type: TileItem.ExtraViewType) {
        val extraView = item.extraViews.remove(type)
        extraView?.let {
            extraViewCache.put(type, it)
        }
        if (type == TileItem.ExtraViewType.JalveVexDecor) {
            item.cancelRotationAnimation()
        }
    }

    /**
     * Only stones carry this decor; any other tile has it detached. An item that already has one
     * is left alone, so its enabled flag and damage are not updated here.
     */
    internal fun updateStoneDecor(item: TileItem, stoneState: StoneState?, clickable: CellState) {
        if (item.tile.isStone) {
            val extraViewType = TileItem.ExtraViewType.StoneDecor
            if ((item.extraViews[extraViewType] as StoneDecorView?) == null) {
                // A pooled view is reset before reuse. A new view is added as a child. Damage is
                // set only when a stone state is given.
                var view = extraViewCache.getExtraView(extraViewType) as? StoneDecorView
                if (view == null) {
                    view = StoneDecorView(context)
                    addView(view)
                } else {
                    view.reset()
                }
                view.setDecorEnabled(clickable == CellState.Clickable)
                stoneState?.let {
                    view.setDamage(it.receivedDamage)
                }
                view.visibility = View.VISIBLE

                tilePlacer.alignExtraView(view, item.tileView, extraViewType)
                item.extraViews[extraViewType] = view
            }
        } else {
            detachExtraView(item, TileItem.ExtraViewType.StoneDecor)
        }
    }

    /**
     * Only clickable jokers show this decor. A joker that is covered, and so not clickable, has it
     * detached until a move makes it clickable again.
     */
    fun updateJokerDecor(item: TileItem) {
        if (item.tile.isJoker && item.tileView.state == CellState.Clickable) {
            val extraViewType = TileItem.ExtraViewType.JokerDecor
            if ((item.extraViews[extraViewType] as JokerDecorView?) == null) {
                val view = (extraViewCache.getExtraView(
                    extraViewType
                ) as? JokerDecorView ?: JokerDecorView(context).also { addView(it) }).apply {
                    visibility = View.VISIBLE

                    tilePlacer.alignExtraView(this, item.tileView, extraViewType)
                }
                item.extraViews[extraViewType] = view
            }
        } else {
            detachExtraView(item, TileItem.ExtraViewType.JokerDecor)
        }
    }

    /**
     * Tiles with a shuffle state show this decor; others have it detached. The decor is reset and
     * redrawn on every call.
     */
    fun updateJalveVexDecor(item: FieldViewItem) {
        if (item.tile.shuffleState != null) {
            val extraViewType = TileItem.ExtraViewType.JalveVexDecor
            val view = item.extraViews[extraViewType] as JalveVexDecorView? ?: (
                extraViewCache.getExtraView(extraViewType) as? JalveVexDecorView
                    ?: JalveVexDecorView(context, jalveVexBgHolder = decorViewFactory).also {
                        addView(it)
                    }
                ).apply {
                reset()
            }
            view.visibility = View.VISIBLE
            val shuffleState = item.tile.shuffleState
            // The level counts steps from 1. Example: with 3 required steps, 3 remaining gives
            // level 1 and 1 remaining gives level 3.
            view.setShuffleLevel(
                if (shuffleState != null) {
                    shuffleState.requiredStepsToShuffle - shuffleState.remainingStepsToShuffle + 1
                } else {
                    0
                },
                shuffleState?.requiredStepsToShuffle ?: Int.MAX_VALUE
            )
            tilePlacer.alignExtraView(view, item.tileView, extraViewType)
            item.extraViews[extraViewType] = view
            // Rotation starts only if it is not already running, so repeated updates do not stack
            // animations.
            if (!item.isAnimatingRotation) {
                jalveVexAnimator.animate(item)
            }
        } else {
            detachExtraView(item, TileItem.ExtraViewType.JalveVexDecor)
        }
    }

    /**
     * An id with no tray item returns without a sync. Otherwise the tile turns into a copy in the
     * Regular category, followed by a sync.
     */
    private fun animateOpenSecret(change: OpenSecretChange) {
        val tileToAnimation = trayItems.lastOrNull { it.id == change.trayItemId } ?: return
        stoneRevealAnimator.animate(
            tileToAnimation,
            tileToAnimation.tile.copy(TileCategory.Regular),
            this,
            effectsView,
        ) { notifyTrayState() }
    }

    private fun animateFinish(finishChange: FinishGameChange) {
        // A successful finish with a nonzero joker count first strips joker, JalveVex and stone
        // decor from visible tiles and plays the joker animation. The finish event is sent only
        // when that animation ends. Any other finish sends the event at once.
        if (finishChange.isSuccess && finishChange.remainderOfJokers != 0) {
            val extendTiles = fieldItems
                .filter { it.tileView.visibility == View.VISIBLE && it.tile.isJoker }
            val extendTrayTiles = trayItems
                .filter { it.tileView.visibility == View.VISIBLE && it.tile.isJoker }
            val allTilesToExtend = extendTiles + extendTrayTiles

            val stonesToDisable = fieldItems.filter { it.tileView.visibility == View.VISIBLE && it.tile.isStone }
            val stonesTrayToDisable = trayItems.filter { it.tileView.visibility == View.VISIBLE && it.tile.isStone }
            val allStonesToDisable = stonesToDisable + stonesTrayToDisable

            allTilesToExtend.forEach { tile ->
                detachExtraView(tile, TileItem.ExtraViewType.JokerDecor)
                detachExtraView(tile, TileItem.ExtraViewType.JalveVexDecor)
            }
            allStonesToDisable.forEach { tile ->
                detachExtraView(tile, TileItem.ExtraViewType.StoneDecor)
            }

            jokerCollapseAnimator.animate(
                allTilesToExtend,
                this,
                effectsView,
                soundEffectPlayer,
            ) {
                GameFinishedEvent(
                    finishChange.isSuccess,
                    finishChange.remainderOfJokers
                ).let {
                    logEvent(it)
                    gameEventsListener(it)
                }
            }
        } else {
            GameFinishedEvent(
                finishChange.isSuccess,
                finishChange.remainderOfJokers
            ).let {
                logEvent(it)
                gameEventsListener(it)
            }
        }
    }

    private fun logEvent(it: GameEvent) {
        if (appConfig.isDevEnvironment()) {
            Timber.d("Event=$it  tray=$trayItems")
        }
    }

    /**
     * Maps each tray id to its animating flag. Repeated ids collapse to the later item's flag.
     */
    fun notifyTrayState() {
        TraySyncEvent(
            trayItems.associate { it.id to it.isAnimating }
        ).let {
            logEvent(it)
            gameEventsListener(it)
        }
    }

    /**
     * Asks for layout only when the tray is empty or none of its items is animating.
     */
    fun requestLayoutIfIdle() {
        if (trayItems.isEmpty() || trayItems.all { !it.isAnimating }) {
            requestLayout()
        }
    }

    /**
     * True when at least one field item is not animating.
     */
    val isReadyForUser: Boolean
        get() {
            return fieldItems.any { !it.isAnimating }
        }

    /**
     * Children are positioned only by BoardLayout.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        boardLayout.onLayout(fieldItems, trayItems)
    }

    /**
     * super sets this view's measured size first. BoardLayout then measures the tiles and the tray
     * using the same specs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        boardLayout.onMeasure(fieldItems, trayItems, widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops every animation and pending layout listener once the view leaves the window.
        cancelAllAnimations()
    }

    /**
     * Children are drawn after the clip, so no tile is drawn in the strip. Example: with the
     * tray's right edge at 900, trayClipOffset 20, the tray spanning 1000 to 1200 vertically,
     * padding 40 and a width of 1080, the clipped-out area is x 880–1080, y 980–1220.
     */
    override fun dispatchDraw(canvas: Canvas) {

        // clips out the area to the right of the tray, extended by half of the vertical field padding
        val clipLeft = trayViewBinding.root.right - trayClipOffset
        val clipRight = this@GameView.width.toFloat()
        val clipTop = trayViewBinding.root.top - boardLayout.fieldVerticalPadding.toFloat() / 2
        val clipBottom = trayViewBinding.root.bottom + boardLayout.fieldVerticalPadding.toFloat() / 2

        // clipOutRect needs API 26. Older versions get the same result with the DIFFERENCE region
        // op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutRect(clipLeft, clipTop, clipRight, clipBottom)
        } else {
            canvas.clipRect(clipLeft, clipTop, clipRight, clipBottom, Region.Op.DIFFERENCE)
        }

        super.dispatchDraw(canvas)
    }

    /**
     * Runs the action once. It removes itself from the view that reported the layout, then calls
     * the action with the target view.
     */
    private class LayoutOnceListener(
        private val targetView: View, private val listener: (targetView: View) -> Unit
    ) : View.OnLayoutChangeListener {

        fun detach() {
            targetView.removeOnLayoutChangeListener(this)
        }

        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            v?.removeOnLayoutChangeListener(this)
            listener(targetView)
        }
    }

    /**
     * A nested class that holds the view explicitly. It forgets the animator, then reports the
     * tray if this realignment was asked to.
     */
    private class TrayAlignEndListener(
        private val dispatchEvent: Boolean, private val gameView: GameView
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            gameView.runningAnimators.remove(animation)
            if (dispatchEvent) {
                gameView.notifyTrayState()
            }
        }
    }

    /**
     * Bounds are the tile view's edges within its parent. Null when the cell is empty.
     */
    fun getFieldTileBounds(position: TilePosition): Rect? {
        return fieldItems[position]?.tileView?.let {
            Rect(it.left, it.top, it.right, it.bottom)
        }
    }

    fun extendTrayWidth(lifecycle: Lifecycle, toWidth: Int) {
        trayViewBinding.root.changeTrayWidth(lifecycle, toWidth)
    }

    /**
     * Clicks on an animating field tile are ignored. A click at a position with no item is still
     * reported.
     */
    private fun onTileClicked(position: TilePosition) {
        val item = fieldItems[position]
        if (item != null && item.isAnimating) {
            return
        }

        TileClickEvent(position).let {
            logEvent(it)
            gameEventsListener(it)
        }
    }

    /**
     * Only stone tiles that already carry stone decor are affected.
     */
    private fun setStoneDecorEnabled(item: FieldViewItem, enabled: Boolean) {
        if (item.tile.isStone) {
            (item.extraViews[TileItem.ExtraViewType.StoneDecor] as StoneDecorView?)?.setDecorEnabled(
                enabled)
        }
    }

    /**
     * Game changes are applied one after another, in the order they come, in the scope of the
     * view tree's lifecycle, so a change's animation is not interleaved with the next one's.
     */
    private val pendingChanges = Channel<GameChange>(Channel.UNLIMITED)
    /**
     * Created on the first change. If no lifecycle owner is found yet, it stays null and the next
     * change tries again, while the unlimited channel keeps earlier changes buffered.
     */
    private var pendingChangesJob: Job? = null

    fun onGameStateChanged(change: GameChange) {
        pendingChanges.trySend(change)
        if (pendingChangesJob == null) {
            pendingChangesJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                // The loop suspends while the channel is empty and runs until the lifecycle scope
                // is cancelled.
                for (next in pendingChanges) {
                    applyChange(next)
                    // The started level's tiles are on the field: the model prepares the level.
                    if (next is GameStartChange) gameEventsListener(AppearanceCompleteEvent)
                }
            }
        }
    }
}
