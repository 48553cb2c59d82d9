/*
 * On each broadcast it receives, it removes the stored auth token through a new GeneralStorage. A
 * null context skips the removal.
 */
package com.talvotix.sdk.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.talvotix.sdk.core.storage.GeneralStorage

/**
 * Clear token after change language
 */
class LocaleChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        val storage = GeneralStorage(context)
        storage.removeAuthToken()
    }

}
