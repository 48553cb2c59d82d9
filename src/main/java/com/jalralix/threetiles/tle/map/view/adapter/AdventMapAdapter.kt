/*
 * Binds an advent-style level map in which each page view holds a three-by-three grid of level
 * cells plus one final-step animation. The base adapter calls bindLevelItem for grid cells and
 * bindFinalLevelItem for a page's final level, passing a PageHolder built earlier by
 * newViewHolder. Theme colors and page artwork are set once at creation, while binding only
 * toggles visibility, texts, images and animations from each LevelItem's state. Both bind paths
 * share the same visibility and number-color helpers, and grid binding appends its gift animations
 * to outLottie for the caller.
 */
package com.jalralix.threetiles.tle.map.view.adapter

import themeanim.ThemeAnimations
import themes.Theme
import app.theme.ThemeUtils
import timeformat.TimeFormatter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.R
import com.jalralix.threetiles.databinding.AdventPageBinding
import com.jalralix.threetiles.databinding.ViewAdventLevelBinding
import com.jalralix.threetiles.tle.map.view.view.TlePageBackgroundView
import com.jalralix.threetiles.tle.map.vm.LevelItem
import com.jalralix.threetiles.utils.view.ViewUtils
import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView

import java.util.LinkedList

/**
 * The rowsInPage list is passed unchanged to the base adapter, while each page holder exposes nine
 * level cells.
 */
