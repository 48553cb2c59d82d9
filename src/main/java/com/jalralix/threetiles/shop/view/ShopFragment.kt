/*
 * Shows the shop as a six-span grid whose adapter is built from the first non-null state of
 * ShopViewModel and is then given each later item list. A scroll listener turns the top fade on
 * only while the list can scroll back up. The view model's open source picks the list's bottom
 * padding. Auto-scroll events go to the carousel holder at position 0, and each rvError emission
 * opens a dialog through DialogManager. Flows are collected only while the view lifecycle is at
 * least STARTED.
 */
package com.jalralix.threetiles.shop.view

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sound.doWithSound1
import app.shop.ShopOpenSource
import com.jalralix.threetiles.ads.rewards.retry.RvErrorDialog
import com.jalralix.threetiles.databinding.FragmentShopBinding
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.CampaignEventUtils
import com.jalralix.threetiles.shop.vm.ShopViewModel
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.utils.entertransition.ParentEnterTransitionHelper
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tile.master.connect.matching.game.R

/**
 * Six spans let a row hold one full-width item (6 spans) or three items of 2 spans each, which
 * matches the adapter's columnsCount of 3.
 */
private const val SPAN_COUNT = 6

class ShopFragment : Hilt_ShopFragment<ShopViewModel>(R.layout.fragment_shop) {

    @Inject
    lateinit var dialogManager: DialogManager
    override val screenKey: String = "SHOP"
    override val enterTransitionHelper: ParentEnterTransitionHelper = ParentEnterTransitionHelper()
    override val dim: View get() = binding.dim

    override val viewModel: ShopViewModel by viewModels()
    /**
     * Holds the top fade size last applied, so the fade is only reset when it changes. It is set
     * back to 0 in setupShopList because a new view starts with no top fade.
     */
    private var currentTopGradientSize = 0

    /**
     * Lazy because requireContext only works once the fragment is attached. The value is first
     * read on a scroll callback.
     */
    private val topGradientSize: Int by lazy {
        requireContext().resources.getDimensionPixelSize(
            R.dimen.collections_top_gradient_size
        )
    }
    private val bottomGradientSize: Int by lazy {
        requireContext().resources.getDimensionPixelSize(
            R.dimen.collections_bottom_gradient_size
        )
    }

    private val binding: FragmentShopBinding by viewBinding(FragmentShopBinding::bind)

    companion object {

        // Bundle key under which newInstance stores the serializable ShopOpenSource.
        const val ARG_OPEN_SOURCE = "open source"

        // The campaign event goes into the same arguments bundle through CampaignEventUtils, even
        // when it is null.
        fun newInstance(
            openSource: ShopOpenSource,
            event: CampaignEvent? = null
        ): ShopFragment {
            val fragment = ShopFragment()
            val args = Bundle()
            args.putSerializable(ARG_OPEN_SOURCE, openSource)
            CampaignEventUtils.setCampaignEvent(args, event)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupBg()
        setupShopList()
        setupAutoScroll()
        setupRvErrorHandling()
    }

    private fun setupBg() {
        binding.themeDecorView.setTheme(Theme.Flowers)
    }

    private fun setupShopList(): Unit = with(binding) {
        // The list starts at its top, so only the bottom fade is shown at first.
        fadingContainer.setFadeSizes(0, 0, bottomGradientSize, 0)
        currentTopGradientSize = 0
        shopList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The top fade is only shown once the list can scroll back up
                val topSize = if (recyclerView.canScrollVertically(-1)) {
                    topGradientSize
                } else 0

                // onScrolled fires for every scroll step, so the fade is only reset when the list
                // moves to or away from its top.
                if (topSize != currentTopGradientSize) {
                    currentTopGradientSize = topSize
                    fadingContainer.setFadeSizes(currentTopGradientSize, 0, bottomGradientSize, 0)
                }
            }
        })

        // From the menu, the bottom padding equals the bottom decor image height, so the last
        // items can scroll clear of it.
        val bottomPadding = if (viewModel.shopOpenSource == ShopOpenSource.MENU) {
            resources.getDimensionPixelSize(R.dimen.bottom_decor_view_image_height)
        } else {
            resources.getDimensionPixelSize(R.dimen.shop_list_padding_bottom)
        }

        shopList.setPadding(0, 0, 0, bottomPadding)

        shopList.layoutManager = object : GridLayoutManager(context, SPAN_COUNT) {
            // Runs after every layout pass, so the spinner is hidden after the first one and set
            // to GONE again on later passes.
            override fun onLayoutCompleted(state: RecyclerView.State?) {
                super.onLayoutCompleted(state)
                binding.progress.visibility = View.GONE
            }
        }.apply {
            setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                // View type 4 takes a third of the row, everything else the full row
                override fun getSpanSize(position: Int): Int =
                    when (binding.shopList.adapter?.getItemViewType(position)) {
                        1 -> SPAN_COUNT
                        2 -> SPAN_COUNT
                        3 -> SPAN_COUNT
                        // 6 / 3 = 2 spans, so three type-4 items share a row. With no adapter set,
                        // the else branch gives a full row.
                        4 -> SPAN_COUNT / 3
                        else -> SPAN_COUNT
                    }
            })
        }
        // The percentage is read as a float from an integer resource, with references resolved,
        // and handed to the adapter as availableWidthPercent.
        val shopListWithSidesPaddingPercent = requireContext().resources.run {
            val outValue = TypedValue()
            getValue(R.integer.shop_list_width_percent, outValue, true)
            outValue.float
        }

        viewModel.state.filterNotNull().onEach { state ->
            if (binding.shopList.adapter == null) {
                // This branch runs only on the first state after the view is created, because the
                // adapter stays set afterwards. Later states only submit their item lists.
                val topItemsMargin = resources.getDimensionPixelSize(
                    R.dimen.shop_top_offer_margin_horizontal
                )
                val bottomItemsMarginHorizontal = resources.getDimensionPixelSize(
                    R.dimen.shop_items_horizontal_margin
                )
                val bottomItemsMarginVertical = resources.getDimensionPixelSize(
                    R.dimen.shop_items_vertical_margin
                )
                val adapter = ShopAdapter(
                    columnsCount = 3,
                    availableWidthPercent = shopListWithSidesPaddingPercent,
                    edgeSpace = topItemsMargin,
                    horizontalSpace = bottomItemsMarginHorizontal,
                    verticalSpace = bottomItemsMarginVertical
                )
                // Clicks are wrapped by doWithSound1 before they reach the view model.
                adapter.itemClickListener = doWithSound1 { itemClick: BaseItem ->
                    viewModel.shopListItemClicked(itemClick)
                }
                adapter.carouselItemShown = { item, isManually -> viewModel.carouselItemShown(item, isManually) }
                // The list is submitted right after this, so the first state fills the new
                // adapter.
                binding.shopList.adapter = adapter
            }

            (binding.shopList.adapter as? ShopAdapter)?.submitList(state.shopItems)
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle).launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The holder at position 0 only exists while it is laid out. If it is missing or is not a
     * TopCarouselHolder, the event is dropped.
     */
    private fun setupAutoScroll() = viewModel.autoScrollEvent.observe(viewLifecycleOwner) {
        binding.shopList.findViewHolderForAdapterPosition(0)?.let {
            (it as? ShopAdapter.TopCarouselHolder)?.handleAutoScroll()
        }
    }

    /**
     * Each rvError emission opens a new RvErrorDialog built from that value.
     */
    private fun setupRvErrorHandling() {
        viewModel.rvError.onEach {
            dialogManager.show(RvErrorDialog.RvErrorFragmentFactory(it))
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

}
