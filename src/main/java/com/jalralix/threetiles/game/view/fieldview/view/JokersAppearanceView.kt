/*
 * Plays a one-time overlay animation when a RemoveTileMaskChange arrives. The real field tiles are
 * hidden and replaced by positioned clones, a chest animation is picked by the current grade of
 * streakManager, and joker tiles and booster icons fly out of the chest along curved paths. setup
 * must run before applyChange, because gameView, dimView and targetViewGetter are lateinit and
 * fieldItems reads gameView. The animators are chained as show (dim fade-in, chest range 0–25),
 * spawn (every bonus icon together, then the jokers) and hide (chest range 25–31, dim fade-out).
 * The four view maps hold children added here, and the public remove methods and showRealTiles
 * take them away again and restore the field.
 */
package com.jalralix.threetiles.game.view.fieldview.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Path
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import app.chest.data.WeightedBooster
import app.game.model.CellState
import app.game.model.GameChange
import app.game.model.RemoveTileMaskChange
import app.joker.animation.BaseJokersAppearanceView
import app.joker.animation.ChestAnimationListener
import app.joker.animation.HideDimListener
import app.joker.animation.ImageAlphaOrScaleUpdateListener
import app.joker.animation.JokerAnimationEndListener
import app.joker.animation.JokerSequenceEndListener
import app.joker.animation.JokersEndListener
import app.joker.animation.RefillCompleteListener
import app.joker.animation.RotationOrAlphaUpdateListener
import app.joker.animation.ShowDimListener
import app.joker.animation.StreakChestBonusListener
import app.joker.animation.TileView
import app.joker.animation.debuggable
import app.sound.SoundEffectPlayer
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.box.view.bonusDialogBoosterIconMedium
import com.jalralix.threetiles.content.data.TileMap
import com.jalralix.threetiles.content.data.TilePosition
import com.jalralix.threetiles.content.tile.Tile
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.databinding.ViewJokersAppearanceBinding
import com.jalralix.threetiles.game.view.fieldview.GameView
import com.jalralix.threetiles.game.view.view.StoneDecorView
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.loose.AnimatorUpdateDispatcher
import com.jalralix.threetiles.utils.animation.alphaAnimator
import com.jalralix.threetiles.utils.animation.asAnimator
import com.jalralix.threetiles.utils.animation.delayAnimator
import com.jalralix.threetiles.utils.view.getBoundsOnScreen
import com.jalralix.threetiles.view.refill.RefillView
import game.fieldview.FieldViewItem
import game.fieldview.TileItem
import evbeza.EvbeZaManager
import kotlin.math.roundToInt
import javax.inject.Inject
import tiles.isStone

/**
 * Children get ViewGroup.LayoutParams, which carry no position, so each child sits at the origin
 * and is placed only by translationX/Y; the clones line up with the field when this view shares
 * gameView's parent origin.
 */
class JokersAppearanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseJokersAppearanceView(context, attrs) {

    /**
     * The four lateinit fields are assigned only in setup; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gameView: GameView
    lateinit var dimView: View
    lateinit var clicksBlockerView: View
    lateinit var targetViewGetter: (BoosterType) -> RefillView.ViewPack?
    var currentAnimator: Animator? = null
    /**
     * Taken from a field tile's measured width while the jokers are created; if no changed cell
     * has an item, it stays 0 and the bonus icons get 0×0 layout params.
     */
    private var tileSize = 0
    /**
     * The highest z of any field tile, used as the base so that bonus icons draw above every
     * cloned tile.
     */
    private var maxTileTranslationZ: Float = 0f

    @Inject
    lateinit var streakManager: EvbeZaManager

    @Inject
    lateinit var productBonusController: ProductBonusController

    @Inject
    lateinit var soundEffectPlayer: SoundEffectPlayer

    /**
     * Inflates the layout into this view; binding.chest is the lottie view whose animation and
     * frame are driven below.
     */
    val binding = ViewJokersAppearanceBinding.inflate(LayoutInflater.from(context), this)