internal class AdventMapAdapter(
    theme: Theme,
    timeFormatter: TimeFormatter,
) : TleMapAdapter<AdventMapAdapter.LevelHolder, AdventMapAdapter.PageHolder>(
    theme = theme,
    timeFormatter = timeFormatter,
    rowsInPage = listOf(9, 9, 7)
) {

    /**
     * Visibility helpers run first because setupNumberColor reads the number view's visibility.
     * Passed cells show a checkmark and a static image, Active cells show a Lottie animation in
     * place of the static image, and a bonus gift appears on any cell not yet Passed.
     */
    @SuppressLint("SetTextI18n")
    override fun bindLevelItem(
        pageHolder: PageHolder,
        levelIndex: Int,
        row: Int,
        item: LevelItem,
        itemHolder: LevelHolder,
        commonLevelsCount: Int,
        page: TleMapAdapter.PageInfo,
        outLottie: MutableList<LottieAnimationView>,
    ) {
        val binding: ViewAdventLevelBinding = itemHolder.binding
        setupCommonViewsVisibility(
            levelItem = item,
            numberTextView = binding.number,
            dayTextView = binding.day,
            monthTextView = binding.month,
            adIconView = binding.adIcon,
        )
        setupNumberColor(binding.number, item)

        // view settings
        with(binding) {
            mainImageLottie.isVisible = item.state == LevelItem.LevelState.Active
            checkmark.isVisible = item.state == LevelItem.LevelState.Passed

            // isInvisible keeps the hidden mainImage's layout space, so the cell does not change
            // size when a level becomes Active.
            mainImage.isInvisible = mainImageLottie.isVisible
            gift.isVisible = item.hasBonus && item.state != LevelItem.LevelState.Passed

            when (item.state) {
                LevelItem.LevelState.Locked,
                LevelItem.LevelState.NextToUnlock,
                LevelItem.LevelState.Unlocked -> {
                    // Locked, NextToUnlock and Unlocked share one static image, and the number,
                    // day and ad views set above tell them apart.
                    ViewUtils.setImageRes(mainImage, 2131231473)
                }
                LevelItem.LevelState.Active -> {
                    ThemeAnimations.setActiveLevelAnimation(mainImageLottie, theme)
                }
                LevelItem.LevelState.Passed -> {
                    ViewUtils.setImageRes(mainImage, 2131232927)
                }
            }

            // day is visible only for Locked and NextToUnlock and shows the one-based position, so
            // levelIndex 4 reads "5".
            if (day.isVisible) {
                day.text = (levelIndex + 1).toString()
            }
            if (gift.isVisible) {
                // The gift view is handed back through outLottie so the caller can control it
                // together with the page's other Lottie views.
                ViewUtils.setAnimationAsset(gift, ThemeUtils.giftAnimation(theme))
                outLottie += gift
            }
            if (mainImageLottie.isVisible) {
                // Records the Active cell's animation on the page, and if several cells on one
                // page were Active, the last one bound is kept.
                pageHolder.currentLevelView = mainImageLottie
            }
        }
    }

    /**
     * The final level goes into page-level views rather than a grid cell, and the three third-row
     * cells are hidden to make room for finalStep.
     */
    @SuppressLint("SetTextI18n")
    override fun bindFinalLevelItem(
        pageHolder: PageHolder,
        commonRow: Int,
        pageIndex: Int,
        item: LevelItem,
        column: Int,
        page: TleMapAdapter.PageInfo,
        outLottie: MutableList<LottieAnimationView>,
    ) {
        val binding: AdventPageBinding = pageHolder.binding

        // bindLevelItem never changes a cell's root visibility, so these cells stay hidden unless
        // something else shows them again.
        binding.itemRow3Column1.root.isVisible = false
        binding.itemRow3Column2.root.isVisible = false
        binding.itemRow3Column3.root.isVisible = false

        setupCommonViewsVisibility(
            levelItem = item,
            numberTextView = binding.finalStepNumber,
            dayTextView = binding.finalStepDay,
            monthTextView = binding.finalStepMonth,
            adIconView = binding.finalStepAdIcon,
        )
        setupNumberColor(binding.finalStepNumber, item)

        binding.finalStep.isVisible = true

        // Only Unlocked and Active have their own files, and Locked, NextToUnlock and Passed all
        // take the locked one. For example, a Passed final level shows final_level_locked.json.
        val locationFinalLevel = when (item.state) {
            LevelItem.LevelState.Unlocked -> "lottie/${theme.assetsFolder}/final_level_unlocked.json"
            LevelItem.LevelState.Active -> "lottie/${theme.assetsFolder}/final_level_opened.json"
            else -> "lottie/${theme.assetsFolder}/final_level_locked.json"
        }

        ViewUtils.setAnimationAsset(pageHolder.finalStep, locationFinalLevel)

        if (binding.finalStepDay.isVisible) {
            // The label is one-based, so a commonRow of 24 displays "25".
            binding.finalStepDay.text = (commonRow + 1).toString()
        }
    }

    /**
     * Applies everything that depends only on theme and viewType, so later bind calls never need
     * to reset the background, page image or the day and month colors.
     */
    override fun newViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val binding = AdventPageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val holder = PageHolder(binding)

        // dimension resources
        holder.binding.image.setDimens(2131166666, 2131166662)

        holder.pageImage.setBgColor(
            ContextCompat.getColor(
                parent.context,
                ThemeUtils.pageBackgroundColor(theme)
            )
        )
        holder.pageImage.setImage(ThemeUtils.pageImage(theme, viewType))

        // day and month text color resource per theme
        val textColor = ContextCompat.getColor(
            parent.context, when (theme) {
                // The listed themes map to fixed color resource ids, and every other theme gets
                // the else color.
                Theme.KING_QUEEN,
                Theme.SEASONAL_SPRING,
                Theme.AMUSEMENT_PARK -> 2131100907
                Theme.AMUSEMENT_PARK_2 -> 2131100930
                else-> 2131101040
            }
        )

        // The same color goes to all nine grid cells and to the final step's day and month labels.
        holder.itemsBindings.forEach { column ->
            with (column.binding) {
                day.setTextColor(textColor)
                month.setTextColor(textColor)
            }
        }
        with (binding) {
            finalStepDay.setTextColor(textColor)
            finalStepMonth.setTextColor(textColor)
        }

        return holder
    }

    private fun setupCommonViewsVisibility(
        levelItem: LevelItem,
        numberTextView: TextView,
        dayTextView: TextView,
        monthTextView: TextView,
        adIconView: View,
    ) {
        // Passed levels match neither rule, so they show no number or day text, and the grid
        // relies on the checkmark instead.
        numberTextView.isVisible = levelItem.state == LevelItem.LevelState.Unlocked
                || levelItem.state == LevelItem.LevelState.Active
        dayTextView.isVisible = levelItem.state == LevelItem.LevelState.Locked
                || levelItem.state == LevelItem.LevelState.NextToUnlock
        adIconView.isVisible = levelItem.showAd
    }

    /**
     * Does nothing when the number view is hidden, so it must run after
     * setupCommonViewsVisibility. Because Active is checked first, AMUSEMENT_PARK_2 gets
     * dark_brown_text only for Unlocked numbers.
     */
    private fun setupNumberColor(numberTextView: TextView, data: LevelItem) {
        if (numberTextView.isVisible) {
            // color resource id for the level number
            val textColorRes = when {
                data.state == LevelItem.LevelState.Active -> 2131099851
                theme == Theme.AMUSEMENT_PARK_2 -> R.color.dark_brown_text
                else -> 2131099851
            }
            ViewUtils.setTextColorRes(textColorRes, numberTextView.context, numberTextView)
        }
    }


    /**
     * Wraps one grid cell's binding and exposes its number view to the base holder.
     */
    class LevelHolder(binding: ViewAdventLevelBinding) : TleMapAdapter.ItemViewHolder(binding.root) {
        val binding = binding
        override val numberView: TextView = binding.number
    }

    class PageHolder(val binding: AdventPageBinding) : TleMapAdapter.PageViewHolder<LevelHolder>(binding.root) {
        override val pageImage: TlePageBackgroundView = binding.image
        override val finalStepNumber: TextView = binding.finalStepNumber
        /**
         * Cells are listed row by row, left to right, so index 0 is row 1 column 1, and indices 6
         * to 8 are the third-row cells that bindFinalLevelItem hides.
         */
        override val itemsBindings = LinkedList<LevelHolder>().apply {
            add(LevelHolder(binding.itemRow1Column1))
            add(LevelHolder(binding.itemRow1Column2))
            add(LevelHolder(binding.itemRow1Column3))
            add(LevelHolder(binding.itemRow2Column1))
            add(LevelHolder(binding.itemRow2Column2))
            add(LevelHolder(binding.itemRow2Column3))
            add(LevelHolder(binding.itemRow3Column1))
            add(LevelHolder(binding.itemRow3Column2))
            add(LevelHolder(binding.itemRow3Column3))
        }
        override val finalStep: TrueLottieAnimationView = binding.finalStep
    }

}
