/*
 * Dialog view model for share-for-bonus: clicking share records the choice and closes the dialog
 * with result true, and only once the exit finishes does it start the bonus share. Campaign, event
 * and bonus product are read lazily from saved state and must be present.
 */
package com.jalralix.threetiles.sharing

import androidx.lifecycle.SavedStateHandle
import app.theme.GameThemeHolder
import analytics.events.EventTarget
import app.analytics.AnalyticsTracker
import app.campaign.promo.TalvotixTracker
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.getCampaignEvent
import com.jalralix.threetiles.gandalf.tools.CampaignSnapshot
import com.jalralix.threetiles.inapps.model.BonusProduct
import javax.inject.Inject

class ShareAppViewModel @Inject constructor(
		savedState: SavedStateHandle,
		dialogBackgroundManager: DialogBackgroundManager,
		gameThemeHolder: GameThemeHolder,
		dialogManager: DialogManager,
		dialogObserver: DialogObserver,
		private val shareAppManager: ShareAppManager,
		private val gandalfAnalytics: TalvotixTracker,
		private val analytics: AnalyticsTracker,
) : BaseDialogViewModel<Boolean>(
		savedState,
		dialogBackgroundManager,
		gameThemeHolder,
		dialogManager,
		dialogObserver
) {

	/**
	 * Set only by onShareClicked, so closing the dialog any other way starts no share.
	 */
	private var isSharingClicked: Boolean = false

	val campaignEvent: CampaignEvent by lazy {
		// Throws on first access if the saved state holds no campaign event.
		savedState.getCampaignEvent()!!
	}

	val campaign: CampaignSnapshot by lazy {
		savedState.get<CampaignSnapshot>("campaign")!!
	}

	private val bonusProduct: BonusProduct by lazy {
		savedState.get<BonusProduct>("product_bonus")!!
	}

	fun isBonusForSharingGranted(): Boolean {
		return shareAppManager.isBonusForSharingGranted()
	}

	/**
	 * The share flow starts only after the dialog has fully left the screen.
	 */
	override fun onExitComplete() {
		super.onExitComplete()

		if (isSharingClicked) {
			gandalfAnalytics.trackProductClick(campaign.type, bonusProduct.id)
			shareAppManager.shareAppWithBonus(
					EventTarget.Event(campaignEvent),
					bonusProduct = bonusProduct,
					event = campaignEvent,
					campaignName = campaign.name,
					campaignType = campaign.type
			)
		}
	}

	fun onShareClicked() {
		isSharingClicked = true
		// Records the click before closing, since onExitComplete reads the flag.
		closeWithResult(true)
	}

}
