/*
 * Binds level pages for a tile map in which each page shows a three-by-three grid of level cells.
 * newViewHolder inflates a page and styles its background from the theme and page index. The base
 * TleMapAdapter gets the list 9, 9, 7 and calls bindLevelItem for each cell and bindFinalLevelItem
 * for the final item. Both bind methods take the shared page holder and an outLottie list to which
 * they may append animation views.
 */
package com.jalralix.threetiles.tle.map.view.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.animation2.setActiveItemAnimation
import app.animation2.setFinalStepAnimation
import app.badge.TimeFormatter
import app.collection.ui.getTleMapErrorLevelClosedIcon
import app.collection.ui.getTleMapPagerColorId
import app.collection.ui.getTleMapSmallGift
import app.collection.ui.tleMapPageImage
import app.util.getColorCompat
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.databinding.TlePageBinding
import com.jalralix.threetiles.databinding.ViewTleLevelBinding
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.map.view.view.TlePageBackgroundView
import com.jalralix.threetiles.tle.map.vm.LevelItem
import com.jalralix.threetiles.utils.view.setAnimationLite
import com.jalralix.threetiles.utils.view.setImageResourceLite
import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView
import java.util.LinkedList
import tile.master.connect.matching.game.R

class FullTleMapAdapter(
    theme: Theme,
    timeFormatter: TimeFormatter
) : TleMapAdapter<FullTleMapAdapter.LevelItemHolder, FullTleMapAdapter.PageHolder>(
    theme,
    timeFormatter,
    listOf(9, 9, 7)
) {

    /**
     * Only Active states get a Lottie image, and that image is recorded on the page holder as its
     * current level view.
     */
    @SuppressLint("SetTextI18n")
    override fun bindLevelItem(
        pageHolder: PageHolder,
        globalItemIndex: Int,
        pageItemIndex: Int,
        item: LevelItem,
        itemHolder: LevelItemHolder,
        pagePosition: Int,
        page: PageData,
        outLottie: MutableList<LottieAnimationView>
    ) {
        val state = item.state

        with (itemHolder.binding) {
            mainImageLottie.isVisible = state == LevelItem.LevelState.Active
            checkmark.isVisible = state == LevelItem.LevelState.Passed
            // isInvisible keeps the static image's layout space, so the cell keeps its size while
            // the Lottie view sits over it.
            mainImage.isInvisible = mainImageLottie.isVisible
            number.isVisible = state == LevelItem.LevelState.Active
            // A bonus gift shows on closed and active items but is dropped once the level is
            // passed.
            gift.isVisible = item.hasBonus && state != LevelItem.LevelState.Passed

            // Branches follow the declaration order of LevelItem.LevelState
            when (state.ordinal) {
                0, 1, 2 -> {
                    mainImage.setImageResourceLite(getTleMapErrorLevelClosedIcon(theme))
                }
                3 -> {
                    mainImageLottie.setActiveItemAnimation(theme)
                }
                4 -> {
                    mainImage.setImageResourceLite(R.drawable.tle_calendar_frame_solid)
                }
                else -> throw NoWhenBranchMatchedException()
            }
            // The gift animation is set and appended to outLottie only when the gift is shown, so
            // hidden gifts never enter that list.
            if (gift.isVisible) {
                gift.setAnimationLite(getTleMapSmallGift(theme))
                outLottie.add(gift)
            }
            // currentLevelView is only assigned here, never cleared, so a page with no Active item
            // keeps its previous value.
            if (mainImageLottie.isVisible) {
                pageHolder.currentLevelView = mainImageLottie
            }
        }
    }

    /**
     * Shows the page's final-step animation and collapses all three third-row cells with isGone,
     * so the final step takes the space of that row.
     */
    override fun bindFinalLevelItem(
        pageHolder: PageHolder,
        globalItemIndex: Int,
        pageItemIndex: Int,
        item: LevelItem,
        pagePosition: Int,
        page: PageData,
        outLottie: MutableList<LottieAnimationView>
    ) {
        with(pageHolder) {
            binding.finalStep.isVisible = true
            binding.itemRow3Column1.root.isGone = true
            binding.itemRow3Column2.root.isGone = true
            binding.itemRow3Column3.root.isGone = true

            finalStep.setFinalStepAnimation(theme, item)
        }
    }

    /**
     * Exposes this cell's timer and number views through the properties that ItemViewHolder
     * declares.
     */
    class LevelItemHolder(val binding: ViewTleLevelBinding) : ItemViewHolder(binding.root) {
        override val timer: TextView = binding.timer
        override val number: TextView = binding.number
    }

    /**
     * The page is inflated with attachToRoot false and is never added to parent here. Its
     * background colour and image are set once, from the pageIndex given at creation.
     */
    override fun newViewHolder(parent: ViewGroup, pageIndex: Int): PageHolder {
        val binding = TlePageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = PageHolder(binding)
        with (holder.binding.image) {
            setWindowParameters(
                3,
                3,
                R.dimen.tle_calendar_window_width,
                R.dimen.tle_calendar_window_height,
                R.dimen.tle_calendar_window_top_margin,
                R.dimen.tle_calendar_window_space
            )
        }
        holder.pageImage.bgColor = parent.context.getColorCompat(getTleMapPagerColorId(theme))
        holder.pageImage.setImage(theme.tleMapPageImage(pageIndex))
        return holder
    }

    /**
     * itemsBindings holds the cells row by row, so a cell's index is (row - 1) * 3 + (column - 1);
     * for example, row 3 column 1 is index 6.
     */
    class PageHolder(val binding: TlePageBinding) : PageViewHolder<LevelItemHolder>(binding.root) {
        override val pageImage: TlePageBackgroundView = binding.image
        override val finalStep: TrueLottieAnimationView = binding.finalStep
        override val finalStepTimer: TextView = binding.finalStepTimer

        override val itemsBindings: LinkedList<LevelItemHolder> = LinkedList()

        /**
         * The last three entries are the third-row cells that bindFinalLevelItem hides.
         */
        init {
            with (itemsBindings) {
                add(LevelItemHolder(binding.itemRow1Column1))
                add(LevelItemHolder(binding.itemRow1Column2))
                add(LevelItemHolder(binding.itemRow1Column3))

                add(LevelItemHolder(binding.itemRow2Column1))
                add(LevelItemHolder(binding.itemRow2Column2))
                add(LevelItemHolder(binding.itemRow2Column3))

                add(LevelItemHolder(binding.itemRow3Column1))
                add(LevelItemHolder(binding.itemRow3Column2))
                add(LevelItemHolder(binding.itemRow3Column3))
            }
        }
    }
}
