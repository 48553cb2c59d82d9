/*
 * Receiver that deletes the stored "auth_token" preference on every broadcast, ignoring the
 * intent's content.
 */
package com.obnenor.gandalf.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import extensions.preferencesName
import storage.PreferencesProvider

internal class LocaleChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Without a context no preferences can be opened, so it does nothing.
        context ?: return

        PreferencesProvider(context, context.preferencesName()).preferences.edit().apply {
            remove("auth_token")
            // apply() queues the removal asynchronously rather than blocking onReceive.
            apply()
        }
    }
}
