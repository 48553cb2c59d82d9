/*
 * Shows one collection's progress: a themed header, title, status text, date badge and background,
 * plus a 3×3 grid of puzzle pieces. Each emission of the view model's collectionData reruns every
 * setup step in a fixed order. A collection already marked collected hides the grid and shows its
 * full image with a rarity percentage. Otherwise each grid cell is marked collected or new by
 * matching its mapped element index. When every piece is in but the collection is not yet marked,
 * a delayed animation merges the pieces, plays a sound and then calls completeCollection on the
 * view model.
 */
package com.jalralix.threetiles.collections.progress

import android.animation.Animator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.os.CountDownTimer
import android.text.format.DateUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.coroutineScope
import app.badge.TimeFormatter
import app.collection.ui.getCollectionImageResId
import app.collection.ui.getCollectionProgressBgColor
import app.collection.ui.getCollectionProgressHeader
import app.collection.ui.getCollectionTitleResId
import app.collection.ui.getPuzzleForegroundColorResId
import app.collection.ui.getTleHeaderTitleColorId
import app.collection.ui.getTleMapTimerBackground
import app.collection.ui.getTleMapTimerTextColor
import app.file.loadBitmap
import app.levels.CollectionEntity
import app.levels.CollectionId
import app.sound.SoundEffect
import app.sound.bindClickSound
import app.util.getColorCompat
import com.jalralix.threetiles.databinding.DialogCollectionProgressBinding
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import javax.inject.Inject
import java.math.BigDecimal
import java.math.BigInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tile.master.connect.matching.game.R