    // lottie chest animations depend on gradeNumber
    private val woodChestAnimation = "lottie/jokers/joker_chest_wood.json"
    private val silverChestAnimation = "lottie/jokers/joker_chest_silver.json"
    private val goldChestAnimation = "lottie/jokers/joker_chest_gold.json"

    /**
     * Clones of every field tile keyed by position; they cover the hidden real tiles and also
     * serve as the landing spots of the joker flights.
     */
    private val fakeTileViews: MutableMap<TilePosition, TileView> = mutableMapOf()
    private val stoneDecorViews: MutableMap<TilePosition, StoneDecorView> = mutableMapOf()
    /**
     * One joker view per changed cell that has a field item, keyed by that cell.
     */
    val jokerTileViews: MutableMap<TilePosition, TileView> = mutableMapOf()
    /**
     * One ImageView per unit of bonus amount, grouped by booster type, so an amount of 3 gives
     * three icons in one list.
     */
    val bonusViews: MutableMap<BoosterType, MutableList<ImageView>> = mutableMapOf()

    var gameMode: GameMode = GameMode.Core

    /**
     * Read through gameView on every access, so it always reflects the current field and needs
     * setup first.
     */
    private val fieldItems: TileMap<FieldViewItem>
        get() {
            return gameView.fieldItems
        }

