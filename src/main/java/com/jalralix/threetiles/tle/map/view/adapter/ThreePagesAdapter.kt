/*
 * Supplies the page and level-cell views for a level map split into three pages of 9, 9 and 7
 * levels, and passes those counts, the theme and the time formatter to TleMapAdapter.
 * newViewHolder builds one page from TlePageBinding and fixes its style once, through isGrayStyle
 * on the PageHolder. It also sets the page background color and image from the theme.
 * bindLevelItem fills an ordinary cell, and bindFinalLevelItem fills the final-step slot. Both
 * read the style from the PageHolder and pick Lottie files under the theme's folder.
 */
package com.jalralix.threetiles.tle.map.view.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.box.view.TleTypeResolver
import com.jalralix.threetiles.databinding.TlePageBinding
import com.jalralix.threetiles.databinding.ViewTleLevelBinding
import com.jalralix.threetiles.tle.map.view.view.TlePageBackgroundView
import com.jalralix.threetiles.utils.view.setAnimationPath
import com.jalralix.threetiles.utils.view.setImageRes
import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView

import java.util.LinkedList

import themes.RainTheme

import levels.LevelItem

import images.PageImageFactory
import images.ThemeImageRes

import tile.master.connect.matching.game.R

import formatting.TimeFormatter

class ThreePagesAdapter(
  theme: RainTheme,
  timeFormatter: TimeFormatter
) : TleMapAdapter<ThreePagesAdapter.LevelItemHolder, ThreePagesAdapter.PageHolder>(
  theme,
  timeFormatter,
  listOf(9, 9, 7)
) {
  override fun newViewHolder(parent: ViewGroup, pageIndex: Int): PageHolder {
    val binding = TlePageBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    // The style is gray only when the resolver returns a result whose isOld is false. A null
    // result or a null isOld both give false, which selects the old presentation.
    val isGrayStyle = TleTypeResolver.resolve(theme)?.isOld?.not() ?: false
    val pageHolder = PageHolder(binding, isGrayStyle)

    binding.image.setSize(
      R.dimen.tle_calendar_window_width,
      R.dimen.tle_calendar_window_height
    )
    // SPRING_FLOWERS and JUNGLE_JOURNEY get the misty rose background. Every other theme gets
    // lemon chiffon.
    val color = when (theme) {
      RainTheme.SPRING_FLOWERS,
      RainTheme.JUNGLE_JOURNEY -> R.color.misty_rose
      else -> R.color.lemon_chiffon
    }
    pageHolder.pageImage.setBgColor(ContextCompat.getColor(parent.context, color))
    // The page picture depends on both the theme and pageIndex, so pages of one theme can differ.
    pageHolder.pageImage.setImage(PageImageFactory.create(theme, pageIndex))
    return pageHolder
  }

  override fun bindFinalLevelItem(
    pageHolder: PageHolder,
    position: Int,
    row: Int,
    item: LevelItem,
    col: Int,
    page: TleMapAdapter.PageData,
    outLottie: MutableList<LottieAnimationView>
  ) {
    // Both styles hide the three row-3 cells. They differ only in whether finalStepFrame shows and
    // in which animation plays.
    pageHolder.binding.finalStep.isVisible = true

    var timerLottiePath = "lottie/${theme.folder}/final_level.json"
    if (!pageHolder.isGrayStyle) {
      pageHolder.binding.itemRow3Column1.root.isVisible = false
      pageHolder.binding.itemRow3Column2.root.isVisible = false
      pageHolder.binding.itemRow3Column3.root.isVisible = false
      pageHolder.binding.finalStepFrame.isVisible = true
    } else {
      pageHolder.binding.itemRow3Column1.root.isVisible = false
      pageHolder.binding.itemRow3Column2.root.isVisible = false
      pageHolder.binding.itemRow3Column3.root.isVisible = false
      pageHolder.binding.finalStepFrame.isVisible = false

      // In the gray style only a CURRENT final level gets the opened animation, and any other
      // status, COMPLETED included, gets the closed one. In the old style final_level.json plays
      // whatever the status.
      timerLottiePath = if (item.status == LevelItem.CURRENT) {
        "lottie/${theme.folder}/final_level_opened.json"
      } else {
        "lottie/${theme.folder}/final_level_closed.json"
      }
    }

    pageHolder.finalStep.setAnimationPath(timerLottiePath)
  }

  @SuppressLint("SetTextI18n")
  override fun bindLevelItem(
    pageHolder: PageHolder,
    position: Int,
    row: Int,
    item: LevelItem,
    itemHolder: LevelItemHolder,
    col: Int,
    page: TleMapAdapter.PageData,
    outLottie: MutableList<LottieAnimationView>
  ) {
    // The old presentation is simply the inverse of the page's gray style.
    val isForOldPresentation = !pageHolder.isGrayStyle
    val hasGift = item.hasGift
    val status = item.status

    with(itemHolder.binding) {
      if (isForOldPresentation) {
        mainImageLottie.isVisible = status != LevelItem.COMPLETED
        number.isVisible = status == LevelItem.CURRENT
        checkmarkOld.isVisible = status == LevelItem.COMPLETED

        var levelLottiePath: String? = null
        // COMPLETED is tested first, so a completed level never gets an animation even if it has a
        // gift. For example, CURRENT with a gift gives current_level_gift.json, and a locked level
        // with a gift gives gift_level.json.
        if (status == LevelItem.COMPLETED) {
          levelLottiePath = null
        } else if (status == LevelItem.CURRENT && hasGift) {
          levelLottiePath = "lottie/${theme.folder}/current_level_gift.json"
        } else if (status == LevelItem.CURRENT && !hasGift) {
          levelLottiePath = "lottie/${theme.folder}/current_level.json"
        } else if (hasGift) {
          levelLottiePath = "lottie/${theme.folder}/gift_level.json"
        } else {
          levelLottiePath = "lottie/${theme.folder}/closed_level.json"
        }

        levelLottiePath?.let { mainImageLottie.setAnimation(it) }
      } else {
        // In the gray style only the current level animates. mainImage is made invisible rather
        // than gone, so it keeps its space while the Lottie shows, and the cell shows exactly one
        // of the two.
        mainImageLottie.isVisible = when (status) {
          LevelItem.CURRENT -> true
          else -> false
        }
        checkmarkNew.isVisible = status == LevelItem.COMPLETED
        mainImage.isInvisible = mainImageLottie.isVisible
        number.isVisible = when (status) {
          LevelItem.CURRENT -> true
          else -> false
        }
        // A gift shows for any level that has one and is not completed, including the current
        // level.
        gift.isVisible = when (status) {
          LevelItem.COMPLETED -> false
          else -> when (hasGift) {
            true -> true
            else -> false
          }
        }

        when (status) {
          LevelItem.CURRENT -> mainImageLottie.setAnimationPath("lottie/${theme.folder}/current_level.json")
          LevelItem.COMPLETED -> mainImage.setImageRes(R.drawable.tle_calendar_frame_solid)
          else -> mainImage.setImageRes(ThemeImageRes.forTheme(theme = theme))
        }

        // The gift animation is set only when the gift is visible. Two themes use their own file,
        // and all others share the tle icon.
        if (gift.isVisible) {
          gift.setAnimationPath(
            when (theme) {
              RainTheme.SPRING_FLOWERS,
              RainTheme.JUNGLE_JOURNEY -> "lottie/${theme.folder}/map_small_gift.json"
              else -> "lottie/tle/tle_small_gift_icon.json"
            }
          )
        }
      }
    }

    // remember current level view
    if (itemHolder.binding.mainImageLottie.isVisible && status == LevelItem.CURRENT) {
      // The status check matters because in the old presentation mainImageLottie is also visible
      // for locked levels.
      pageHolder.currentLevelView = itemHolder.binding.mainImageLottie
    }

    // remember gift views
    if (itemHolder.binding.gift.isVisible) {
      // Only gifts visible after binding are added. outLottie is appended to here and never
      // cleared.
      outLottie.add(itemHolder.binding.gift)
    }
  }

  class PageHolder(
    val binding: TlePageBinding,
    val isGrayStyle: Boolean
  ) : TleMapAdapter.PageViewHolder<LevelItemHolder>(binding.root) {
    /**
     * The holders are in row-major order, so index 0 is row 1 column 1 and index 8 is row 3 column
     * 3.
     */
    override val itemsBindings: LinkedList<LevelItemHolder> =
      LinkedList(listOf(
        LevelItemHolder(binding.itemRow1Column1, isGrayStyle),
        LevelItemHolder(binding.itemRow1Column2, isGrayStyle),
        LevelItemHolder(binding.itemRow1Column3, isGrayStyle),
        LevelItemHolder(binding.itemRow2Column1, isGrayStyle),
        LevelItemHolder(binding.itemRow2Column2, isGrayStyle),
        LevelItemHolder(binding.itemRow2Column3, isGrayStyle),
        LevelItemHolder(binding.itemRow3Column1, isGrayStyle),
        LevelItemHolder(binding.itemRow3Column2, isGrayStyle),
        LevelItemHolder(binding.itemRow3Column3, isGrayStyle)
      ))

    override val finalStep: TrueLottieAnimationView = binding.finalStep
    /**
     * The timer text view matches the style chosen for the page, and LevelItemHolder applies the
     * same choice to its own timer.
     */
    override val finalStepTimer: TextView = if (isGrayStyle) {
      binding.finalStepTimerNew
    } else {
      binding.finalStepTimerOld
    }
    override val pageImage: TlePageBackgroundView = binding.image
  }

  /**
   * Exposes the cell's number and style-dependent timer views to TleMapAdapter. The full binding
   * stays public for the binding code above.
   */
  class LevelItemHolder(val binding: ViewTleLevelBinding, isGrayStyle: Boolean) : TleMapAdapter.ItemViewHolder(binding.root) {
    private val timerText: TextView = if (isGrayStyle) binding.timerNew else binding.timerOld
    private val numberText: TextView = binding.number
    override val number: TextView = numberText
    override val timer: TextView = timerText
  }
}
