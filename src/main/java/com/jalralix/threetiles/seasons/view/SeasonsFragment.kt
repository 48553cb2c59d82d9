/*
 * Hosts a ViewPager2 with one page per ThemedSeason and recolours the screen chrome as the user
 * swipes. The view model's seasonsData builds SeasonsPagerAdapter on the first emission and only
 * swaps its list on later ones. The page callback reads seasons back from that adapter. Scrolling
 * themes the header, settings button, indicator and background, and selection also switches the
 * rain view. The adapter exists only from the first emission until onDestroyView, so callbacks
 * outside that window change no colours.
 */
package com.jalralix.threetiles.seasons.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import colors.ColorResolver
import com.jalralix.threetiles.databinding.FragmentSeasonsBinding
import com.jalralix.threetiles.seasons.vm.SeasonsViewModel
import com.jalralix.threetiles.settings.SettingsDialogFragment
import com.jalralix.threetiles.theme.Theme
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import app.di.AppConfig
import dagger.hilt.android.AndroidEntryPoint
import device.DeviceUtils
import drawables.DrawableFactory
import javax.inject.Inject
import themes.ThemeColors
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class SeasonsFragment : Hilt_SeasonsFragment(R.layout.fragment_seasons) {

    override val viewModel by viewModels<SeasonsViewModel>()

    private val binding by viewBinding { FragmentSeasonsBinding.bind(it) }

    @Inject lateinit var appConfig: AppConfig
    private var adapter: SeasonsPagerAdapter? = null

    /**
     * A single callback instance, registered on the pager in onViewCreated, forwards scroll and
     * selection events to the two handlers below.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            onSeasonPageScrolled(position, positionOffset)
        }

        override fun onPageSelected(position: Int) {
            onSeasonPageSelected(position)
        }
    }

    private fun onSeasonPageScrolled(position: Int, positionOffset: Float) {
        // progress peaks at the middle of the swipe; past it the next page's theme applies
        val progress = if (positionOffset > 0.5) 2 * (1 - positionOffset) else 2 * positionOffset
        // Offset 0.3 on page 2 gives progress 0.6 with page 2's theme, while offset 0.8 gives
        // progress 0.4 with page 3's theme.
        val correctPosition = if (positionOffset > 0.5) position + 1 else position
        // This is null when the adapter is gone or the index is past the last page; theming is
        // then skipped, but progress is still set.
        val theme = adapter?.getSeasonForPosition(correctPosition)
        if (theme != null) {
            binding.headerDecorView.theme = theme.theme
            tintSettingsBtn(theme.theme)
            tintPageIndicator(theme.theme)
            binding.rootView.setBackgroundColor(ThemeColors.backgroundColor(theme.theme, requireContext()))
        }
        binding.headerDecorView.progress = progress
    }

    /**
     * The rain view changes only here, on selection, and not on every scroll frame.
     */
    private fun onSeasonPageSelected(position: Int) {
        val theme = adapter?.getSeasonForPosition(position)
        if (theme != null) {
            binding.headerDecorView.theme = theme.theme
            binding.themeRainView.theme = theme.theme
        }
    }

    private fun setupDevButton(context: Context) {
        // The button is shown and wired only for dev builds on devices that DeviceUtils does not
        // report as tablets.
        if (appConfig.isDevBuild() && !DeviceUtils.isTablet(context)) {
            val button = binding.devScreenButton
            button.isVisible = true
            button.setOnClickListener {
                viewModel.onDevButtonClick()
            }
        }
    }

    private fun tintPageIndicator(theme: Theme) {
        val rippleColor = ColorResolver.resolveColor(requireContext(), ThemeColors.indicatorActiveColor(theme))
        val inactiveColor = ColorResolver.resolveColor(requireContext(), ThemeColors.indicatorInactiveColor(theme))
        binding.pageIndicator.k(rippleColor, inactiveColor)
    }

    private fun tintSettingsBtn(theme: Theme) {
        val pressedColor = ColorResolver.resolveColor(requireContext(), R.color.pale_silver)
        val normalColor = ColorResolver.resolveColor(requireContext(), ThemeColors.settingsButtonColor(theme))
        val buttonDrawable = DrawableFactory.createButtonDrawable(
            context = requireContext(),
            resId = R.drawable.bg_gray_btn,
            pressedColor = pressedColor,
            normalColor = normalColor
        )

        binding.btnSettings.background = buttonDrawable
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped together with the view because the adapter is bound to this view's lifecycle;
        // the next onViewCreated builds a fresh one.
        this.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps up to three pages on each side alive, so neighbouring seasons are not recreated
        // while swiping.
        binding.pager.offscreenPageLimit = 3
        binding.pager.registerOnPageChangeCallback(pageChangeCallback)
        (binding.pager.getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER

        // The first emission builds the adapter; later ones only replace its contents, because the
        // pager keeps its adapter for this view.
        viewModel.seasonsData.observe(viewLifecycleOwner) { themedSeasons ->
            if (binding.pager.adapter == null) {
                // Given a mutable copy, because updateSeasons clears and refills this list.
                adapter = SeasonsPagerAdapter(this, themedSeasons.toMutableList())
                binding.pager.adapter = adapter
                binding.pageIndicator.setViewPager(binding.pager)
                // Colours the indicator for the first theme before any scroll callback has run.
                tintPageIndicator(Theme.values().first())
                // Lets the indicator react to the notifyDataSetChanged issued by updateSeasons.
                adapter!!.registerAdapterDataObserver(binding.pageIndicator.adapterDataObserver)
            } else {
                adapter?.updateSeasons(themedSeasons)
            }
        }

        binding.btnSettings.setOnClickAction {
            val fragmentManager = childFragmentManager
            // The tag check stops repeated taps from stacking several settings dialogs.
            if (fragmentManager.findFragmentByTag("SettingsDialogFragment") == null) {
                try {
                    // Showing the dialog can throw, for example once state has been saved; the
                    // throwable is caught so a tap does not crash the screen.
                    SettingsDialogFragment.create().show(fragmentManager, "SettingsDialogFragment")
                } catch (e: Throwable) {
                    nq.a_2.c(e)
                }
            }
        }

        // Bound to the view lifecycle rather than the fragment's, so the rain view gets events
        // only for this view's lifetime.
        viewLifecycleOwner.lifecycle.addObserver(binding.themeRainView)

        setupDevButton(requireContext())
    }

    override fun onWindowInsetsChanged(insets: WindowInsetsCompat) {
        super.onWindowInsetsChanged(insets)

        // Only the status bar's top inset is used, and it is passed to the header decor view.
        val inset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        binding.headerDecorView.systemWindowInsetTop = inset
    }
}
