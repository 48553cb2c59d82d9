/*
 * Wraps one of several deferred calls as a Kotlin function value. The primary constructor captures
 * four untyped values, a Serializable result and a code, and invoke() casts them according to the
 * code. Codes 0 and 1 forward to Kl.a with two different argument orders. Code 2 reports a closed
 * promo creative to GandalfManager when the campaign handler agrees, and any other code builds and
 * posts a local notification. In that path the fields take new meanings: target is the
 * notification presenter, the argument is the notification info, _x is the analytics identifier,
 * _y is the trigger type and result is the open type.
 */
package app.dispatch5

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.jalralix.threetiles.core.MainActivity
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.gandalf.campaignHandlers.CampaignHandler
import com.inmobi.media.Kl
import com.talvotix.sdk.model.Campaign

import java.io.Serializable
import java.util.ArrayList

import kotlin.jvm.internal.a1_2
import kotlin.jvm.internal.v0

import org.xmlpull.v1.XmlPullParser

import app.optional.getAsColorInt
import app.notification.NotificationInfo as LocalNotificationInfo
import app.notification.ShowNotificationManager as LocalNotificationPresenter
import app.notification.localAnalyticsIdentifier
import app.notification.setLocalNotificationOpenType
import app.notification.notificationTrigger
import app.trigger.LocalNotificationOpenType
import app.trigger.LocalNotificationTriggerType
import app.remoteconfig.RemoteConfigKey

import tile.master.connect.matching.game.R

