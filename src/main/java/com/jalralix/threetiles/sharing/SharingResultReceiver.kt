/*
 * Reports to analytics which app the user picked in the system share chooser. onReceive reads the
 * chosen ComponentName and matches its flattened name against the shareTargets substrings. It
 * sends exactly one trackSharingMade event per broadcast: a known label on the first match, the
 * raw package name when nothing matches, or "null" when no component was delivered.
 */
package com.jalralix.threetiles.sharing

import app.analytics.AnalyticsTracker
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import dagger.hilt.android.AndroidEntryPoint
import analytics.events.trackSharingMade
import logging.ErrorLogger
import javax.inject.Inject

@AndroidEntryPoint
class SharingResultReceiver : Hilt_SharingResultReceiver() {

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Maps each analytics label to substrings searched case-insensitively in the flattened
     * component name. mapOf keeps insertion order, so entries are tried top to bottom. For
     * example, "com.whatsapp/.ContactPicker" contains "whatsapp" and is tracked as "WhatsApp".
     */
    private val shareTargets: Map<String, List<String>> = mapOf(
        "Facebook" to listOf("facebook.katana"),
        "WhatsApp" to listOf("whatsapp"),
        "Viber" to listOf("viber"),
        "Twitter" to listOf("twitter"),
        "Instagram" to listOf("instagram"),
        "Telegram" to listOf("telegram"),
        "Messenger" to listOf("facebook.orca"),
        "QQ" to listOf("tencent.mobileqq"),
        "WeChat" to listOf("tencent.mm"),
        "Weibo" to listOf("weibo"),
        "Tiktok" to listOf("com.zhiliaoapp.musically")
    )

    override fun onReceive(context: Context?, intent: Intent?) {
        // The Hilt base class performs field injection here, so this call must run before
        // analytics is used.
        super.onReceive(context, intent)
        ErrorLogger.logger.d("[SharingResultReceiver] onReceive")
        val selectedComponent = if (intent != null) {
            // API 33 added the class-typed getParcelableExtra overload; older versions need the
            // deprecated untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
            }
        } else {
            null
        }
        if (selectedComponent == null) {
            analytics.trackSharingMade("null")
        } else {
            val flatComponentName = selectedComponent.flattenToString()
            shareTargets.forEach { (trackingName, targetNames) ->
                targetNames.forEach { targetName ->
                    if (flatComponentName.contains(
                            targetName,
                            ignoreCase = true
                        )
                    ) {
                        analytics.trackSharingMade(trackingName)
                        // Leaving onReceive here stops later entries from also matching, keeping
                        // it to one event; it also skips the closing debug log.
                        return
                    }
                }
            }
            // Fallback when no substring matched: only the package part of the component is
            // reported.
            analytics.trackSharingMade(selectedComponent.packageName)
            ErrorLogger.logger.d("[SharingResultReceiver] onReceive, end")
        }

    }
}
