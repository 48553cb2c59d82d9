/*
 * Opens the system share sheet for the app link or for a bundled image asset, and can grant a
 * one-time sharing bonus. shareAppWithBonus grants the bonus only while the preference flag is
 * unset, keeps it in pendingBonus, and marks the flow as started before share opens the chooser.
 * The init subscription watches for the next resumed activity; if a flow was started, it clears
 * the flag and shows the kept bonus in a dialog. shareImage copies an asset into the cache on the
 * IO dispatcher, turns it into a FileProvider URI, then calls share on the main dispatcher.
 */
package com.jalralix.threetiles.sharing

import android.annotation.SuppressLint
import android.app.Application
import android.app.PendingIntent
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import activity.ActivityTracker
import analytics.events.EventTarget
import analytics.events.trackSharingOpened
import app.analytics.AnalyticsTracker
import app.campaign.promo.TalvotixTracker
import app.di.AppConfig
import app.file.FileManager
import app.prefs.GamePrefs
import bonus.BonusDialogFactory
import com.obnenor.advertizer.R
import com.jalralix.threetiles.ads.ActivityDepended
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.BonusProduct
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.talvotix.sdk.model.CampaignType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import androidx.core.content.FileProvider
import logging.ErrorLogger

@Singleton
@SuppressLint("CheckResult")
class ShareAppManager @Inject constructor(
		private val app: Application,
		private val dialogManager: DialogManager,
		private val activityTracker: ActivityTracker,
		private val gandalfAnalytics: TalvotixTracker,
		private val bonusController: ProductBonusController,
		private val generalPrefs: GamePrefs,
		private val appConfig: AppConfig,
		private val analytics: AnalyticsTracker,
		private val fileTool: FileManager,
) : ActivityDepended() {

	/**
	 * Set just before the chooser opens and cleared by the resume observer, so the bonus dialog
	 * appears when the user returns from sharing.
	 */
	private var shareFlowStarted = false
	/**
	 * Bonus granted in the current flow and not yet shown; the observer nulls it before showing,
	 * so it is shown at most once.
	 */
	private var pendingBonus: ProductBonus? = null

	init {
		// Only resumed transitions pass the filter; the subscription lasts as long as this
		// singleton.
		activityTracker.observeIsResumed(true)
				.filter { it }
				.subscribe {
					if (shareFlowStarted) {
						shareFlowStarted = false
						pendingBonus?.let {
							pendingBonus = null
							dialogManager.show(BonusDialogFactory(it, null, null)) { }
						}
					}
				}
	}

	fun isBonusForSharingGranted(): Boolean {
		return generalPrefs.isBonusForSharingGranted().get()
	}

	fun shareApp(
			source: EventTarget
	) {
		share(
				source,
				"text/plain",
				app.getString(R.string.app_name),
				appConfig.sharingLink,
				null,
				null
		)
	}

	fun shareAppWithBonus(
			source: EventTarget,
			bonusProduct: BonusProduct?,
			event: CampaignEvent?,
			campaignName: String?,
			campaignType: CampaignType?
	) {
		// Cleared first so that a call which grants nothing shows no leftover dialog.
		pendingBonus = null

		if (bonusProduct != null) {
			with(generalPrefs.isBonusForSharingGranted()) {
				// The stored flag makes the grant one-time: once it is true, later calls only
				// share.
				if (!get()) {
					set(true)
					// Free-bonus analytics go out only for these two campaign types, but the grant
					// below happens for any type.
					if (campaignType == CampaignType.LTO_BONUS || campaignType == CampaignType.BONUS) {
						gandalfAnalytics.trackFreeBonusGranted(bonusProduct.id)
					}
					bonusController.grantBonus(
							bonus = bonusProduct.bonus,
							bonusSource = BonusSource.BonusRequest(
									BonusSource.PurchaseSourceType.AppSharing,
									productId = bonusProduct.id,
									event = event,
									campaignName = campaignName,
									campaignType = campaignType
							),
							refillParams = RefillParams.default(),
					)
					pendingBonus = bonusProduct.bonus
				}
			}
		}
		// Set even when no bonus was granted, so the observer still resets it on return.
		shareFlowStarted = true
		shareApp(source)
	}


	@SuppressLint("InlinedApi")
	private fun share(
			source: EventTarget,
			contentType: String,
			title: String?,
			text: String?,
			uri: Uri?,
			clipData: ClipData?
	) {

		// The fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent to
		// SharingResultReceiver, and FLAG_MUTABLE lets the chooser add the picked target to it.
		val pendingIntent = PendingIntent.getBroadcast(app, 857354,
				Intent(app, SharingResultReceiver::class.java),
				PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
		)

		val sendIntent: Intent = Intent().apply {
			action = Intent.ACTION_SEND
			type = contentType

			if (title != null) {
				putExtra(Intent.EXTRA_SUBJECT, title)
			}
			if (text != null) {
				putExtra(Intent.EXTRA_TEXT, text)
			}
			if (uri != null) {
				putExtra(Intent.EXTRA_STREAM, uri)
				// Lets the receiving app read the content URI passed as the stream.
				addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
			}

			if (clipData != null) {
				this.clipData = clipData
			}
		}

		val shareIntent = Intent.createChooser(sendIntent, null, pendingIntent.intentSender)

		// With no current activity nothing opens, and start errors are swallowed, yet the opening
		// is still tracked below.
		runCatching { activity?.startActivity(shareIntent) }

		analytics.trackSharingOpened(source)
	}

	suspend fun shareImage(
			asset: String,
			source: EventTarget
	) {
		// Assigned inside the IO block and read afterwards on the main dispatcher.
		var clip: ClipData? = null
		try {
			val imageUri = withContext(Dispatchers.IO) {
				//save file
				val dir = File(app.cacheDir, "3t_sharing")
				if (!dir.exists()) {
					dir.mkdirs()
				}
				val file = File(asset)
				val ext = file.extension
				val extension = if (ext.isNotEmpty()) ".$ext" else ""
				// A fixed name means each share replaces the previous copy; asset "img/win.png"
				// becomes "sharing.png" in cache/3t_sharing.
				val fileForSharing = File(dir, "sharing$extension")

				if (fileForSharing.exists()) {
					fileForSharing.delete()
				}

				fileForSharing.createNewFile()

				val imageInputStream = app.assets.open(asset)

				fileTool.save(
						imageInputStream,
						fileForSharing
				)

				val uri = FileProvider.getUriForFile(
						app,
						"com.appsyoulove.fileprovider",
						fileForSharing
				)

				clip = ClipData.newUri(app.contentResolver, app.getString(R.string.app_name),
						uri)
				uri
			}

			withContext(Dispatchers.Main) {
				share(
						source,
						"image/*",
						null,
						null,
						imageUri,
						clip
				)
			}

		} catch (e: CancellationException) {
			// Cancellation is rethrown so the coroutine stops normally; any other error is logged
			// and nothing is shared.
			throw e
		} catch (e: Throwable) {
			ErrorLogger.instance.e(e)
		}
	}

}