    /**
     * Only RemoveTileMaskChange is handled; any other change falls through the when and does
     * nothing.
     */
    fun applyChange(change: GameChange) {
        when (change) {
            is RemoveTileMaskChange -> {
                // The appearance animation is played only once
                if (currentAnimator == null) {
                    // The cells that receive a joker; their order sets each joker's stagger delay
                    // further down.
                    val fieldPositions = change.fieldPosition

                    // Every real tile is hidden first, so during the animation only the clones
                    // below are seen.
                    fieldItems.layers.forEach { layer ->
                        layer.columns.forEach { column ->
                            column.forEach { item ->
                                item?.tileView?.visibility = INVISIBLE
                            }
                        }
                    }

                    fieldItems.layers.forEach { layer ->
                        layer.columns.forEach { column ->
                            column.forEach { item ->
                                item?.let {
                                    val tileView = it.tileView

                                    // If the item has a tile mask view, clone the tile
                                    // shown by that mask
                                    val tileMaskView =
                                        it.extraViews[TileItem.ExtraViewType.TileMask] as? TileView
                                    val tile = tileMaskView?.tile ?: it.tile

                                    // The clone copies size, state, theme and z from the real
                                    // tile, so stacking and clickable looks match the field.
                                    val tileViewCloned = TileView(context).apply {
                                        val frameLayoutExtra = ViewGroup.LayoutParams(
                                            tileView.measuredWidth,
                                            tileView.measuredHeight,
                                        )
                                        theme = gameView.theme
                                        layoutParams = frameLayoutExtra
                                        this.tile = tile
                                        state = tileView.state
                                        fieldPosition = it.position
                                        translationZ = tileView.translationZ
                                        // Tile coordinates are relative to gameView, so gameView's
                                        // own offset is added; for example a tile at left 40
                                        // inside a gameView at left 16 gets translationX 56.
                                        val left = tileView.left + gameView.left
                                        val top = tileView.top + gameView.top
                                        translationX = left.toFloat()
                                        translationY = top.toFloat()
                                    }
                                    fakeTileViews[it.position] = tileViewCloned
                                    addView(tileViewCloned)

                                    // Stone tiles also get a decor clone at the same place and z;
                                    // the decor is enabled only when the tile is Clickable.
                                    if (tile.isStone) {
                                        val extraDecorView =
                                            it.extraViews[TileItem.ExtraViewType.StoneDecor] as? StoneDecorView
                                        val stoneDecorViewCloned = StoneDecorView(context, null, null).apply {
                                            // The frame is copied only when the real item has a
                                            // StoneDecor view; otherwise the clone keeps its
                                            // default frame.
                                            extraDecorView?.let { decorView -> frame = decorView.frame }
                                            setDecorEnabled(tileView.state == CellState.Clickable)
                                            val frameLayoutExtra = ViewGroup.LayoutParams(
                                                tileView.measuredWidth,
                                                tileView.measuredHeight,
                                            )
                                            layoutParams = frameLayoutExtra
                                            translationZ = tileView.translationZ
                                            val left = tileView.left + gameView.left
                                            val top = tileView.top + gameView.top
                                            translationX = left.toFloat()
                                            translationY = top.toFloat()
                                        }
                                        stoneDecorViews[it.position] = stoneDecorViewCloned
                                        addView(stoneDecorViewCloned)
                                    }
                                }
                            }
                        }
                    }
                    streakManager.currentGrade?.gradeNumber

                    // A missing grade counts as 0, which falls to else: grade 1 gives wood, grade
                    // 2 silver, and 0, 3 or higher gold.
                    val gradeNumber = streakManager.currentGrade?.gradeNumber ?: 0
                    val animationFileName = when (gradeNumber) {
                        1 -> woodChestAnimation
                        2 -> silverChestAnimation
                        else -> goldChestAnimation
                    }
                    binding.chest.setAnimation(animationFileName)

                    // maxOf throws NoSuchElementException on an empty collection, so this step
                    // needs at least one field item.
                    maxTileTranslationZ = fieldItems.toList().maxOf { (_, item) -> item.tileView.translationZ }
                    val theme = gameView.theme
                    // Cells with no field item are skipped, so jokerTileViews can hold fewer
                    // entries than fieldPositions.
                    fieldPositions.forEach { cell ->
                        val item = fieldItems[cell]
                        item?.let {
                            val tileView = it.tileView
                            val tileViewJoker = TileView(context).apply {
                                this.theme = theme

                                // Read from width only and used for both sides, so jokers and
                                // bonus icons are square.
                                tileSize = tileView.measuredWidth
                                val layoutParams = ViewGroup.LayoutParams(
                                    tileSize,
                                    tileSize,
                                )
                                this.layoutParams = layoutParams
                                tile = Tile.joker()
                                // The extra 0.5 draws the joker just above the tile at its own
                                // cell.
                                translationZ = tileView.translationZ + 0.5f
                                // A random tilt of -20 to 20 degrees inclusive, which the rotation
                                // animator later brings back to 0.
                                rotation = (-20..20).random().toFloat()
                                translationX = randomSpawnOffset(
                                    binding.chest.left,
                                    binding.chest.width,
                                )
                                // Spawns 1.5 tile sizes above the chest bottom; with a bottom of
                                // 900 and tileSize 80 that is 820.
                                translationY = binding.chest.bottom - (tileSize * 1.5f)
                                visibility = INVISIBLE
                            }
                            jokerTileViews[cell] = tileViewJoker
                            addView(tileViewJoker)
                        }
                    }
                    val currentGrade = streakManager.currentGrade
                    // Bonuses become a map from booster type to amount; toMap keeps the last
                    // amount when a type repeats, and entries whose type is null are skipped below
                    // but still counted in bonusesCount.
                    currentGrade?.bonuses?.let { bonuses ->
                        bonuses.map {
                            WeightedBooster
                                .boosterType(it.boosterName) to it.amount
                        }.toMap().let {
                            val bonusesCount = it.values.sum()
                            var viewsCount = 0
                            it.forEach { (boosterType, amount) ->
                                if (boosterType == null) return@forEach
                                for (i in 0 until amount) {
                                    val bonusView = ImageView(context).apply {
                                        // Despite the name, the icon uses tileSize, not a fixed dp
                                        // value.
                                        val dp24 = tileSize
                                        layoutParams = ViewGroup.LayoutParams(
                                            dp24,
                                            dp24,
                                        )
                                        setImageResource(
                                            bonusDialogBoosterIconMedium(
                                                boosterType
                                            )
                                        )
                                        rotation = (-20..20).random().toFloat()
                                        translationX = randomSpawnOffset(
                                            binding.chest.left,
                                            binding.chest.width,
                                        )
                                        translationY = binding.chest.bottom - (tileSize * 1.5f)
                                        // Earlier icons get a higher z: with bonusesCount 3 the
                                        // first icon gets max+3, the next max+2, then max+1, so
                                        // every icon stays above all tiles.
                                        translationZ =
                                            maxTileTranslationZ + bonusesCount - viewsCount
                                        visibility = INVISIBLE
                                    }
                                    bonusViews.getOrPut(boosterType) { mutableListOf() }
                                        .add(bonusView)
                                    addView(bonusView)
                                    ++viewsCount
                                }
                            }
                        }
                    }

                    // Fades the shared dim view in over the field before the chest plays.
                    val fadeInAnimator = dimView
                        .alphaAnimator(0f, 1f)
                        .apply {
                            duration = debuggable(200L)
                            addListener(ShowDimListener(this@JokersAppearanceView))
                        }

                    val chestAnimator = binding.chest.run {
                        addAnimatorUpdateListener(AnimatorUpdateDispatcher(this@JokersAppearanceView, 12))
                        // The range 0–25 here and 25–31 in the hide sequence meet at 25, so the
                        // chest goes on from where the show part stopped.
                        asAnimator(0, 25, 0.7f)
                            .apply {
                                addListener(ChestAnimationListener(this@JokersAppearanceView))
                            }
                    }
                    // Resets the chest to frame 0 before any animator runs.
                    binding.chest.frame = DEFAULT_INDEX

                    val showSequence = AnimatorSet().apply {
                        playSequentially(fadeInAnimator, chestAnimator)
                    }
                    // One animator set per changed cell, flying the joker from above the chest
                    // onto the clone at the same cell.
                    val starsAnimators: List<Animator> = fieldPositions.mapIndexed { index, cell ->
                        jokerTileViews[cell]?.let {
                            // Despite the names, targetY is the joker view (the start point) and
                            // targetX is the clone (the end point).
                            val targetY = jokerTileViews[cell] ?: return@let null
                            val targetX = fakeTileViews[cell] ?: return@let null
                            val chestRect = binding.chest.getBoundsOnScreen()
                            // The control point is at the right edge of this view and the chest's
                            // vertical center, so every flight bends toward the right.
                            val chestDirectionX = width.toFloat()
                            val chestDirectionY = chestRect.centerY().toFloat()

                            val path = Path().apply {
                                moveTo(targetY.translationX, targetY.translationY)
                                quadTo(
                                    chestDirectionX,
                                    chestDirectionY,
                                    targetX.translationX,
                                    targetX.translationY,
                                )
                            }

                            // The two-property ofFloat overload moves translationX and
                            // translationY together along the path.
                            val translationAnimator = ObjectAnimator.ofFloat(
                                it,
                                View.TRANSLATION_X,
                                View.TRANSLATION_Y,
                                path
                            ).apply {
                                interpolator = AccelerateDecelerateInterpolator()
                            }
                            // Brings the spawn tilt back to 0 over the flight; the listener
                            // applies the value in its mode 0.
                            val rotationAnimator = ValueAnimator
                                .ofFloat(it.rotation, 0f)
                                .apply {
                                    addUpdateListener(
                                        RotationOrAlphaUpdateListener(
                                            this,
                                            it,
                                            0,
                                        )
                                    )
                                }

                            val state = fieldItems[cell]?.tileView?.state
                            // Only NotClickable jokers get a 0→1 animator sent to the listener in
                            // mode 1; the others get a 1 ms delay, so playTogether always receives
                            // three animators.
                            val showAnimator = when (state) {
                                CellState.NotClickable ->
                                    ValueAnimator.ofFloat(0f, 1f).apply {
                                        addUpdateListener(RotationOrAlphaUpdateListener(this, it, 1))
                                    }
                                else -> delayAnimator(1L)
                            }

                            AnimatorSet().apply {
                                // Staggers the jokers by their place in fieldPositions: index 3
                                // starts debuggable(3) * 100 later.
                                startDelay = debuggable(index.toLong()) * 100
                                // AnimatorSet.setDuration applies to every child, so all three
                                // parts share this length.
                                duration = debuggable(750L)
                                playTogether(
                                    translationAnimator,
                                    rotationAnimator,
                                    showAnimator,
                                )
                            }
                        }
                    }.filterNotNull()

                    // Bonus icons share one running index across all booster types, so the stagger
                    // continues from one type to the next.
                    val bonusImageViewAnimators = mutableListOf<Animator>()
                    var bonusIndex = 0
                    bonusViews.entries.forEach { (boosterName, imageViews) ->
                        imageViews.forEach { imageView ->
                            val receivingView = targetViewGetter(boosterName)
                            val fromX = imageView.translationX
                            val fromY = imageView.translationY

                            // Missing receiving views give zeros, which makes the size checks
                            // below keep the icon's start point on that axis.
                            val receiverLeft = receivingView?.viewToRefill?.left ?: 0
                            val receiverTop = receivingView?.viewToRefill?.top ?: 0
                            val receiverWidth = receivingView?.viewToRefill?.measuredWidth ?: 0
                            val receiverHeight = receivingView?.viewToRefill?.measuredHeight ?: 0

                            // Centers the icon over the receiver: left 500, width 120 and tileSize
                            // 80 give 500 + 20 = 520.
                            val toX = if (receiverWidth > 0) {
                                val targetCenterX = receiverLeft + ((receiverWidth - tileSize) / 2f)
                                targetCenterX
                            } else {
                                fromX
                            }
                            val toY = if (receiverHeight > 0) {
                                val targetCenterY = receiverTop + ((receiverHeight - tileSize) / 2f)
                                targetCenterY
                            } else {
                                fromY
                            }

                            val bonusChestRect = binding.chest.getBoundsOnScreen()
                            val bonusDirectionX = width.toFloat()
                            val bonusDirectionY = bonusChestRect.centerY().toFloat()

                            val path = Path().apply {
                                moveTo(fromX, fromY)
                                quadTo(
                                    bonusDirectionX,
                                    bonusDirectionY,
                                    toX,
                                    toY,
                                )
                            }

                            val translationAnimator = ObjectAnimator
                                .ofFloat(
                                    imageView,
                                    View.TRANSLATION_X,
                                    View.TRANSLATION_Y,
                                    path
                                )
                                .apply {
                                    interpolator = AccelerateDecelerateInterpolator()
                                }

                            val rotationAnimator = ValueAnimator
                                .ofFloat(imageView.rotation, 0f)
                                .apply {
                                    addUpdateListener(
                                        ImageAlphaOrScaleUpdateListener(
                                            this,
                                            imageView,
                                            0,
                                        )
                                    )
                                }

                            // The fade starts 200 ms in; because the set's duration also applies
                            // to it, it runs 750 ms and so ends after the move and rotation.
                            val hideImageViewAnimator = ValueAnimator
                                .ofFloat(1f, 0f)
                                .apply {
                                    addUpdateListener(ImageAlphaOrScaleUpdateListener(this, imageView, 1))
                                    startDelay = 200L
                                }

                            val imageViewAnimator = AnimatorSet().apply {
                                startDelay = debuggable(bonusIndex.toLong()) * 100
                                duration = debuggable(750L)
                                playTogether(
                                    translationAnimator,
                                    rotationAnimator,
                                    hideImageViewAnimator,
                                )
                                // Each icon's set reports its booster type to the listener along
                                // with this view.
                                addListener(StreakChestBonusListener(boosterName, this@JokersAppearanceView))
                            }
                            bonusImageViewAnimators.add(imageViewAnimator)
                            bonusIndex++
                        }
                    }

                    // All bonus icons fly at once as one set, and only after that set ends do the
                    // joker flights start.
                    val starsSetAnimator = AnimatorSet().apply { playTogether(starsAnimators) }
                    val bonusSetAnimator = AnimatorSet().apply { playTogether(bonusImageViewAnimators) }
                    // Attached to the whole bonus set, so it runs once after the last icon's
                    // animator ends.
                    bonusSetAnimator.addListener(RefillCompleteListener(this@JokersAppearanceView))
                    val spawnSequence = AnimatorSet().apply {
                        playSequentially(
                            bonusSetAnimator,
                            starsSetAnimator,
                        )
                    }
                    // Attached to the whole spawn sequence, so it fires after both the bonus icons
                    // and the jokers have finished.
                    spawnSequence.addListener(JokerSequenceEndListener(this))

                    // Mirrors the fade-in: the dim goes from 1 to 0 over the same 200 ms base.
                    val fadeOutAnimator = dimView.alphaAnimator(1f, 0f).apply {
                        duration = debuggable(200L)
                    }
                    val chestFadeOutAnimator = binding.chest.run {
                        asAnimator(25, 31, 0.7f)
                    }
                    // The chest finishes its range before the dim fades out, and HideDimListener
                    // gets the end of this sequence.
                    val hideSequence = AnimatorSet().apply {
                        playSequentially(
                            chestFadeOutAnimator,
                            fadeOutAnimator,
                        )
                        addListener(HideDimListener(this@JokersAppearanceView))
                    }

                    // Runs show, spawn and hide one after another; both end listeners run after
                    // the hide part ends.
                    val finalAnimator = AnimatorSet().apply {
                        playSequentially(
                            showSequence,
                            spawnSequence,
                            hideSequence,
                        )
                        addListener(JokersEndListener(this@JokersAppearanceView))
                        addListener(JokerAnimationEndListener(this@JokersAppearanceView))
                    }
                    finalAnimator.start()
                    // Stored after start; from here on, further RemoveTileMaskChange calls skip
                    // the whole branch.
                    currentAnimator = finalAnimator
                }
            }
        }
    }

