/*
 * Hosts the collections grid screen. When the view is created it themes the background, then
 * builds a 2- or 3-column grid with its spacing decoration, fade edges and adapter, and routes the
 * adapter's click and animation callbacks to the view model. Each emission of the view model's
 * collectionsData is submitted to the adapter, which is attached to the RecyclerView only on the
 * first emission. A scroll listener shows a top fade only while content sits above the viewport.
 * The loading progress view is hidden once a grid layout pass completes.
 */
package com.jalralix.threetiles.collections.list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalralix.threetiles.databinding.FragmentCollectionsBinding
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.utils.entertransition.ParentEnterTransitionHelper
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import app.campaign.isTablet
import app.sound.doWithSound1
import tile.master.connect.matching.game.R

class CollectionsFragment :
    Hilt_CollectionsFragment<CollectionsViewModel>(R.layout.fragment_collections) {

    override val screenKey = "COLLECTIONS"
    override val dim
        get() = binding.dim
    override val viewModel: CollectionsViewModel by viewModels()

    /**
     * This is created in setupCollectionsList and stays null until then, hence the safe calls.
     */
    private var collectionsAdapter: CollectionsAdapter? = null

    /**
     * This is bound to the fragment's view, so use it only between onViewCreated and the view's
     * destruction.
     */
    internal val binding by viewBinding(FragmentCollectionsBinding::bind)

    override val enterTransitionHelper = ParentEnterTransitionHelper()

    /**
     * Both sizes are lazy because they need a context; they are first read in
     * setupCollectionsList, after the view exists.
     */
    private val topGradientSize by lazy {
        computeTopGradientSize()
    }
    private val bottomGradientSize by lazy {
        computeBottomGradientSize()
    }
    /**
     * Each read builds a fresh lambda that forwards the item to the view model. The three callback
     * getters are read once, when the adapter is wired.
     */
    private val unlockAnimationCompletedCallback: (CollectionListItem) -> Unit
    get() {
        return { item ->
            viewModel.onUnlockAnimationCompleted(item)
        }
    }
    private val leavesOpenAnimationCompletedCallback: (CollectionListItem) -> Unit
    get() {
        return { item ->
            viewModel.onLeavesOpenAnimationCompleted(item)
        }
    }
    private val leavesCloseAnimationCompletedCallback: (CollectionListItem) -> Unit
    get() {
        return { item ->
            viewModel.onLeavesCloseAnimationCompleted(item)
        }
    }

    /**
     * Holds the top fade size last applied, so setFadeSizes runs only when the value switches
     * between 0 and topGradientSize.
     */
    private var currentTopGradientSize = 0

    fun computeBottomGradientSize(): Int {
        return requireContext().resources.getDimensionPixelSize(R.dimen.collections_bottom_gradient_size)
    }

    fun computeTopGradientSize(): Int {
        return requireContext().resources.getDimensionPixelSize(R.dimen.collections_top_gradient_size)
    }

    private fun setupBg() {
        binding.themeDecorView.setTheme(Theme.Flowers)
    }

    private fun setupCollectionsList() = with(binding) {
        // Tablets get three columns and phones two; the same count feeds the decoration so the
        // spacing matches.
        val spanCount = if (isTablet(requireContext())) 3 else 2
        // The list starts unscrolled, so only the bottom fade is applied at first.
        currentTopGradientSize = 0
        fadingContainer.setFadeSizes(0, 0, bottomGradientSize, 0)
        // Show the top fade only while the list can still scroll up
        collectionsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is true when content lies above the viewport. After
                // scrolling down, the top fade becomes topGradientSize; back at the top it returns
                // to 0.
                val newGradientSize = if (recyclerView.canScrollVertically(-1)) {
                    topGradientSize
                } else {
                    0
                }
                if (newGradientSize != currentTopGradientSize) {
                    currentTopGradientSize = newGradientSize
                    binding.fadingContainer.setFadeSizes(currentTopGradientSize, 0, bottomGradientSize, 0)
                }
            }
        })

        collectionsList.layoutManager = object : GridLayoutManager(requireContext(), spanCount) {
            // This runs after every layout pass. The first pass hides the loading indicator, and
            // later passes set GONE again with no visible change.
            override fun onLayoutCompleted(state: RecyclerView.State) {
                super.onLayoutCompleted(state)
                binding.progress.visibility = View.GONE
            }
        }

        // The argument order matches the decoration's (columns, vertical, horizontal) parameters:
        // bigSpace is the vertical gap and smallSpace the horizontal one.
        val smallSpace = resources.getDimensionPixelSize(R.dimen.collections_grid_space_horizontal)
        val bigSpace = resources.getDimensionPixelSize(R.dimen.collections_grid_space_vertical)
        collectionsList.addItemDecoration(
            CollectionsListDecoration(
                spanCount,
                bigSpace, smallSpace
            )
        )
        collectionsAdapter = CollectionsAdapter(requireContext(), soundEffectPlayer = soundEffectPlayer)
        collectionsAdapter?.let {
            // The click handler is wrapped by doWithSound1 before it reaches the view model.
            it.itemClickListener = doWithSound1 { item: CollectionListItem ->
                viewModel.onListItemClicked(item)
            }
            it.leavesCloseAnimationCompleted = leavesCloseAnimationCompletedCallback
            it.leavesOpenAnimationCompleted = leavesOpenAnimationCompletedCallback
            it.unlockAnimationCompleted = unlockAnimationCompletedCallback
        }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Attaching
        // the adapter only on the first emission keeps the grid without an adapter until data
        // arrives.
        viewModel.collectionsData.observe(viewLifecycleOwner) { collections ->
            if (binding.collectionsList.adapter == null) {
                binding.collectionsList.adapter = collectionsAdapter
            }
            collectionsAdapter?.submitList(collections)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBg()
        setupCollectionsList()
    }
}
