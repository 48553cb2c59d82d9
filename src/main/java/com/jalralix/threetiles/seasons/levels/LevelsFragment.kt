/*
 * Shows one season's screen: a title and a description chosen by the Season read from the fragment
 * arguments, and a three-column grid of levels. The grid's rows come from the view model's
 * levelsData, which is observed for the life of the view and pushed into LevelsAdapter. A tapped
 * level is handed back to the view model. The adapter reference is only held between onViewCreated
 * and onDestroyView.
 */
package com.jalralix.threetiles.seasons.levels

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.jalralix.threetiles.database.entity.Season
import com.jalralix.threetiles.database.entity.Season.FLOWERS
import com.jalralix.threetiles.database.entity.Season.FRUITS
import com.jalralix.threetiles.database.entity.Season.SAKURA
import com.jalralix.threetiles.database.entity.Season.SUMMERTIME
import com.jalralix.threetiles.database.entity.Season.WINTER
import com.jalralix.threetiles.levels.model.LevelItem
import com.common.view.binding.fragmentViewBinding
import com.jalralix.threetiles.databinding.FragmentLevelsBinding
import dagger.hilt.android.AndroidEntryPoint
import tile.master.connect.matching.game.R
import util.android.click.listener.wrapClickListener

@AndroidEntryPoint
class LevelsFragment : ScreenBaseFragment<LevelsViewModel>(R.layout.fragment_levels) {

    companion object {
        /**
         * Key under which SeasonsPagerAdapter stores the Season; reading the season throws if the
         * arguments or this key are missing.
         */
        const val ARG_SEASON = "season"
        private const val LEVELS_IN_ROW = 3
    }

    private val binding: FragmentLevelsBinding by fragmentViewBinding(FragmentLevelsBinding::bind)

    override val viewModel: LevelsViewModel by viewModels()

    private var levelsAdapter: LevelsAdapter? = null
    /**
     * Lazy, so the arguments are read on first use, after the fragment has been given them.
     */
    private val season: Season by lazy {
        requireArguments().getSerializable(ARG_SEASON) as Season
    }

    private fun setupTitle() {
        // The when has no else, so it must name every Season value; a new Season needs a branch
        // here and in setupDescription.
        binding.tvSeasonName.text =  when (season) {
            SUMMERTIME -> R.string.levels_summertime_title_3tiles
            WINTER -> R.string.levels_winter_title_3tiles
            FRUITS -> R.string.levels_fruits_title_3tiles
            FLOWERS -> R.string.levels_flowers_title_3tiles
            SAKURA -> R.string.levels_sakura_title_3tiles
        }.let(::getString)
    }

    private fun setupDescription() {
        binding.tvSeasonDescription.text = when (season) {
            SUMMERTIME -> R.string.levels_summertime_subtitle_3tiles
            WINTER -> R.string.levels_winter_subtitle_3tiles
            FRUITS -> R.string.levels_fruits_subtitle_3tiles
            FLOWERS -> R.string.levels_flowers_subtitle_3tiles
            SAKURA -> R.string.levels_sakura_subtitle_3tiles
        }.let(::getString)
    }

    private fun setupLevelsList() {
        binding.levelsList.layoutManager = GridLayoutManager(requireContext(), LEVELS_IN_ROW)

        binding.levelsList.addItemDecoration(
            LevelsItemDecoration(
                LEVELS_IN_ROW,
                resources.getDimensionPixelSize(R.dimen.levels_grid_space_vertical),
                resources.getDimensionPixelSize(R.dimen.levels_grid_space_horizontal)
            )
        )

        levelsAdapter = LevelsAdapter().apply {
            itemClickListener = wrapClickListener<LevelItem> { viewModel.onListItemClicked(it) }
        }
        binding.levelsList.adapter = levelsAdapter

        with(viewModel) {
            // Observing with viewLifecycleOwner stops updates once the view is destroyed, and
            // submitList lets LevelsDiffCallback work out which rows change.
            levelsData.observe(viewLifecycleOwner) { levels ->
                levelsAdapter?.submitList(levels)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the adapter along with the view, since the fragment itself may outlive its view
        // inside the pager.
        levelsAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTitle()
        setupDescription()
        setupLevelsList()
    }
}
