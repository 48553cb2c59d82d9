/*
 * Hosts the bottom-navigation menu and swaps among five section fragments, starting on Main. A tab
 * tap reaches onTabSelected, which moves the FragmentSwitcher to that page and reports the change
 * to the view model. LiveData from the view model sets the collections badge, opens tabs and
 * starts refill animations. Touches pass through MenuTouchBlocker under two lock ids: 103 is held
 * until the enter transition completes, and 105 is held while pending bonuses are refilled. A
 * refill waits for the enter transition and then for the view lifecycle to resume, and it flies
 * toward a view in the current section or falls back to a menu icon.
 */
package com.jalralix.threetiles.menu.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import app.refill2.PendingProductBonus
import com.jalralix.threetiles.boosters.StarManager
import com.jalralix.threetiles.bottom_navigation.BottomNavigationView
import com.jalralix.threetiles.box.view.BaseBoxDialog
import com.jalralix.threetiles.collections.list.CollectionsFragment
import com.jalralix.threetiles.databinding.FragmentMenuBinding
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.main.view.MainFragment
import com.jalralix.threetiles.memories.list.view.MemoriesFragment
import com.jalralix.threetiles.menu.view.tools.FragmentSwitcher
import com.jalralix.threetiles.menu.view.tools.MenuTouchBlocker
import com.jalralix.threetiles.menu.vm.MenuViewModel
import com.jalralix.threetiles.meta.core.MetaImageHolder
import com.jalralix.threetiles.settings.SettingsFragment
import com.jalralix.threetiles.shop.view.ShopFragment
import com.jalralix.threetiles.utils.entertransition.ChildEnterTransitionHelper
import com.jalralix.threetiles.utils.lifecycle.doOnResumeOnce
import com.jalralix.threetiles.utils.view.playAnimation
import com.jalralix.threetiles.view.refill.RefillView
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import logging.ErrorLogger
import app.refill.RefillAction
import app.rx.delay
import app.shop.ShopOpenSource
import app.sound.SoundEffect
import app.sound.sound
import app.menu.MenuTab
import app.menu.getAsBottomNavigationItemConfig
import tile.master.connect.matching.game.R
import unnamed.cancelWhenLifecycleDestroyed
import javax.inject.Inject

