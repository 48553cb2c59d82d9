/*
 * Routes a promo campaign to a presentation path chosen by its creative type. Custom creatives are
 * dispatched by screen id to login, audio ad, in-app update or a TLE promo banner. No-UI creatives
 * open their destination at once. Playable creatives open a playable dialog, but only when online.
 * Any other creative goes to the campaign presenter with a close listener. The no-UI path and the
 * presenter's destination callback both resolve URLs through handlePromoDestination, and whether
 * trackImpression is honoured differs per path.
 */
package com.jalralix.threetiles.gandalf.campaignHandlers

import activity.UrlLauncher
import android.app.Activity
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.ixnodor.CampaignAction
import app.ixnodor.DefaultPresenterCallback
import app.ixnodor.getAsSnapshot
import app.campaign.promo.TalvotixTracker
import app.campaign.promo.TlePromoBanner
import app.chest.TleState
import app.chest.isInAvailableToPlayState
import app.chest.isInOneOfTheStates
import app.di.AppConfig
import app.file.InternetObserver
import app.obstacles.ObstacleManager
import appscope.AppScope
import analytics.events.EventTarget
import campaign.CampaignPresenter
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.inapps.playable.simple.SimplePlayableDialog
import com.jalralix.threetiles.inapps.playable.simple.SimplePlayableParams
import com.jalralix.threetiles.login.login.view.LoginDialog
import com.jalralix.threetiles.sharing.ShareAppManager
import com.jalralix.threetiles.tle.TleManager
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.PromoApp
import com.talvotix.sdk.model.PromoCampaign
import com.talvotix.sdk.model.PromoDestination
import com.talvotix.sdk.model.PromoLink
import com.talvotix.sdk.model.internal.CustomCreative
import com.talvotix.sdk.model.internal.NoUiCreative
import com.talvotix.sdk.model.internal.PlayableCreative
import inappupdate.InAppUpdateManager
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.Locale
import timber.log.Timber
import priority.TlePriorityManager

