/*
 * Shows the seasons list: a RecyclerView fed by the view model's seasonsData, with a top fade that
 * appears once the list leaves its start. Each emitted state submits its list, then after layout
 * scrolls toward the stored position and starts the enter transition.
 */
package com.jalralix.threetiles.seasons

import android.os.Bundle
import android.view.View
import androidx.core.view.doOnLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalralix.threetiles.databinding.FragmentSeasonsBinding
import sound.ClickListeners
import app.sound.SoundEffect
import theme.RainTheme
import tile.master.connect.matching.game.R
import com.jalralix.threetiles.utils.entertransition.EnterTransitionHelper
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class SeasonsFragment : Hilt_SeasonsFragment<SeasonsViewModel>(R.layout.fragment_seasons) {

  private val binding by viewBinding(FragmentSeasonsBinding::bind)
  override val viewModel: SeasonsViewModel by viewModels()

  override val screenKey = "SEASONS LIST"

  override val enterTransitionHelper = EnterTransitionHelper(LOCK_SEASONS)

  private val topGradientSize by lazy {
    requireContext().resources.getDimensionPixelSize(R.dimen.seasons_top_gradient_size)
  }

  private val bottomGradientSize by lazy {
    requireContext().resources.getDimensionPixelSize(R.dimen.seasons_bottom_gradient_size)
  }

  /**
   * Holds the last top fade size pushed to fadingContainer, so setGradientSizes runs only when the
   * size switches between 0 and topGradientSize.
   */
  private var currentTopGradientSize = 0

  private var layoutManager: LinearLayoutManager? = null

  private var seasonsAdapter: SeasonsAdapter? = null

  private fun setupBg() {
    binding.themeDecorView.setTheme(RainTheme.Flowers)
  }

  private fun setupSeasonsList() {
    // Reset because the fragment object can outlive its view, and a new view starts unscrolled
    // with no top fade.
    currentTopGradientSize = 0
    binding.fadingContainer.setGradientSizes(0, bottomGradientSize)
    binding.seasonsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // canScrollVertically(-1) is true while content lies above the viewport.
        val newTopGradientSize =
            if (recyclerView.canScrollVertically(-1)) topGradientSize else 0
        if (newTopGradientSize != currentTopGradientSize) {
          currentTopGradientSize = newTopGradientSize
          binding.fadingContainer.setGradientSizes(currentTopGradientSize, bottomGradientSize)
        }
      }
    })
    layoutManager = LinearLayoutManager(requireContext())
    binding.seasonsList.layoutManager = layoutManager
    val verticalSpace = resources.getDimensionPixelSize(R.dimen.seasons_space_vertical)
    binding.seasonsList.addItemDecoration(SeasonsListDecoration(verticalSpace))
    seasonsAdapter = SeasonsAdapter(requireContext()).apply {
      setItemClickListener(ClickListeners.create(this@SeasonsFragment) { item ->
        viewModel.onSeasonClicked(item)
      })
    }
    // The adapter is attached only on the first emission, so the list has none until data arrives;
    // later emissions just submit new lists.
    viewModel.seasonsData.observe(viewLifecycleOwner) { state ->
      if (binding.seasonsList.adapter == null) {
        binding.seasonsList.adapter = seasonsAdapter
      }
      seasonsAdapter?.submitList(state.seasons)
      // Scroll to the stored position once the list has been laid out
      binding.seasonsList.doOnLayout {
        // The height of the first fully visible row stands in for every row's height; with no such
        // row it falls back to 0.
        val firstVisibleView = layoutManager?.findFirstCompletelyVisibleItemPosition()?.let { pos ->
          layoutManager?.findViewByPosition(pos)
        }
        val viewHeight = firstVisibleView?.height ?: 0
        val position = state.scrollPosition
        // For example, verticalSpace 20, position 3 and viewHeight 100 give 19*3 + 300 - 50 = 307
        // pixels; a null position scrolls by 0.
        val scrollBy = if (position != null) {
          (verticalSpace - 1) * position + position * viewHeight - viewHeight / 2
        } else {
          0
        }
        binding.seasonsList.scrollBy(0, scrollBy)
      }
      enterTransitionHelper.start(LOCK_SEASONS)
    }
  }

  /**
   * Returns true after calling the view model's exit, marking the back press as handled.
   */
  override fun onBackPressed(): Boolean {
    viewModel.exit()
    return true
  }

  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    setupBg()
    setupSeasonsList()
    binding.btnBack.setSoundClickListener(SoundEffect.Button) {
      onBackPressed()
    }
  }

  companion object {
    private const val LOCK_SEASONS = 1
  }
}