class LocalNotificationTask(
	val target: Any?,
	val _argument: Any?,
	val _x: Any?,
	val _y: Any?,
	val result: Serializable?,
	val code: Int
) : () -> Any? {

	/**
	 * Secondary constructor for code 1. Result is its third parameter but is stored in the result
	 * slot, while _x and _y come last.
	 */
	constructor(target: XmlPullParser, _argument: Kl, result: ArrayList<*>, _x: a1_2, _y: ArrayList<*>) :
			this(target, _argument, _x, _y, result, 1)

	// code selects which captured call is run
	override fun invoke(): Any? {
		return when (code) {
			// Code 0 passes _x and _y after the argument and result last; code 1 passes result
			// third and _x and _y after it.
			0 -> Kl.a(target as XmlPullParser, _argument as Kl, _x as v0, _y as v0, result as ArrayList<*>)
			1 -> Kl.a(target as XmlPullParser, _argument as Kl, result as ArrayList<*>, _x as a1_2, _y as ArrayList<*>)
			// The close action that GandalfManager hands a campaign handler.
			2 -> if ((target as CampaignHandler<*>).shouldHandlePromoCreativeClosed()) {
				(_argument as GandalfManager).handlePromoCreativeClosed(
						_x as CampaignEvent,
						(_y as Campaign).name,
						result as GameMode
				)
			} else Unit
			else -> {
				// Any code other than 0, 1 and 2 shows the notification and returns Unit instead
				// of a value.
				showLocalNotification()
				Unit
			}
		}
	}

	/**
	 * Builds one of three notification styles and posts it under a fixed id. On Android S and
	 * newer it always uses the plain big-text style with the presenter's large icon. Below S, the
	 * RichNotification flag picks either a custom RemoteViews layout or a standard builder.
	 */
	private fun showLocalNotification() {
		val presenter = target as LocalNotificationPresenter
		val soundUri = presenter.soundUri
		val notificationManager = presenter.notificationManager
		val notificationInfo = _argument as LocalNotificationInfo
		val identifier = _x as String?
		val triggerType = _y as LocalNotificationTriggerType?
		val openType = result as LocalNotificationOpenType?
		val gdpr = presenter.gdpr
		val app = presenter.app
		// Nothing is shown while consent is missing, while the app is in the foreground, or when
		// the user has turned notifications off; the method then returns with no effect.
		if (gdpr.isGranted()
			&& !presenter.foregroundManager.isInForeground
			&& notificationManager.value.areNotificationsEnabled()
		) {

			// params, when present, are copied into the intent as extras so that MainActivity
			// receives them when the notification is opened.
			val bundle = notificationInfo.params
			val intent = Intent(app, MainActivity::class.java)
			bundle?.let {
				intent.putExtras(it)
			}
			// The identifier is set only when it is non-null, whereas the trigger and open type
			// are written even when null.
			identifier?.let { intent.localAnalyticsIdentifier = it }
			intent.notificationTrigger = triggerType
			intent.setLocalNotificationOpenType(openType)
			// CLEAR_TOP removes any activities above an existing MainActivity in the task, so a
			// tap returns to that instance.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
			// With a fixed request code and FLAG_CANCEL_CURRENT, each new notification cancels the
			// previous pending intent and replaces it with one carrying the current extras.
			// FLAG_IMMUTABLE stops whoever fires the intent from altering it.
			val pendingIntent = PendingIntent.getActivity(
					app,
					119,
					intent,
					PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
			)
			val notification: Notification

			// A flag that is not ready yet counts as enabled, so below Android S the rich layout
			// is the default.
			val richNotificationsEnabled = presenter.remoteConfig.getBooleanIfReadyOrNull(RemoteConfigKey.RichNotification) ?: true

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				with(notificationInfo) {
					val builder = NotificationCompat.Builder(app, "THREE_TILES_CHANNEL_1")
							.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
							.setSmallIcon(R.drawable.ic_notification_status_bar)
							.setContentIntent(pendingIntent)
							.setStyle(NotificationCompat.BigTextStyle().bigText(subtitle))
							.setContentTitle(title)
							.setContentText(subtitle)
					// The presenter decides the large icon from the default-icon flag and the
					// path.
					presenter.applyLargeIcon(builder, useDefaultIcon, iconPath)
					// This branch sets no sound, priority, vibration or auto-cancel, unlike the
					// two branches for older platforms.
					notification = builder.setGroup("default").build()
				}
			} else if (richNotificationsEnabled) {
				with(notificationInfo) {
					// A missing color leaves the layout's own text color in place.
					val titleColorInt = titleColor?.getAsColorInt()
					val subtitleColorInt = subtitleColor?.getAsColorInt()
					val views = RemoteViews("tile.master.connect.matching.game", R.layout.notification_rich)
					views.setTextViewText(R.id.tvTitle, title)
					if (titleColorInt != null) {
						views.setTextColor(R.id.tvTitle, titleColorInt)
					}
					if (subtitleColorInt != null) {
						views.setTextColor(R.id.tvBody, subtitleColorInt)
					}
					if (subtitle != null) {
						views.setTextViewText(R.id.tvBody, subtitle)
					}
					val buttonText = ctaBtnText
					// A null or empty call-to-action text hides the button instead of showing an
					// empty one.
					if (!buttonText.isNullOrEmpty()) {
						views.setTextViewText(R.id.btnCollect, buttonText)
					} else {
						views.setViewVisibility(R.id.btnCollect, View.GONE)
					}
					val path = iconPath
					// The default-icon flag takes precedence over any path; with neither, the
					// image view is hidden.
					if (useDefaultIcon) {
						views.setImageViewResource(
								com.mbridge.msdk.R.id.imageView,
								R.drawable.ic_base_rich_notification
						)
					} else if (!path.isNullOrEmpty()) {
						// clear the previous bitmap before showing the decoded icon
						views.setImageViewBitmap(com.mbridge.msdk.R.id.imageView, null)
						views.setViewVisibility(com.mbridge.msdk.R.id.imageView, View.VISIBLE)
						// decodeFile runs on the calling thread, and if it returns null the view
						// stays visible but empty.
						views.setImageViewBitmap(com.mbridge.msdk.R.id.imageView, BitmapFactory.decodeFile(path))
					} else {
						views.setViewVisibility(com.mbridge.msdk.R.id.imageView, View.GONE)
					}
					// The same RemoteViews serve as the content, the custom content view and the
					// heads-up view.
					notification = NotificationCompat.Builder(app, "THREE_TILES_CHANNEL_1")
							.setSmallIcon(R.drawable.ic_notification_status_bar)
							.setContentTitle(title)
							.setAutoCancel(true)
							.setContentIntent(pendingIntent)
							.setContent(views)
							.setSound(soundUri.value)
							.setPriority(NotificationCompat.PRIORITY_HIGH)
							.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
							.setCustomContentView(views)
							.setCustomHeadsUpContentView(views)
							.build()
				}
			} else {
				with(notificationInfo) {
					val builder = NotificationCompat.Builder(app, "THREE_TILES_CHANNEL_1").apply {
						setSmallIcon(R.drawable.ic_notification_status_bar)
						// Big-text style is added only when a subtitle exists. No content text is
						// set, so the subtitle appears only through that style.
						subtitle?.let {
							setStyle(NotificationCompat.BigTextStyle().bigText(subtitle))
						}
						setContentTitle(title)
						setAutoCancel(true)
						setContentIntent(pendingIntent)
						setSound(soundUri.value)
						setPriority(NotificationCompat.PRIORITY_HIGH)
						setDefaults(NotificationCompat.DEFAULT_VIBRATE)
					}
					presenter.applyLargeIcon(builder, useDefaultIcon, iconPath)
					notification = builder.build()
				}
			}

			// A fixed id means each new notification replaces the one this method showed before
			// instead of adding another.
			notificationManager.value.notify(2022, notification)
		}
	}
}
