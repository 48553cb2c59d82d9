package com.jalralix.threetiles.tle.map.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.databinding.TlePageSingleBinding
import com.jalralix.threetiles.databinding.ViewTleLevelOnePageBinding
import com.jalralix.threetiles.tle.map.view.view.TlePageBackgroundView
import com.jalralix.threetiles.utils.view.setAnimationFromAsset
import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView
import com.google.gson.internal.k_2
import java.util.LinkedList
import q6.LevelItem
import s6.PageImageFactory
import tile.master.connect.matching.game.R
import z1.TimeFormatter
import g6.RainTheme

class OnePageAdapter(
    theme: RainTheme,
    timeFormatter: TimeFormatter
) : TleMapAdapter<OnePageAdapter.LevelItemHolder, OnePageAdapter.PageHolder>(
    theme = theme,
    timeFormatter = timeFormatter,
    k_2.j(10),
) {

    override fun newViewHolder(parent: ViewGroup, pageNumber: Int): PageHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = TlePageSingleBinding.inflate(inflater, parent, false)
        return PageHolder(binding).apply {
            pageImage.setWindowSize(R.dimen.tle_calendar_window_width_single_page, R.dimen.tle_calendar_window_height_single_page)
            // The background image depends on both the theme and the page number.
            pageImage.setImage(PageImageFactory.imageFor(theme, pageNumber))
        }
    }

    override fun bindFinalLevelItem(
        pageHolder: PageHolder,
        pageIndex: Int,
        pageNum: Int,
        item: LevelItem,
        finalItemPos: Int,
        page: PageInfo,
        outLottie: MutableList<LottieAnimationView>
    ) {
        // Only the CURRENT state gets the opened animation; every other state shows the closed
        // one.
        val animFinalItem = if (item.state == State.CURRENT) {
            "lottie/${theme.themeName}/final_level_opened.json"
        } else {
            "lottie/${theme.themeName}/final_level_closed.json"
        }
        pageHolder.finalStep.setAnimationFromAsset(animFinalItem)
    }

    override fun bindLevelItem(
        pageHolder: PageHolder,
        pageNum: Int,
        itemPos: Int,
        item: LevelItem,
        itemHolder: LevelItemHolder,
        itemIndex: Int,
        page: TleMapAdapter.PageInfo,
        outLottie: MutableList<LottieAnimationView>
    ) {
        itemHolder.binding.apply {
            mainImageLottie.visibility = if (item.state == State.CURRENT) View.VISIBLE else View.GONE
            checkmark.visibility = if (item.state == State.COMPLETED) View.VISIBLE else View.GONE
            // INVISIBLE rather than GONE keeps the static image's space in the layout while the
            // animation plays over it. This reads the visibility set just above, so it must stay
            // after that line.
            mainImage.visibility = if (mainImageLottie.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
            number.visibility = if (item.state == State.CURRENT) View.VISIBLE else View.GONE
            // A gift stays hidden once its level is COMPLETED, even if the item has one.
            gift.visibility = if (item.hasGift && item.state != State.COMPLETED) View.VISIBLE else View.GONE
            // CURRENT loads its animation into mainImageLottie, while the other states set a
            // drawable on mainImage, which is the view left visible for them.
            when (item.state) {
                State.FUTURE, State.EXPIRED_COMPLETED, State.EXPIRED -> {
                    mainImage.setImageResource(R.drawable.closed_level_one_page_tle)
                }
                State.CURRENT -> {
                    mainImageLottie.setAnimation("lottie/${theme.themeName}/current_level.json")
                }
                State.COMPLETED -> {
                    mainImage.setImageResource(R.drawable.tle_calendar_frame_solid)
                }
            }
            // Only a CURRENT item has its animation visible, so only that cell is registered as
            // the page's current-level view.
            if (mainImageLottie.visibility == View.VISIBLE) {
                pageHolder.setCurrentLevelView(mainImageLottie)
            }
            // Visible gifts are collected so the caller can handle their animations together with
            // the others in outLottie.
            if (gift.visibility == View.VISIBLE) {
                outLottie.add(gift)
            }
        }
    }

    class PageHolder(
        val binding: TlePageSingleBinding
    ) : TleMapAdapter.PageViewHolder<LevelItemHolder>(binding.root) {

        override val pageImage: TlePageBackgroundView
            get() = binding.image
        override val finalStepTimer: TextView
            get() = binding.finalStepTimer
        override val finalStep: TrueLottieAnimationView
            get() = binding.finalStep

        /**
         * Nine cells in row-major order (row 1 columns 1–3, then row 2, then row 3). A holder's
         * position in this list is the grid cell it occupies.
         */
        override val itemsBindings: LinkedList<LevelItemHolder> =
            LinkedList<LevelItemHolder>().apply {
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

    class LevelItemHolder(
        val binding: ViewTleLevelOnePageBinding
    ) : TleMapAdapter.ItemHolder(binding.root) {

        override val timer: TextView
            get() = binding.timer
        override val number: TextView
            get() = binding.number
    }
}