class CollectionProgressDialog
    : Hilt_CollectionProgressDialog<CollectionProgressDialogViewModel>(CollectionProgressDialogViewModel::class) {

    companion object {
        const val TAG = "CollectionProgressDialog"

        const val ARG_OPEN_SOURCE = "openSource"
        const val ARG_COLLECTION_ID = "collectionid"
        const val ARG_IS_MANUAL = "isManual"
    }

    private val binding by viewBinding(DialogCollectionProgressBinding::bind)

    @Inject
    lateinit var formatter: TimeFormatter

    // Cancelled and cleared in onStop; setupTleTimer also cancels it before showing a date, and
    // nothing in this class starts a countdown, so the badge shows a fixed date.
    private var timer: CountDownTimer? = null

    override val layoutId: Int = R.layout.dialog_collection_progress

    // requireView throws if the view does not exist yet, so this is only valid between
    // onViewCreated and onDestroyView.
    override val transitionAnimateViews: List<View>
        get() = mutableListOf(requireView())

    // The nine cells in row-major order; position i here is paired with puzzleIndices[i]. The list
    // is lazy because binding needs a created view.
    private val puzzleViews: List<PuzzleView> by lazy {
        binding.run {
            listOf(
                topLeft, topCenter, topRight,
                centerLeft, center, centerRight,
                bottomLeft, bottomCenter, bottomRight
            )
        }
    }

    private var collectAnimator: Animator? = null

    private var collectJob: Job? = null

    // Maps a grid position to the element index shown there, e.g. topLeft (position 0) shows
    // element 1, center (position 4) shows element 4 and bottomRight (position 8) shows element 8.
    // Each of 0 to 8 appears once.
    private val puzzleIndices: List<Int> = listOf(1, 0, 5, 7, 4, 2, 6, 3, 8)

    // Used as both width and height of the solid placeholder bitmap given to every cell.
    private val puzzleViewSize: Int by lazy {
        requireContext().resources.getDimensionPixelSize(R.dimen.puzzle_view_size)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null emission throws here. The date badge, header, title, background, status, grid and
        // button are then set in that order on every emission.
        viewModel.collectionData.observe(viewLifecycleOwner) {
            val collection = it!!
            setupTleTimer(collection)
            setupHeaderImage(collection.id)
            setupCollectionName(collection)
            setupBgDrawable(collection.id)
            setupCollectionStatus(collection)
            setThemeForPuzzles(collection)
            setupButtonStyle()
        }

        // The click also plays the click sound through bindClickSound, then forwards to the view
        // model.
        bindClickSound(binding.btnContinue) {
            viewModel.onCloseClicked()
        }
    }

    override fun onStop() {
        super.onStop()
        timer?.cancel()
        timer = null
    }

    // Cancels through cancelWithoutNotification and clears the field, so an emission on a later
    // view can build a fresh animation. The delayed launch runs in the view lifecycle's scope,
    // which is cancelled when that lifecycle is destroyed.
    override fun onDestroyView() {
        super.onDestroyView()
        collectAnimator?.cancelWithoutNotification()
        collectAnimator = null
    }

    private fun setupBgDrawable(collectionId: CollectionId) {
        val cornerRadius = resources.getDimension(
            R.dimen.dialog_collection_progress_bg_corner_radius
        )
        // RoundRectShape takes eight radii as x,y pairs for top-left, top-right, bottom-right and
        // bottom-left. The four zeros leave the top corners square and round only the bottom two.
        // No inset and no inner radii give a filled shape.
        ShapeDrawable(
            RoundRectShape(
                floatArrayOf(
                    0f, 0f, 0f, 0f,
                    cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius
                ), null, null
            )
        ).also { drawable ->
            val backgroundColor = getCollectionProgressBgColor(collectionId)
            drawable.paint.color = ContextCompat.getColor(requireContext(), backgroundColor)
            binding.bg.background = drawable
        }
    }

    private fun setupHeaderImage(collectionId: CollectionId) {
        // When no header maps to this collection, the header view is left as the layout set it.
        getCollectionProgressHeader(collectionId)?.let {
            binding.header.loadBitmap(requireContext(), it)
        }
    }

    private fun setupTleTimer(collection: CollectionEntity) = with(binding) {
        tleTimer.setTextColor(ResourcesCompat.getColor(resources, R.color.dark_jungle_green, null))
        tleTimer.setBackgroundResource(getTleMapTimerBackground(viewModel.theme))
        // This theme colour replaces the colour set two lines above.
        tleTimer.setTextColor(requireContext().getColorCompat(getTleMapTimerTextColor(viewModel.theme)))
        val collectionDate = collection.collectionDate
        // No date hides the badge. Otherwise it shows the abbreviated month and day without a
        // year, in the device locale.
        if (collectionDate == null) {
            tleTimer.isGone = true
        } else {
            timer?.cancel()
            tleTimer.text = DateUtils.formatDateTime(
                context,
                collectionDate.time,
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_ABBREV_MONTH
            )
            tleTimer.isVisible = true
        }
    }

    private fun setupCollectionStatus(collection: CollectionEntity) {
        // isCollected alone picks the text; allPiecesCollected plays no part here.
        binding.tvCollectionStatus.text = if (collection.isCollected) {
            getString(R.string.tiles_collection_completed)
        } else {
            getString(R.string.tiles_collection_title)
        }
    }

    private fun setupCollectionName(collection: CollectionEntity) {
        binding.tvCollectionTitle.setText(
            getCollectionTitleResId(collection.id)
        )

        binding.tvCollectionTitle.setTextColor(
            requireContext().getColorCompat(getTleHeaderTitleColorId(viewModel.theme))
        )
    }

    private fun setupButtonStyle() {
        binding.btnContinue.setBackgroundResource(R.drawable.bg_green_btn)
        binding.btnContinue.setTextColor(requireContext().getColorCompat(R.color.black))
    }

    // Chooses between the finished-collection view and the per-piece grid, and may schedule the
    // completion animation.
    private fun setThemeForPuzzles(collection: CollectionEntity) {
        if (collection.isCollected) {
            // Invisible rather than gone, so the hidden grid still holds its space in the layout.
            puzzleViews.forEach { it.isInvisible = true }

            // The completed group and rarity sticker appear only after the image loads. With no
            // image resource, nothing past hiding the grid happens.
            collection.id.getCollectionImageResId()?.let { collectionImageId ->
                binding.imvCollectionImage.loadBitmap(
                    context = requireContext(),
                    drawableRes = collectionImageId,
                    onSuccess = {
                        with(binding) {
                            groupCompletedCollection.visibility = View.VISIBLE
                            val percent = viewModel.collectionUnlockPercent(collection.id)
                            val decimal = BigDecimal.valueOf(percent)
                            // A zero percentage is shown as plain "0"
                            val normalized = if (decimal.signum() == 0) {
                                BigDecimal(BigInteger.ZERO, 0)
                            } else {
                                // Trailing zeros are stripped, so 12.50 shows as "12.5%". A whole
                                // value such as 20.0 becomes 2E+1, and toPlainString turns it back
                                // into "20%".
                                decimal.stripTrailingZeros()
                            }
                            tvBottomSticker.text = getString(
                                R.string.tiles_collection_rarity_info,
                                normalized.toPlainString() + "%"
                            )
                        }
                    }
                )
            }
        } else {
            // Null when the collection has no image resource; the cells still get the placeholder.
            val imageBitmap = collection.id.getCollectionImageResId()
                ?.let { BitmapFactory.decodeResource(resources, it) }

            // One square bitmap filled with the collection's foreground colour, shared by all nine
            // cells.
            val defaultBgBitmap = Bitmap.createBitmap(
                resources.displayMetrics, puzzleViewSize, puzzleViewSize, Bitmap.Config.ARGB_8888
            ).apply {
                eraseColor(
                    requireContext().getColorCompat(
                        getPuzzleForegroundColorResId(collection.id)
                    )
                )
            }

            // A cell counts as collected when any element carries its mapped index. Its new badge
            // needs that element to be new and the set to be incomplete, so badges are off during
            // the final animation. No matching element gives false.
            puzzleViews.forEachIndexed { index, puzzleView ->
                puzzleView.setupBitmaps(imageBitmap, defaultBgBitmap)
                puzzleView.setCollectionAndState(
                    collectionId = collection.id,
                    isCollected = collection.collectedElements.any {
                        it.index == puzzleIndices[index]
                    },
                    showNewBadge = collection.collectedElements
                        .find { it.index == puzzleIndices[index] }
                        ?.let { it.isNew && !collection.allPiecesCollected } ?: false
                )
            }

            puzzleViews.forEach { it.isInvisible = false }
            // Hidden but still laid out, so the animation can bring in the frame and image inside
            // this group without the layout shifting.
            binding.groupCompletedCollection.isInvisible = true

            // The null check and the pending job keep a repeated emission from starting a second
            // animation while one waits or runs; the end listener and onDestroyView clear the field
            // so a later emission can start it again.
            if (collection.allPiecesCollected && collectAnimator == null && collectJob?.isActive != true) {
                collectJob = viewLifecycleOwner.lifecycle.coroutineScope.launch {
                    // Waits 300 ms after the grid is shown before the animation is built.
                    delay(300L)
                    // The field is set before start, so any emission from here until the end
                    // listener runs sees a non-null animator and skips launching.
                    collectAnimator = buildCollectAnimation(
                        puzzleViews = puzzleViews,
                        puzzleIndices = puzzleIndices,
                        centerPuzzle = binding.center,
                        completeCollectionViews = listOf(
                            binding.imvCollectionImageFrame,
                            binding.imvCollectionImage
                        ),
                        explode = binding.explode
                    ).apply {
                        // The start listener loads the full image and plays the sound. The end
                        // listener reports completion and clears the field.
                        addListener(AnimationStartListener(collection, this@CollectionProgressDialog))
                        addListener(AnimationEndListener(this@CollectionProgressDialog))
                        start()
                    }
                }
            }
        }
    }

    // Holds the collection captured when the animation was scheduled, so the image loaded at start
    // belongs to that collection even if newer data arrives.
    private class AnimationStartListener(
        private val collection: CollectionEntity,
        private val dialog: CollectionProgressDialog
    ) : Animator.AnimatorListener {

        override fun onAnimationStart(p0: Animator) {
            // The image is loaded here with no success callback, unlike the collected branch, so
            // the completed group's visibility is left to the animation.
            collection.id.getCollectionImageResId()?.let { resourceId ->
                dialog.binding.imvCollectionImage.loadBitmap(
                    context = dialog.requireContext(),
                    drawableRes = resourceId
                )
            }
            dialog.soundEffectPlayer.play(SoundEffect.CollectionCompleted)
        }

        override fun onAnimationEnd(p0: Animator) = Unit
        override fun onAnimationCancel(p0: Animator) = Unit
        override fun onAnimationRepeat(p0: Animator) = Unit
    }

    // Touches the dialog's view model and fields only through the dialog reference it was given.
    private class AnimationEndListener(
        private val dialog: CollectionProgressDialog
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(p0: Animator) = Unit

        override fun onAnimationEnd(p0: Animator) {
            // Notifies the view model first, then clears the field.
            dialog.viewModel.completeCollection()
            dialog.collectAnimator = null
        }
        override fun onAnimationCancel(p0: Animator) = Unit
        override fun onAnimationRepeat(p0: Animator) = Unit
    }
}
