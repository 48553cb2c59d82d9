/*
 * Supplies ViewPager2 with one LevelsFragment per season, handing each fragment its Season through
 * the fragment arguments; updateSeasons swaps the list contents and redraws every page.
 */
package com.jalralix.threetiles.seasons

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalralix.threetiles.database.entity.Season
import com.jalralix.threetiles.seasons.levels.LevelsFragment

/**
 * Reading viewLifecycleOwner means this adapter can only be built once the host fragment's view
 * exists.
 */
class SeasonsPagerAdapter(
    fragment: Fragment,
    private val seasons: MutableList<Season>
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {

    override fun getItemCount(): Int = seasons.size

    override fun createFragment(position: Int): Fragment {
        return LevelsFragment().apply {
            arguments = Bundle().apply { putSerializable(LevelsFragment.ARG_SEASON, seasons[position]) }
        }
    }

    fun getSeasonForPosition(position: Int) = seasons.getOrNull(position)

    /**
     * The constructor list is cleared and refilled instead of being replaced, so a caller holding
     * that same list sees the change too.
     */
    fun updateSeasons(newSeasons: List<Season>) {
        seasons.clear()
        seasons.addAll(newSeasons)
        notifyDataSetChanged()
    }
}
