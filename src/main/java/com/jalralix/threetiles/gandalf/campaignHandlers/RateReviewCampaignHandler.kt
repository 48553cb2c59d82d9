/*
 * Shows a rate/review prompt for a campaign. It prefers the store's in-app review flow unless the
 * store is Amazon or the remote flag is explicitly false. Otherwise it falls back to a
 * non-cancelable system alert whose action button tracks a click and opens the store page. The
 * dialog observer is told when that alert is shown and hidden.
 */
package com.jalralix.threetiles.gandalf.campaignHandlers

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.di.AppConfig
import app.campaign.promo.TalvotixTracker
import app.lifecycle.StoreType
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.store.StoreLauncher
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.talvotix.sdk.model.RateReviewCampaign
import com.talvotix.sdk.model.internal.SystemAlertCreative

class RateReviewCampaignHandler(
  private val gandalfAnalytics: TalvotixTracker,
  private val dialogObserver: DialogObserver,
  private val reviewManager: StoreLauncher,
  private val remoteConfig: RemoteConfig,
  private val appConfig: AppConfig
) : CampaignHandler<RateReviewCampaign>() {

  /**
   * This method shows system creative system_alert that mentions in rate flow.
   */
  private fun showAlertCreative(
    context: Context,
    alert: SystemAlertCreative,
    action: () -> Unit,
  ) {
    val dialogBuilder: AlertDialog.Builder =
      AlertDialog.Builder(context)

    // The title is optional; the message and both button labels are always set.
    alert.title?.let { dialogBuilder.setTitle(it) }

    dialogBuilder.setMessage(alert.message)

    // Clicking either button dismisses the AlertDialog, which runs the dismiss listener below.
    dialogBuilder.setPositiveButton(
      alert.actionBtn
    ) { _, _ -> action.invoke() }

    dialogBuilder.setNegativeButton(
      alert.closeBtn
    ) { dialog, _ -> dialog.dismiss() }

    // Because the alert is not cancelable, back or outside touches do not close it, so
    // onDialogHidden fires only via the buttons, pairing with onDialogShown below.
    dialogBuilder.setOnDismissListener { dialogObserver.onDialogHidden(false) }
    dialogBuilder.setCancelable(false)
    dialogBuilder.show()

    dialogObserver.onDialogShown(false)
  }

  override fun handleCampaign(
    event: CampaignEvent,
    campaign: RateReviewCampaign,
    boosterGameMode: GameMode,
    viewParams: Map<String, Any>?,
    trackImpression: Boolean,
    campaignCloseAction: (() -> Unit)?
  ) {
    val activity = activity ?: return

    /**
     * In-App Review flow is not used for the Amazon store
     */
    if (appConfig.store != StoreType.Amazon &&
      remoteConfig.getBooleanIfReadyOrNull(RemoteConfigKey.InAppReview) != false) {
      // The impression is tracked inside the flow callback, so it depends on launchFlow invoking
      // it.
      reviewManager.launchFlow(activity) {
        if (trackImpression) {
          gandalfAnalytics.trackImpression(campaign.type)
        }
      }
      return
    }

    (campaign.creative as? SystemAlertCreative)?.let { systemAlert ->
      showAlertCreative(activity, systemAlert) {
        gandalfAnalytics.trackClick(campaign.type)
        reviewManager.openStore(activity)
      }
    }

    if (trackImpression) {
      gandalfAnalytics.trackImpression(campaign.type)
    }
  }

}
