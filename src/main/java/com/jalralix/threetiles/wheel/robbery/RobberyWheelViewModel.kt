/*
 * Runs a prize wheel dialog where each spin draws a weighted random bonus, turns the wheel to it
 * and gathers won boosters into a tray. onSpinClicked draws the winner and emits spinToData. The
 * view then reports the landed item to onWheelItemSelected, which merges boosters into the tray or
 * raises the bankrupt overlay. onFlyAnimationComplete or onRewardToSaveStateWatched leads to
 * prepareForNextSpin, which counts the spin, re-enables the wheel and grows the shown booster
 * amounts. Buttons are enabled only while the wheel is enabled and the tutorial is complete.
 * Exiting grants the summed tray as one bonus, or simply closes when the tray is empty.
 */
package com.jalralix.threetiles.wheel.robbery

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.game.RvCampaignObserver
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.RobberyWheelDecorType
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.utils.livedata.SingleLiveEvent
import com.jalralix.threetiles.wheel.BankruptWheelItem
import com.jalralix.threetiles.wheel.BoosterWheelItem
import com.jalralix.threetiles.wheel.WheelItem
import com.jalralix.threetiles.wheel.WheelItemView
import com.jalralix.threetiles.wheel.robbery.loose.RobberyLooseDialogParams
import app.dialog.showSingleInFragment
import app.rx.delay
import analytics.events.DailyWheelAction
import analytics.events.trackRobberyAction
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlin.random.Random
import livedata.rx.toLiveData
import app.purchase.RefillHost
import app.theme.GameThemeHolder
import timber.log.Timber
import app.analytics.AnalyticsTracker
import app.wheel.BonusEntry
import app.wheel.WheelType
import app.wheel.WheelSource
import app.wheel.WheelDropInfo
import app.wheel.WheelDropRepository

class RobberyWheelViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    dialogBackgroundManager: DialogBackgroundManager,
    private val wheelManager: WheelDropRepository,
    private val bonusController: ProductBonusController,
    private val rvCampaignObserver: RvCampaignObserver,
    private val analytics: AnalyticsTracker,
) : BaseDialogViewModel<RobberyWheelSupport>(savedState, dialogBackgroundManager, gameThemeHolder, dialogManager, dialogObserver) {

    override val chainType = RobberyWheelDecorType

    override val isChainSupported = true

    /**
     * Read once at construction; when null, spinning, item parsing and amount growth all do
     * nothing.
     */
    private val dropInfo = wheelManager.getWheelDropInfo(WheelType.Gray, WheelSource.CHEST)

    /**
     * Starts at 1; raises each entry's weight by additionalWeight per spin and gates amount
     * growth.
     */
    private var spinNumber = 1

    private val isWheelEnabled = MutableLiveData(true)

    private val isTutorialComplete = MutableLiveData(false)

    /**
     * Starts false; the two helpers below read the other source with !!, so both sources must stay
     * declared above with non-null initial values.
     */
    val buttonsEnabled = MediatorLiveData<Boolean>().apply {
        value = false
        addSource(isWheelEnabled) { updateButtonsFromWheelEnabled(it) }
        addSource(isTutorialComplete) { updateButtonsFromTutorial(it) }
    }

    val wheelItemsData = SingleLiveEvent<WheelItemsData>()

    val spinToData = SingleLiveEvent<WheelItem>()

    val startFlyAnimation = SingleLiveEvent<FlightAnimationInfo>()

    val showHideBankrupt = SingleLiveEvent<Boolean>()

    private val trayItems = mutableListOf<BoosterWheelItem>()
    /**
     * Wraps the same list that onWheelItemSelected mutates; observers learn of changes only when
     * onSpinCompleted reassigns the value.
     */
    val trayItemsData = MutableLiveData<List<BoosterWheelItem>>(trayItems)

    val hasAdCampaign = rvCampaignObserver.observeCampaignInfo(CampaignEvent.SPIN_BUTTON_ROBBERY_TAPPED)
        .map { it.isRv }
        .toLiveData()

    init {
        // Refreshed here so hasAdCampaign gets a value for this event; parsing then publishes the
        // initial items with no changed items.
        rvCampaignObserver.refresh(CampaignEvent.SPIN_BUTTON_ROBBERY_TAPPED)
        parseWheelItems()
    }

    fun onBankruptVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            // Hide the bankrupt overlay again after a short pause
            onClearedDisposable.delay(2000L) {
                showHideBankrupt.value = false
            }
        } else {
            dialogManager.showSingleInFragment(RobberyLooseDialogParams(productBonus))
        }
    }

    fun onExitClicked() {
        // A non-empty tray is granted as one combined bonus before closing with CollectResult; an
        // empty tray closes with CloseResult.
        if (trayItems.isNotEmpty()) {
            analytics.trackRobberyAction(DailyWheelAction.Collect)
            bonusController.grantBonus(
                productBonus,
                BonusSource(BonusSource.PurchaseSourceType.CoreChest),
                RefillParams(listOf(RefillHost.Main))
            )
            closeWithResult(CollectResult)
        } else {
            analytics.trackRobberyAction(DailyWheelAction.Close)
            closeWithResult(CloseResult)
        }
    }

    override fun onExitComplete() {
        super.onExitComplete()
        // Refills are allowed again only after the base exit handling has finished.
        bonusController.allowRefill()
    }

    fun onFlyAnimationComplete() {
        onSpinCompleted()
    }

    fun onLooseDialogClosed() {
        closeWithResult(CloseResult)
    }

    fun onRewardToSaveStateWatched() {
        // Gives robbery zero weight on the next draw; onSpinClicked clears the flag once that
        // winner is chosen.
        afterBankrupt = true
        onSpinCompleted()
    }

    fun onSpinClicked() {
        // The early returns below leave the wheel enabled, so a failed spin does not lock the
        // buttons.
        if (isWheelEnabled.value == false) return

        val dropInfo = dropInfo ?: return

        analytics.trackRobberyAction(DailyWheelAction.Spin)

        val winner = getWinner(dropInfo.bonuses, dropInfo) ?: return
        val bonusItem = winner.toWheelItem() ?: return

        val currentItems = wheelItemsData.value ?: return
        // Switched off only once the spin can go ahead; prepareForNextSpin switches it back on.
        isWheelEnabled.value = false
        // The target is the shown item of the winner's kind: shown booster amounts grow after
        // each spin, while the winner carries the configured amount.
        spinToData.value = currentItems.newItems.firstOrNull { it == bonusItem || it is BoosterWheelItem && it.type == (bonusItem as? BoosterWheelItem)?.type }

        // Cleared after the draw, so only the one spin that follows the reward is protected from
        // robbery.
        afterBankrupt = false
    }

    fun onTutorialCompleted() {
        isTutorialComplete.value = true
    }

    fun onWheelItemSelected(wheelItem: WheelItem, wheelItemView: WheelItemView) {
        // The tray keeps one slot per booster type. For example, with tray [HINT 2], winning HINT
        // 3 replaces slot 0 with HINT 5 and animates with count 5 as an update. Winning UNDO 1
        // instead appends slot 1 as a new item.
        when (wheelItem) {
            is BoosterWheelItem -> {
                val indexOfRvItem = trayItems.indexOfFirst { it.type == wheelItem.type }
                val isNewItem = indexOfRvItem < 0
                val slotIndex = if (isNewItem) trayItems.size else indexOfRvItem
                if (isNewItem) {
                    trayItems.add(wheelItem)
                } else {
                    val previousItem = trayItems[indexOfRvItem]
                    trayItems[indexOfRvItem] = BoosterWheelItem(
                        previousItem.type,
                        previousItem.amount + wheelItem.amount
                    )
                }

                val targetCount = trayItems[slotIndex].amount
                startFlyAnimation.value = FlightAnimationInfo(slotIndex, !isNewItem, targetCount, wheelItem, wheelItemView)
            }
            is BankruptWheelItem -> {
                showHideBankrupt.value = true
            }
        }
    }

    private var afterBankrupt = false

    // Weighted random pick; falls back to a uniform pick when all weights are zero
    private fun getWinner(wheelBonuses: List<BonusEntry>, dropInfo: WheelDropInfo): BonusEntry? {
        // Example: weights [5, 3, 2] give sum 10; a draw of 6 goes 6-5=1, then 1-3=-2, which is
        // below zero, so the second entry wins.
        var sum = 0

        wheelBonuses.forEach { bonus ->
            val weight = weight(bonus, spinNumber, dropInfo.bankruptMultiplier)
            Timber.d("Weight of ${bonus.type} = $weight")

            sum += weight
        }

        if (sum == 0) {
            // An empty bonus list yields null, and onSpinClicked then returns without spinning.
            return wheelBonuses.randomOrNull()
        }

        var random = Random.nextInt(sum)
        wheelBonuses.forEach { bonus ->
            random -= weight(bonus, spinNumber, dropInfo.bankruptMultiplier)
            if (random < 0F) return bonus
        }

        return wheelBonuses.lastOrNull()
    }

    private fun onSpinCompleted() {
        // Publishes the tray that onWheelItemSelected built during this spin.
        trayItemsData.value = trayItems

        prepareForNextSpin()
    }

    private fun parseWheelItems() {
        val dropInfo = dropInfo ?: return

        // Entries whose type has no wheel item are not shown; if getWinner draws one anyway,
        // onSpinClicked stops at toWheelItem.
        val wheelItems = dropInfo.bonuses.mapNotNull { bonus ->
            bonus.toWheelItem()
        }

        wheelItemsData.value = WheelItemsData(wheelItems, emptyList())
    }

    private fun prepareForNextSpin() {
        // The count is raised before updateWheelItems, so amount growth uses the number of the
        // coming spin.
        spinNumber++
        isWheelEnabled.value = true

        updateWheelItems()
    }

    /**
     * Recomputed on every read by adding one Core-mode single-booster bonus per tray slot.
     */
    private val productBonus: ProductBonus
        get() = trayItems.fold(ProductBonus()) { acc, item ->
            acc + ProductBonus.singleBooster(item.type, item.amount, GameMode.Core)
        }

    private fun BonusEntry.toWheelItem(): WheelItem? {
        // "robbery" becomes the bankrupt slot; unknown types give null and are skipped by callers.
        return when (type) {
            "additionalCell" -> BoosterWheelItem(BoosterType.EXTRA_CELL, quantity)
            "revive" -> BoosterWheelItem(BoosterType.REVIVE, quantity)
            "hint" -> BoosterWheelItem(BoosterType.HINT, quantity)
            "undo" -> BoosterWheelItem(BoosterType.UNDO, quantity)
            "robbery" -> BankruptWheelItem
            "shuffle" -> BoosterWheelItem(BoosterType.SHUFFLE, quantity)
            else -> null
        }
    }

    fun updateButtonsFromWheelEnabled(wheelEnabled: Boolean) {
        // Combines the new wheel state with the latest tutorial state.
        buttonsEnabled.value = wheelEnabled && isTutorialComplete.value!!
    }

    fun updateButtonsFromTutorial(isTutorialComplete: Boolean) {
        // Combines the new tutorial state with the latest wheel state.
        buttonsEnabled.value = isWheelEnabled.value!! && isTutorialComplete
    }

    private fun updateWheelItems() {
        // Growth is applied to the amounts currently shown, so it compounds from spin to spin
        // until the limit is passed.
        val currentItems = wheelItemsData.value
        val newItems = currentItems?.newItems ?: return

        val updatedItems = newItems.map { item ->
            when (item) {
                is BoosterWheelItem -> item.copy(amount = adoptedToSpinCount(item.amount))
                else -> item
            }
        }

        // Keeps only boosters whose amount differs from the same index before the update, for the
        // view to highlight.
        val changedItems = updatedItems.filterIndexed { index, item ->
            val prevItem = newItems.getOrNull(index) ?: return@filterIndexed false
            return@filterIndexed item is BoosterWheelItem &&
                    prevItem is BoosterWheelItem &&
                    item.amount != prevItem.amount
        }

        wheelItemsData.value = WheelItemsData(updatedItems, changedItems)
    }

    // Amounts grow after the first spin until the configured spin limit is passed
    private fun adoptedToSpinCount(baseValue: Int): Int {
        dropInfo ?: return baseValue
        // Example: base 2, nextSpinCount 1 and nextSpinCoeff 1.5 give (2+1)*1.5 = 4.5, which
        // rounds to 5; spin 1 and spins past stopIncrease keep the base.
        if (spinNumber > dropInfo.stopIncrease || spinNumber == 1) return baseValue

        return ((baseValue + dropInfo.nextSpinCount) * dropInfo.nextSpinCoeff).roundToInt()
    }

    /**
     * Example: initialWeight 10 and additionalWeight 2 on spin 3 give 14; a robbery entry with
     * multiplier 0.5 gets 7, or 0 right after a bankrupt. Other types ignore the multiplier and
     * the bankrupt flag.
     */
    private fun weight(bonusEntry: BonusEntry, spinNumber: Int, robberyMultiplier: Float): Int {
        return if (bonusEntry.type == "robbery") {
            if (afterBankrupt) {
                0
            } else {
                val weight = (bonusEntry.initialWeight + ((spinNumber - 1) * bonusEntry.additionalWeight))
                (weight * robberyMultiplier).roundToInt()
            }
        } else {
            bonusEntry.initialWeight + ((spinNumber - 1) * bonusEntry.additionalWeight)
        }
    }

}
