/*
 * Backs the level rewarded-video dialog. It reads the type and level index lazily from saved
 * state, and the theme follows from the type. watch hands the single product to the base offer
 * flow. A granted reward stores the level index as the last level unlocked by video for the type's
 * category. Chains are switched off, and any pending video request is cancelled when the view goes
 * away.
 */
package com.jalralix.threetiles.tle.level_rv

import androidx.lifecycle.SavedStateHandle
import app.ads.rewards.RewardedVideoGrant
import app.ads.rewards.RewardedVideoManager
import app.campaign.promo.TalvotixTracker
import app.chest.getTheme
import app.drarivo.DrariVoObserver
import app.prefs.GamePrefs
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.DecorType
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.InAppPurchaseManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.mix.BaseOfferViewModel
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.data.TleType
import javax.inject.Inject

class TleLevelRvViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gandalfManager: GandalfManager,
    purchaseManager: InAppPurchaseManager,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    drariVoObserver: DrariVoObserver,
    bonusController: ProductBonusController,
    dialogObserver: DialogObserver,
    gandalfAnalytics: TalvotixTracker,
    rewardedVideoManager: RewardedVideoManager,
    private val generalPrefs: GamePrefs
) : BaseOfferViewModel(
    savedState = savedState,
    dialogBackgroundManager = null,
    gameThemeHolder = gameThemeHolder,
    dialogManager = dialogManager,
    dialogObserver = dialogObserver,
    purchaseManager = purchaseManager,
    gandalfManager = gandalfManager,
    gandalfAnalytics = gandalfAnalytics,
    drariVoObserver = drariVoObserver,
    bonusController = bonusController,
    rewardedVideoManager = rewardedVideoManager
) {

    override val chainType: DecorType?
        get() = null

    override val isChainSupported: Boolean
        get() = false

    /**
     * The theme is recomputed from tleType on each read, but tleType itself is resolved only once.
     */
    override val theme: Theme
        get() = tleType.getTheme()

    val tleType: TleType by lazy { readTleType(savedState) }

    val levelIndex: Int by lazy { readLevelIndex(savedState) }

    /**
     * The grant result is not inspected. Each grant overwrites the stored index for this category
     * with the current level.
     */
    override fun grantRvProduct(rvResult: RewardedVideoGrant) {
        generalPrefs.lastTleLevelIndexUnlockedByRv(tleType.category).set(levelIndex)
    }

    /**
     * first() throws NoSuchElementException if the product list is empty.
     */
    fun watch() {
        return onProductClicked(products.first())
    }

    /**
     * Cancelling after the base teardown means a closed dialog leaves no ad request running.
     */
    override fun onViewDestroyed() {
        super.onViewDestroyed()
        rewardedVideoManager.cancelRequest()
    }

    companion object {
        // The type is stored in the arguments as its ordinal.
        private fun readTleType(handle: SavedStateHandle): TleType {
            // A missing key becomes -1, and getOrNull returns null for it and for any out-of-range
            // ordinal. The !! then throws, so a dialog without a valid type fails on first access.
            return TleType.values().getOrNull(handle.get<Int>("tleType") ?: -1)!!
        }

        private fun readLevelIndex(handle: SavedStateHandle): Int {
            // A missing index defaults to level 0.
            return handle.get<Int>(TleLevelRvDialog.ARG_LEVEL_INDEX) ?: 0
        }
    }
}
