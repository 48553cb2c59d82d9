/*
 * Hides a dialog's close button on start and shows it after a remote-configured delay, or at once
 * when the reward state reports an error. One main-thread handler holds the pending reveal, and
 * every entry point clears it. So calling start again resets the timer, and a destroyed view gets
 * no late callback.
 */
package app.dialogs.closebutton

import android.os.Handler
import android.os.Looper
import android.view.View
import app.ads.rewards.ErrorCode
import app.ads.rewards.RobberyLooseState
import app.dialog.plugin.DialogPlugin
import app.dialog.plugin.ViewModelPlugin
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey

class RvClosePlugin : DialogPlugin<ViewModelPlugin>() {

    private val handler = Handler(Looper.getMainLooper())

    private var closeButton: View? = null

    fun start(closeBtn: View, remoteConfig: RemoteConfig) {
        closeButton = closeBtn.apply {
            visibility = View.GONE
        }
        // The value is in seconds and falls back to 5 when the config is not ready, so 5 becomes
        // 5000 ms.
        val showDelay = (remoteConfig.getLongIfReadyOrNull(RemoteConfigKey.CloseButtonTimerS) ?: 5L) * 1000L
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ closeBtn.visibility = View.VISIBLE }, showDelay)
    }

    fun onRvStateChanged(state: RobberyLooseState) {
        if (state.code == ErrorCode.Error) {
            closeButton?.visibility = View.VISIBLE
            handler.removeCallbacksAndMessages(null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
    }
}
