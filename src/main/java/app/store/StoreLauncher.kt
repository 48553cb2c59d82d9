/*
 * Contract for starting a store flow, opening the store, and handling activity results.
 */
package app.store

import android.app.Activity
import android.content.Intent

interface StoreLauncher {
    fun launchFlow(activity: Activity, finishFlow: (() -> Unit)?)
    fun openStore(activity: Activity)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
