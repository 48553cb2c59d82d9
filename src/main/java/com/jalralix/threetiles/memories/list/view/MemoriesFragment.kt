/*
 * Shows the memories theme list in a reversed vertical RecyclerView and keeps a top fade visible
 * only while there is content above. The view model's non-null data is fed to MemoriesAdapter, and
 * a progress view stays visible while the adapter is empty. On the first non-empty load, the list
 * scrolls to the relevant theme. Item clicks go to the view model through doWithSound1.
 */
package com.jalralix.threetiles.memories.list.view

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sound.doWithSound1
import com.jalralix.threetiles.databinding.FragmentMemoriesBinding
import com.jalralix.threetiles.memories.list.vm.MemoriesViewModel
import com.jalralix.threetiles.memories.list.vm.ThemeItem
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.utils.entertransition.ParentEnterTransitionHelper
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class MemoriesFragment : Hilt_MemoriesFragment<MemoriesViewModel>(R.layout.fragment_memories) {
    val binding by viewBinding(FragmentMemoriesBinding::bind)

    override val viewModel: MemoriesViewModel by viewModels()

    override val screenKey: String = "MEMORIES LIST"

    /**
     * Stays null until setupSeasonsList runs, so scrollToInProgressItem does nothing before then.
     */
    private var layoutManager: LinearLayoutManager? = null
    override val enterTransitionHelper = ParentEnterTransitionHelper()
    override val dim: View? get() = binding.dim

    private val topGradientSize by lazy { requireContext().resources.getDimensionPixelSize(R.dimen.seasons_top_gradient_size) }
    private val bottomGradientSize by lazy { requireContext().resources.getDimensionPixelSize(R.dimen.seasons_bottom_gradient_size) }
    private val spaceBetweenItems by lazy { resources.getDimensionPixelSize(R.dimen.seasons_space_vertical) }
    private val menuHeight by lazy { resources.getDimensionPixelSize(R.dimen.bottom_navigation_vertical_space) }
    /**
     * Tracks the top fade last applied, either 0 or topGradientSize, so the fade is only
     * re-applied when it changes.
     */
    private var currentTopGradientSize = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBg()
        setupSeasonsList()
    }

    fun scrollToInProgressItem() {
        // Takes the last InProgress item, so for [Done, InProgress, Locked] the index is 1. If
        // there is none, it takes the last item whose theme equals the current theme. If neither
        // exists, or data is null, it returns without scrolling.
        val index = viewModel.data.value
            ?.indexOfLast { it.state is ThemeItem.ThemeState.InProgress }
            ?.takeIf { it >= 0 }
            ?: viewModel.data.value?.indexOfLast { it.theme == viewModel.themeState.value?.currentTheme }
                ?.takeIf { it >= 0 }
            ?: return
        // Because the layout is reversed, the offset of menuHeight pixels is measured from the
        // list's bottom edge.
        layoutManager?.scrollToPositionWithOffset(index, menuHeight)
    }

    private fun setupBg() {
        binding.themeDecorView.setTheme(Theme.Flowers)
    }

    private fun setupSeasonsList() {
        binding.fadingContainer.setFadeSizes(topGradientSize, 0, bottomGradientSize, 0)
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is false at the top edge, so the top fade is removed
                // there.
                val newTopGradientSize = if (recyclerView.canScrollVertically(-1)) {
                    topGradientSize
                } else {
                    0
                }

                if (newTopGradientSize != currentTopGradientSize) {
                    currentTopGradientSize = newTopGradientSize
                    binding.fadingContainer.setFadeSizes(currentTopGradientSize, 0, bottomGradientSize, 0)
                }
            }
        })

        layoutManager = LinearLayoutManager(
            requireContext()
        ).apply {
            // Reversed, so adapter position 0 is drawn at the bottom.
            reverseLayout = true
        }

        binding.list.layoutManager = layoutManager
        binding.list.addItemDecoration(MemoriesListDecoration(spaceBetweenItems))

        val adapter = MemoriesAdapter()
        binding.list.adapter = adapter
        // A new adapter has no items, so the progress view shows until the first list is
        // committed.
        binding.progress.isVisible = adapter.itemCount == 0

        adapter.itemClickListener = doWithSound1 { viewModel.onViewClicked(it) }

        viewLifecycleOwner.lifecycleScope.launch {
            // flowOf(1) emits once, after a 500 ms delay if the adapter is still empty. Combine
            // emits nothing until both sides have a value, so the first data waits for that delay.
            // Later data passes straight through with the same single value.
            val flow = viewModel.data.filterNotNull().combine(
                flowOf(1).onEach {
                    if (adapter.itemCount == 0) {
                        delay(500)
                    }
                }
            ) { data, _ ->
                return@combine data
            }

            flow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { data ->
                    val shouldScroll = adapter.itemCount == 0
                    // The callback runs once the diff is committed, so itemCount and the positions
                    // used by the scroll reflect the new list.
                    adapter.submitList(data) {
                        binding.progress.isVisible = adapter.itemCount == 0
                        if (shouldScroll) {
                            scrollToInProgressItem()
                        }
                    }
                }
        }
    }
}
