/*
 * Shows a level map in which each page is one 3x3 grid of level cells plus a final-step animation.
 * The adapter passes its theme, time formatter and listOf(10) to the generic TleMapAdapter.
 * newViewHolder inflates a page, sets up its background windows and picture, and wraps the nine
 * cells in a PageHolder. The bind overrides then style each cell by its LevelState, record the
 * page's active cell and append visible gift views to the caller's outLottie list.
 */
package com.jalralix.threetiles.tle.map.view.adapter

import app.collection.ui.tleMapPageImage
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.animation2.setActiveItemAnimation
import app.animation2.setFinalStepAnimation
import app.badge.TimeFormatter
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.databinding.TlePageSingleBinding
import com.jalralix.threetiles.databinding.ViewTleLevelOnePageBinding
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.map.view.view.TlePageBackgroundView
import com.jalralix.threetiles.tle.map.vm.LevelItem
import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView
import tile.master.connect.matching.game.R
import java.util.LinkedList

class ShortTleMapAdapter(
    theme: Theme,
    timeFormatter: TimeFormatter,
) : TleMapAdapter<
        ShortTleMapAdapter.ItemHolder,
        ShortTleMapAdapter.PageHolder,
        >(
    theme,
    timeFormatter,
    listOf(10)
) {

    override fun bindFinalLevelItem(
        pageHolder: PageHolder,
        globalItemIndex: Int,
        pageItemIndex: Int,
        item: LevelItem,
        pagePosition: Int,
        page: PageData,
        outLottie: MutableList<LottieAnimationView>
    ) {
        // Only the page's final-step animation is set from theme and item. Nothing is added to
        // outLottie here, so the final step never joins the collected gift views.
        pageHolder.finalStep.setFinalStepAnimation(theme, item)
    }

    override fun bindLevelItem(
        pageHolder: PageHolder,
        globalItemIndex: Int,
        pageItemIndex: Int,
        item: LevelItem,
        itemHolder: ItemHolder,
        pagePosition: Int,
        page: PageData,
        outLottie: MutableList<LottieAnimationView>
    ) {
        val state = item.state
        with(itemHolder.binding) {
            mainImageLottie.isVisible = state == LevelItem.LevelState.Active
            checkmark.isVisible = state == LevelItem.LevelState.Passed
            // isInvisible keeps the static image's layout space while the Lottie view shows in its
            // place. Only an Active cell has the Lottie view visible and the static image hidden.
            mainImage.isInvisible = mainImageLottie.isVisible
            number.isVisible = state == LevelItem.LevelState.Active
            // A bonus level shows its gift in every state except Passed, so a locked bonus level
            // still shows it.
            gift.isVisible = item.hasBonus && state != LevelItem.LevelState.Passed

            // Each state gets its own picture: Active animates, Passed shows the solid frame and
            // any other state shows the closed frame.
            when(state) {
                LevelItem.LevelState.Active -> {
                    mainImageLottie.setActiveItemAnimation(theme)
                }
                LevelItem.LevelState.Passed -> {
                    mainImage.setImageResource(R.drawable.tle_calendar_frame_solid)
                }
                else -> {
                    mainImage.setImageResource(R.drawable.closed_level_one_page_tle)
                }
            }

            // Only an Active cell sets currentLevelView. This method never clears it, so a page
            // with no Active cell leaves the property as it was.
            if (mainImageLottie.isVisible) {
                pageHolder.currentLevelView = mainImageLottie
            }
            // Visible gifts go into outLottie for the caller, which owns the list.
            if (gift.isVisible) {
                outLottie.add(gift)
            }
        }
    }

    /**
     * pageIndex only picks the page's background picture; each page's layout is otherwise the
     * same.
     */
    override fun newViewHolder(parent: ViewGroup, pageIndex: Int): PageHolder {
        val binding = TlePageSingleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PageHolder(binding)
            .also { holder ->
                binding.image.setWindowParameters(
                    columns = 3,
                    rows = 3,
                    windowWidthResId = R.dimen.tle_calendar_window_width_single_page,
                    windowHeightResId = R.dimen.tle_calendar_window_height_single_page,
                    windowMarginTopResId = R.dimen.tle_calendar_window_top_margin,
                    windowSpaceResId = R.dimen.tle_calendar_window_space,
                )
                holder.pageImage.setImage(theme.tleMapPageImage(pageIndex))
            }
    }

    /**
     * Exposes the cell's timer and number views to the base holder type by reading them from the
     * binding.
     */
    class ItemHolder(
        val binding: ViewTleLevelOnePageBinding
    ) : TleMapAdapter.ItemViewHolder(binding.root) {
        override val timer: TextView
                get() = binding.timer
        override val number: TextView
                get() = binding.number
    }

    class PageHolder(
        val binding: TlePageSingleBinding
    ) : TleMapAdapter.PageViewHolder<ItemHolder>(binding.root) {

        /**
         * Cells are listed row by row, left to right, so entry 0 is the top-left cell and entry 8
         * the bottom-right.
         */
        override val itemsBindings: LinkedList<ItemHolder> = LinkedList<ItemHolder>().apply {
            add(ItemHolder(binding.itemRow1Column1))
            add(ItemHolder(binding.itemRow1Column2))
            add(ItemHolder(binding.itemRow1Column3))
            add(ItemHolder(binding.itemRow2Column1))
            add(ItemHolder(binding.itemRow2Column2))
            add(ItemHolder(binding.itemRow2Column3))
            add(ItemHolder(binding.itemRow3Column1))
            add(ItemHolder(binding.itemRow3Column2))
            add(ItemHolder(binding.itemRow3Column3))
        }
        /**
         * These getters read the binding on each access and keep no state of their own.
         */
        override val finalStep: TrueLottieAnimationView
            get() = binding.finalStep

        override val finalStepTimer: TextView
            get() = binding.finalStepTimer
        override val pageImage: TlePageBackgroundView
            get() = binding.image
    }

}
