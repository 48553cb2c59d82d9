/*
 * Shows one themed season: a title and description chosen by the view model's theme, and a
 * three-column grid of levels fed from levelsData. Setup runs in onViewCreated, once the view
 * binding can resolve. The list observes through viewLifecycleOwner, so updates stop with the
 * view, and the adapter is created per view and released in onDestroyView. newInstance stores the
 * season in the arguments under ARG_SEASON.
 */
package com.jalralix.threetiles.seasons.view.levels

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import clicks.launchAfterDebounce
import com.jalralix.threetiles.databinding.FragmentLevelsBinding
import com.jalralix.threetiles.seasons.vm.LevelsViewModel
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.theme.ThemedSeason
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import leveldata.LevelItem
import themecolors.ThemeColors
import tile.master.connect.matching.game.R

class LevelsFragment :
  Hilt_LevelsFragment(R.layout.fragment_levels) {

  override val viewModel: LevelsViewModel by viewModels()

  private var levelsAdapter: LevelsAdapter? = null

  private val binding by viewBinding(FragmentLevelsBinding::bind)

  /**
   * This is read through on each access, not cached, so it reflects the view model's current
   * value.
   */
  private val themedSeason: ThemedSeason
    get() = viewModel.themedSeason

  private fun setupTitle() {
    val textColorRes = ThemeColors.titleColorRes(themedSeason.theme)
    val textColor = resources.getColor(textColorRes, null)
    binding.tvSeasonName.setTextColor(textColor)
    // Each listed theme maps to its own title string, and any other theme falls back to the
    // summertime title.
    binding.tvSeasonName.text =
      when (themedSeason.theme) {
        Theme.Flowers -> {
          getString(R.string.levels_flowers_title_3tiles)
        }
        Theme.Sea -> {
          getString(R.string.levels_sea_title_3tiles)
        }
        Theme.Sakura -> {
          getString(R.string.levels_sakura_title_3tiles)
        }
        Theme.Fruits -> {
          getString(R.string.levels_fruits_title_3tiles)
        }
        Theme.Space -> {
          getString(R.string.gp_levels_space_title)
        }
        Theme.Beauty -> {
          getString(R.string.LEVELS_BEAUTY_TITLE)
        }
        Theme.Travel -> {
          getString(R.string.LEVELS_TRAVEL_TITLE)
        }
        Theme.Dino -> {
          getString(R.string.levels_dino_title_3tiles)
        }
        Theme.Egypt -> {
          getString(R.string.levels_egypt_title_3tiles)
        }
        else -> {
          getString(R.string.levels_summertime_title_3tiles)
        }
      }
  }

  private fun setupDescription() {
    val textColorRes = ThemeColors.descriptionColorRes(themedSeason.theme)
    val textColor = resources.getColor(textColorRes, null)
    binding.tvSeasonDescription.setTextColor(textColor)

    // This is the same mapping as the title, with the summertime subtitle as the fallback.
    binding.tvSeasonDescription.text =
      when (themedSeason.theme) {
        Theme.Flowers -> {
          getString(R.string.levels_flowers_subtitle_3tiles)
        }
        Theme.Sea -> {
          getString(R.string.levels_sea_subtitle_3tiles)
        }
        Theme.Sakura -> {
          getString(R.string.levels_sakura_subtitle_3tiles)
        }
        Theme.Fruits -> {
          getString(R.string.levels_fruits_subtitle_3tiles)
        }
        Theme.Space -> {
          getString(R.string.gp_levels_space_subtitle)
        }
        Theme.Beauty -> {
          getString(R.string.LEVELS_BEAUTY_SUBTITLE)
        }
        Theme.Travel -> {
          getString(R.string.LEVELS_TRAVEL_SUBTITLE)
        }
        Theme.Dino -> {
          getString(R.string.levels_dino_subtitle_3tiles)
        }
        Theme.Egypt -> {
          getString(R.string.levels_egypt_subtitle_3tiles)
        }
        else -> {
          getString(R.string.levels_summertime_subtitle_3tiles)
        }
      }
  }

  private fun setupLevelsList() {
    // The same count goes to the decoration, so its column math matches the grid.
    val columnCount = 3
    binding.levelsList.layoutManager = GridLayoutManager(requireContext(), columnCount)
    // The decoration is added once per created view; each onViewCreated inflates a new
    // RecyclerView, so decorations do not pile up.
    binding.levelsList.addItemDecoration(
      LevelsItemDecoration(
        columnCount,
        resources.getDimensionPixelSize(R.dimen.levels_grid_space_vertical),
        resources.getDimensionPixelSize(R.dimen.levels_grid_space_horizontal)
      )
    )
    levelsAdapter = LevelsAdapter().apply {
      // Clicks pass through launchAfterDebounce, scoped to this fragment, before they reach
      // viewModel.onListItemClicked.
      itemClickListener =
        this@LevelsFragment.launchAfterDebounce { item: LevelItem -> viewModel.onListItemClicked(item) }
    }
    binding.levelsList.adapter = levelsAdapter
    viewModel.levelsData.observe(viewLifecycleOwner) {
      // submitList diffs against the adapter's current list, so only changed levels rebind, often
      // through payloads.
      levelsAdapter?.submitList(it)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The RecyclerView is gone at this point, and dropping the adapter here means the next
    // onViewCreated builds a fresh one.
    levelsAdapter = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupTitle()
    setupDescription()
    setupLevelsList()
  }

  companion object {

    const val ARG_SEASON = "season"

    fun newInstance(
      themedSeason: ThemedSeason
    ): LevelsFragment {
      return LevelsFragment().apply {
        arguments = Bundle().apply {
          // ThemedSeason must be Parcelable to be stored here.
          putParcelable(ARG_SEASON, themedSeason)
        }
      }
    }
  }
}