class PromoCampaignHandler(
  private val campaignPresenter: CampaignPresenter,
  private val gandalfAnalytics: TalvotixTracker,
  private val dialogObserver: DialogObserver,
  private val tleManager: TleManager,
  private val urlLauncher: UrlLauncher,
  private val googleInAppUpdateManager: InAppUpdateManager,
  private val obstacleManager: ObstacleManager,
  private val appScope: AppScope,
  private val appConfig: AppConfig,
  private val shareAppManager: ShareAppManager,
  private val tlePriorityManager: TlePriorityManager,
  private val dialogManager: DialogManager,
  private val internetObserver: InternetObserver,
) : CampaignHandler<PromoCampaign>() {

  override fun shouldHandlePromoCreativeClosed() = true

  /**
   * Set on every handleCampaign call that has an activity, before dispatch, so it also records
   * campaigns that end up not shown (offline playable, unsupported screen id, banner with no
   * eligible TLE).
   */
  var lastCampaign: Campaign? = null
    private set

  private fun handleLoginCreative(campaign: PromoCampaign) {
    gandalfAnalytics.trackImpression(campaign.type)
    LoginDialog.LoginDialogFactory(campaign.getAsSnapshot()).let(dialogManager::show)
  }

  private fun handlePromoBannerCreative(creative: CustomCreative, type: CampaignType, trackImpression: Boolean) {
    // Either state not yet available ends the call silently, with no banner and no impression
    // tracked.
    val priorityState = tlePriorityManager.state.value ?: return
    val currentStatus = tleManager.status.value ?: return
    // First prioritized TLE that still has a level to play and is available
    val tleStatus = priorityState.priorities.asSequence()
      .mapNotNull { currentStatus.tleInfo(it) }
      .firstOrNull { it.hasLevelToPlay && it.isInAvailableToPlayState() }
      ?: return

    // A second gate after availability: only Ready or Active TLEs get a banner.
    if (!tleStatus.isInOneOfTheStates(listOf(TleState.Ready, TleState.Active))) return

    // The interval is read in seconds and must be a Double; a missing value or any other type
    // falls back to 5.0. The fraction is kept when scaling, so 2.7 gives 2700 ms.
    val showingTimeout = creative.attributes["animationInterval"]
      as? Double ?: 5.0

    // The banner carries the chosen TLE's type and the timeout in milliseconds; the impression is
    // tracked only after it has been emitted.
    promoBannerSubject.onNext(TlePromoBanner(
      tleStatus.type,
      (showingTimeout * 1000).toLong()
    ))

    if (trackImpression) {
      gandalfAnalytics.trackImpression(type)
    }
  }

  /**
   * Also used as the presenter's destination callback in presentPromoCampaign. PromoApp and
   * PromoLink map to different URL fields.
   */
  internal fun handlePromoDestination(destination: PromoDestination, event: CampaignEvent) {
    val url = when (destination) {
      is PromoApp -> destination.promoUrl
      is PromoLink -> destination.url
    }
    // A URL that fails to parse is dropped silently.
    val uri = runCatching { Uri.parse(url) }.getOrNull() ?: return
    if (uri.scheme == appConfig.appUrlScheme) {
      // The host is lowercased with a fixed locale, so a link like "<app
      // scheme>://ShareBundledLink" matches the share case; any other host with the app scheme
      // still goes to the launcher with the original string.
      val action = uri.host?.lowercase(Locale.US)
      when (action) {
        "sharebundledlink" -> shareAppManager.shareApp(EventTarget.Event(event))
        else -> urlLauncher.launch(url)
      }
    } else {
      urlLauncher.launch(url)
    }
  }

  /**
   * Impression and click are both tracked regardless of trackImpression, because this creative
   * shows nothing and acts immediately.
   */
  private fun handlePromoNoUICreative(campaign: PromoCampaign, event: CampaignEvent) {
    gandalfAnalytics.trackImpression(campaign.type)
    gandalfAnalytics.trackClick(campaign.type)
    handlePromoDestination(campaign.destination, event)
  }

  private fun presentPlayableCreative(
    activity: AppCompatActivity,
    creative: PlayableCreative,
    campaign: PromoCampaign,
    event: CampaignEvent,
    viewParams: Map<String, Any>?,
    trackImpression: Boolean
  ) {
    // When offline, a failed impression is tracked and no dialog is shown.
    if (!internetObserver.isConnected().value) {
      gandalfAnalytics.trackImpressionFail(campaign.type, "Network Error")
      return
    }

    val params = SimplePlayableParams(
      creative.url,
      creative.showButtonTimeout
    )

    // Resolved the same way as in handlePromoDestination, but the dialog gets the raw URL instead
    // of routing it here.
    val url = when (val destination = campaign.destination) {
      is PromoApp -> destination.promoUrl
      is PromoLink -> destination.url
    }

    SimplePlayableDialog.show(
      activity.supportFragmentManager,
      params,
      campaign,
      event,
      url,
    )
    if (trackImpression) {
      gandalfAnalytics.trackImpression(campaign.type)
    }
  }

  private fun presentPromoCampaign(
    activity: Activity,
    event: CampaignEvent,
    campaign: PromoCampaign,
    trackImpression: Boolean,
    campaignCloseAction: (() -> Unit)?,
  ) {
    // The listener passes trackImpression to the default callback and runs campaignCloseAction
    // after close; this is the only path that uses campaignCloseAction.
    val presenterCallback = CampaignCloseListener(
      campaign,
      trackImpression,
      campaignCloseAction,
      gandalfAnalytics,
      dialogObserver,
      obstacleManager,
      appScope,
      standardCreativeEvents
    )
    campaignPresenter.presentPromoCampaign(
      activity,
      campaign,
      5,
      presenterCallback,
    ) { handlePromoDestination(it, event) }
  }

  private fun presentScreenCreative(
    activity: AppCompatActivity,
    creative: CustomCreative,
    campaign: PromoCampaign,
    viewParams: Map<String, Any>?,
    trackImpression: Boolean
  ) {
    // Impression tracking differs per screen: login always tracks, audio_ad and the banner honour
    // trackImpression, and app_update and unknown ids track nothing.
    when (creative.screenId) {
      "login" -> handleLoginCreative(campaign)
      "audio_ad" -> {
        if (trackImpression) {
          gandalfAnalytics.trackImpression(campaign.type)
        }
      }
      "app_update" -> googleInAppUpdateManager.startUpdateFlow(0)
      "popup_promo_section" -> {
        handlePromoBannerCreative(
          creative,
          campaign.type,
          trackImpression
        )
      }
      else -> Timber.w("Can't present promo campaign screen: $campaign. Unsupported screenId=${creative.screenId}")
    }
  }

  override fun handleCampaign(
    event: CampaignEvent,
    campaign: PromoCampaign,
    boosterGameMode: GameMode,
    viewParams: Map<String, Any>?,
    trackImpression: Boolean,
    campaignCloseAction: (() -> Unit)?
  ) {
    // Without an activity nothing happens and lastCampaign is left unchanged.
    val activity = activity ?: return
    lastCampaign = campaign

    // Each recognised creative returns early; only other creatives fall through to the generic
    // presenter below.
    when (val creative = campaign.creative) {
      is CustomCreative -> {
        presentScreenCreative(activity, creative, campaign, viewParams, trackImpression)
        return
      }
      is NoUiCreative -> {
        handlePromoNoUICreative(campaign, event)
        return
      }
      is PlayableCreative -> {
        presentPlayableCreative(activity, creative, campaign, event, viewParams, trackImpression)
        return
      }
      else -> Unit
    }

    presentPromoCampaign(activity, event, campaign, trackImpression, campaignCloseAction)
  }

  private class CampaignCloseListener(
    campaign: PromoCampaign,
    trackImpression: Boolean,
    private val campaignCloseAction: (() -> Unit)?,
    gandalfAnalytics: TalvotixTracker,
    dialogObserver: DialogObserver,
    obstacleManager: ObstacleManager,
    appScope: AppScope,
    standardCreativeEvents: MutableSharedFlow<CampaignAction>,
  ) : DefaultPresenterCallback(
    gandalfAnalytics,
    dialogObserver,
    campaign,
    obstacleManager,
    appScope,
    trackImpression,
    true,
    standardCreativeEvents
  ) {
    override fun onCampaignClose(type: CampaignType) {
      // Default close handling runs before the caller's action.
      super.onCampaignClose(type)
      campaignCloseAction?.invoke()
    }
  }

}