    /**
     * Animator.end jumps every child to its final value and calls the end listeners, so leaving
     * the window does not leave the sequence half-played.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        currentAnimator?.end()
    }

    /**
     * Must be called before applyChange; it only stores the references and starts nothing.
     */
    fun setup(
        gameView: GameView,
        dimView: View,
        clicksBlockerView: View,
        targetViewGetter: (BoosterType) -> RefillView.ViewPack?,
    ) {
        this.gameView = gameView
        this.dimView = dimView
        this.clicksBlockerView = clicksBlockerView
        this.targetViewGetter = targetViewGetter
    }

    // Removes the booster icons flown out of the chest
    fun removeChestBonusesViews() {
        bonusViews.forEach { (_, imageViews) ->
            imageViews.forEach { removeView(it) }
        }
        // Clearing the map keeps it from holding views already removed from this layout.
        bonusViews.clear()
    }

    // Removes the joker tiles spawned from the chest
    fun removeChestTileViews() {
        jokerTileViews.forEach { (_, view) -> removeView(view) }
        // The map is emptied so that a later call finds nothing left to remove.
        jokerTileViews.clear()
    }

    // Removes the cloned field tiles and their stone decor
    fun removeFakeTileViews() {
        fakeTileViews.forEach { (_, view) -> removeView(view) }
        // Clones and their stone decor are kept in separate maps, so both must be removed and
        // cleared here.
        fakeTileViews.clear()
        stoneDecorViews.forEach { (_, view) -> removeView(view) }
        stoneDecorViews.clear()
    }

    // Makes the field tiles hidden during the animation visible again
    fun showRealTiles() {
        // Undoes the hiding step of applyChange for every item on every layer, including tiles not
        // in the change.
        fieldItems.layers.forEach { layer ->
            layer.columns.forEach { column ->
                column.forEach { item ->
                    item?.tileView?.visibility = VISIBLE
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0

        /**
         * Returns a random whole value between base + 30% and base + 60% of span; it is called
         * with the chest's left and width, so left 100 and width 200 give a value from 160 to 220.
         */
        private fun randomSpawnOffset(top: Int, bottom: Int): Float {
            val base = top.toFloat()
            val span = bottom.toFloat()
            val spawnMin = (base + span * 0.3f).roundToInt()
            val spawnMax = (base + span * 0.6f).roundToInt()
            return (spawnMin..spawnMax).random().toFloat()
        }
    }
}