class MenuFragment : Hilt_MenuFragment<MenuViewModel>(R.layout.fragment_menu),
    BaseBoxDialog.ViewProvider {

	@Inject
	lateinit var dialogManager: DialogManager

	@Inject
	lateinit var starManager: StarManager

	@Inject
	lateinit var touchBlocker: MenuTouchBlocker

    @Inject
    lateinit var _metaImageHolder: MetaImageHolder

	override val viewModel: MenuViewModel by viewModels ()

	override val screenKey: String
		get() = "MENU"

	/**
	 * The 2_000 ms timeout is set inside apply, so it is in place before the helper is used.
	 */
	override val enterTransitionHelper: ChildEnterTransitionHelper =
		ChildEnterTransitionHelper(1)
			.apply {
				this.timeout = 2_000L
			}

	private val binding by viewBinding(FragmentMenuBinding::bind)

	/**
	 * Position in this list is the page index for FragmentSwitcher and createSectionFragment, and
	 * it is also the item order passed to menu.init. Main sits at index 2, so the switcher starts
	 * on page 2.
	 */
	private val tabsOrder = listOf(
		MenuTab.Collections,
		MenuTab.Memories,
		MenuTab.Main,
		MenuTab.Shop,
		MenuTab.Settings
	)

	val dim: View
		get() = binding.dim

	val hintHand: ImageView
		get() = binding.hintHand

	val menu: BottomNavigationView
		get() = binding.menu

	/**
	 * Reading a lateinit property before injection throws. That exception is caught and logged, so
	 * callers receive null instead of a crash.
	 */
	val metaImageHolder: MetaImageHolder?
		get() = try {
			_metaImageHolder
		} catch (e: Throwable) {
			ErrorLogger.e(e)
			null
		}

	/**
	 * Created lazily on first access, which happens in onCreate through onFragmentCreate.
	 */
	private val fragmentSwitcher by lazy(::createFragmentSwitcher)

	fun createFragmentSwitcher(): FragmentSwitcher = FragmentSwitcher(tabsOrder.size, ::createSectionFragment)

	/**
	 * The index must be between 0 and 4, or tabsOrder[index] throws. Only the Shop page is built
	 * through a factory, and it receives ShopOpenSource.MENU.
	 */
	fun createSectionFragment(index: Int): MenuSectionFragment<*> =
		when (tabsOrder[index]) {
			MenuTab.Collections -> CollectionsFragment()
			MenuTab.Memories -> MemoriesFragment()
			MenuTab.Main -> MainFragment()
			MenuTab.Shop -> ShopFragment.newInstance(ShopOpenSource.MENU)
			MenuTab.Settings -> SettingsFragment()
		}

    val currentPage: Fragment?
        get() = fragmentSwitcher.findCurrentFragment()

	/**
	 * Returns a view only when the visible page also implements ViewProvider. In every other case
	 * it returns null.
	 */
	override fun getViewForGoodType(goodType: RefillAction): View? =
		(fragmentSwitcher.findCurrentFragment() as? BaseBoxDialog.ViewProvider)?.getViewForGoodType(
			goodType
		)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fragmentSwitcher.onFragmentCreate(this)

        _metaImageHolder.init(lifecycle)
    }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		_metaImageHolder.attachToView(viewLifecycleOwner.lifecycle)

		super.onViewCreated(view, savedInstanceState)

		viewModel.onViewCreated()

		// This is indexOf on tabsOrder, so it gives 2 and the switcher opens on Main.
		val mainTabPosition = tabsOrder.indexOf(MenuTab.Main)
		fragmentSwitcher.onFragmentViewCreated(mainTabPosition)

		setupMenu()
		setupCollectionHint()
		setupCollectionBadge()
		setupTabOpen()
		setupRefill()
        setupSnow()

		// Lock 103 is set right after setup and is released only by releaseStartupLock. That call
		// runs once the enter transition completes.
		touchBlocker.setup(this)
		// Touches stay blocked until the enter transition has completed
		touchBlocker.setLock(103)

		enterTransitionListenerHelper.doOnCompleteOnce(::releaseStartupLock)
	}

	/**
	 * Two things block clicks here: the menu is disabled, and an overlay view is shown over the
	 * screen.
	 */
	fun blockClicks() {
		binding.menu.isEnabled = false
		binding.touchBlockerView.isVisible = true
	}

	fun unblockClicks() {
		binding.menu.isEnabled = true
		binding.touchBlockerView.isVisible = false
	}

    /**
     * The fade runs only when the hint group is visible. If the group is already hidden, nothing
     * animates and endAction is never invoked.
     */
    fun hideCollectionsHint(endAction: () -> Unit) {
        val hint = binding.collectionsHintGroup
        if (hint.isVisible) {
            ValueAnimator.ofFloat(1f, 0f).apply {
                duration = 350
                interpolator = DecelerateInterpolator()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit
                    override fun onAnimationEnd(animation: Animator) {
                        binding.collectionsHintGroup.isVisible = false
                        endAction()
                    }

                    override fun onAnimationCancel(animation: Animator) = Unit
                    override fun onAnimationRepeat(animation: Animator) = Unit
                })
                addUpdateListener(::onHideHintAnimationUpdate)
                cancelWhenLifecycleDestroyed(viewLifecycleOwner)
                start()
            }
        }
    }

    private fun setupSnow() {
    }

    /**
     * Fades alpha from 1 to 0 over 350 ms, applying the same value to the hint and the hand so
     * they stay in step.
     */
    fun onHideHintAnimationUpdate(animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        binding.collectionsHint.alpha = value
        binding.collectionsHand.alpha = value
    }

    /**
     * The early return stops a second fade-in from restarting while the hint is shown. The hand
     * drawable is assigned only if it has none yet.
     */
    fun showCollectionsHint() {
        if (binding.collectionsHintGroup.isVisible) return

        if (binding.collectionsHand.drawable == null) {
            binding.collectionsHand.setImageResource(R.drawable.hand)
        }
        binding.collectionsHint.setSoundClickListener(listener = ::onCollectionHintClick)

        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 350
            interpolator = AccelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                // The group becomes visible as the animation starts, so its alpha climbs from 0 to
                // 1 instead of popping in at full opacity.
                override fun onAnimationStart(animation: Animator) {
                    binding.collectionsHintGroup.isVisible = true
                    binding.collectionsHand.playAnimation()
                }

                override fun onAnimationEnd(animation: Animator) = Unit
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
            addUpdateListener(::onShowHintAnimationUpdate)
            cancelWhenLifecycleDestroyed(viewLifecycleOwner)
            start()
        }
    }

    fun onShowHintAnimationUpdate(animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        binding.collectionsHint.alpha = value
        binding.collectionsHand.alpha = value
    }

	/**
	 * Returns null when the menu has no icon for the id. When an icon exists, it fills both view
	 * slots and the menu is passed as the extra view.
	 */
	fun menuItemRefillTarget(menuItemId: Int): RefillView.ViewPack? {
		return binding.menu.getItemIcon(menuItemId)?.let { itemIcon ->
			RefillView.ViewPack(itemIcon, itemIcon, listOf(binding.menu))
		}
	}

	/**
	 * A click on the hint switches to the Collections tab through the same selectItem call that
	 * selectMenuItem uses.
	 */
	fun onCollectionHintClick(view: View) {
		val collectionTabId = MenuTab.Collections.id
		binding.menu.selectItem(collectionTabId, true)
	}

	fun selectMenuItem(tab: MenuTab?) {
		if (tab != null)
			binding.menu.selectItem(tab.id, true)
	}

	fun releaseStartupLock() {
		touchBlocker.releaseLock(103)
	}

	private fun onTabSelected(
		itemId: Int,
		prevItemId: Int
	) {
		sound(SoundEffect.Button)

		// indexOfFirst gives -1 for an id missing from tabsOrder, and that value reaches
		// setCurrentPage unchanged.
		val tabIndex = tabsOrder.indexOfFirst { it.id == itemId }
		fragmentSwitcher.setCurrentPage(tabIndex)

		val itemTab = MenuTab.findById(itemId)
		val prevTab = MenuTab.findById(prevItemId)
		viewModel.onTabClicked(itemTab, prevTab)

		// The view model first hears onTabClicked right away, and then onTabSwitched 1,000 ms
		// later.
		onStopDisposable.delay(1_000L) { notifyTabSwitched(itemTab, prevTab) }
	}

	/**
	 * findById may return null. Only a non-null destination is reported, while the previous tab
	 * may still be null.
	 */
	private fun notifyTabSwitched(to: MenuTab?, from: MenuTab?) {
		if (to != null)
			viewModel.onTabSwitched(to, from)
	}

	private fun setupCollectionBadge() {
		// The LiveData value is asserted non-null, so a null emission throws.
		viewModel.newCollectionsData.observe(viewLifecycleOwner) { newCollections ->
			updateCollectionBadge(newCollections!!)
		}
	}

	fun updateCollectionBadge(newCollections: Int) {
		binding.menu.setBadge(MenuTab.Collections.id, newCollections)
	}

	@SuppressLint("ClickableViewAccessibility")
	private fun setupCollectionHint() {
		binding.collectionHintBg.setOnTouchListener(::onCollectionHintTouch)
	}

	/**
	 * Returning false leaves the touch unconsumed, so it keeps dispatching. Every event in the
	 * gesture, such as down, move and up, calls hideCollectionHint.
	 */
	private fun onCollectionHintTouch(view: View, event: MotionEvent): Boolean {
		viewModel.hideCollectionHint()
		return false
	}

	private fun setupMenu() {
		// Item configs are built in tabsOrder order, and Main is preselected. The selection
		// listener is attached only after init.
		binding.menu.init(
			tabsOrder.map(MenuTab::getAsBottomNavigationItemConfig),
			MenuTab.Main.id
		)
		binding.menu.onItemSelected = ::onTabSelected
	}

	private fun setupRefill() {
		viewModel.bonusesToRefill.observe(viewLifecycleOwner, ::onRefillBonusesChanged)
	}

	/**
	 * Each non-empty emission queues a refill to run after the enter transition. An empty list
	 * only releases lock 105.
	 */
	fun onRefillBonusesChanged(list: List<PendingProductBonus>) {
		when {
			list.isEmpty() -> touchBlocker.releaseLock(105)
			else -> {
				// Touches stay blocked while the refill animation runs
				touchBlocker.setLock(105)
				enterTransitionListenerHelper.doOnCompleteOnce {
					runRefillOnResume(list)
				}
			}
		}
	}

	/**
	 * Waits until the view lifecycle is resumed, then starts the animation once.
	 */
	private fun runRefillOnResume(list: List<PendingProductBonus>) {
		viewLifecycleOwner.lifecycle.doOnResumeOnce { owner ->
			startRefillAnimation(list, owner)
		}
	}

	/**
	 * The covering views are this menu's dim plus the current section's dim, when that section
	 * exposes one.
	 */
	private fun startRefillAnimation(list: List<PendingProductBonus>, owner: LifecycleOwner) {
		val bonuses = list.map { it.bonus }
		val coveringViews = mutableListOf<View>()

		coveringViews += binding.dim
		(fragmentSwitcher.findCurrentFragment() as? MenuSectionFragment<*>)?.dim?.let {
			coveringViews += it
		}

		binding.refillView.start(
			bonuses,
			null,
			coveringViews,
			this::onStarRefilled,
			this::onRefillFinished,
			this::findRefillTarget
		)
	}

	/**
	 * The view model learns the refill is complete before lock 105 is released.
	 */
	fun onRefillFinished() {
		viewModel.onRefillComplete()
		touchBlocker.releaseLock(105)
	}

	/**
	 * Only RefillAction.Empty resets the star manager's pending status. Every other action is
	 * ignored here.
	 */
	private fun onStarRefilled(goodType: RefillAction, currentCount: Int, maxCount: Int) {
		if (goodType == RefillAction.Empty) {
			starManager.resetPendingStatus()
		}
	}

	/**
	 * The current section is asked first. When it returns null, an Unlimited action targets the
	 * Collections icon and any other action targets the Main icon, for example with Main's icon
	 * found by menuItemRefillTarget.
	 */
	fun findRefillTarget(goodType: RefillAction): RefillView.ViewPack? {
		val sectionFragment = fragmentSwitcher.findCurrentFragment() as? MenuSectionFragment<*>
		var sectionTarget = sectionFragment?.getRefillTarget(goodType)

		if (sectionTarget == null) {
			val menuTargetTabId = if (goodType is RefillAction.Unlimited) {
				MenuTab.Collections
			} else {
				MenuTab.Main
			}

			return menuItemRefillTarget(menuTargetTabId.id)
		}

		return sectionTarget
	}


	/**
	 * Each openTab emission selects that tab. A null value is ignored by selectMenuItem.
	 */
	private fun setupTabOpen() {
		viewModel.openTab.observe(viewLifecycleOwner, ::selectMenuItem)
	}

}
