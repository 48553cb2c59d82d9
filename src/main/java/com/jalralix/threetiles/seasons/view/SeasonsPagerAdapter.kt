/*
 * Feeds the seasons pager one LevelsFragment per season through the host's child fragment manager
 * and view lifecycle. updateSeasons replaces the list in place and notifies a full change, which
 * also refreshes registered observers such as the page indicator.
 */
package com.jalralix.threetiles.seasons.view

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalralix.threetiles.seasons.view.levels.LevelsFragment
import com.jalralix.threetiles.theme.ThemedSeason

class SeasonsPagerAdapter(fragment: Fragment, private val seasons: MutableList<ThemedSeason>) : FragmentStateAdapter(
    fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle
) {

    override fun getItemCount(): Int = seasons.size

    override fun createFragment(position: Int): Fragment {
        return LevelsFragment.newInstance(seasons[position])
    }

    fun getSeasonForPosition(position: Int): ThemedSeason? {
        // Returns null for out-of-range positions instead of throwing.
        return seasons.getOrNull(position)
    }

    fun updateSeasons(newSeasons: List<ThemedSeason>) {
        seasons.clear()
        seasons.addAll(newSeasons)
        notifyDataSetChanged()
    }
}
