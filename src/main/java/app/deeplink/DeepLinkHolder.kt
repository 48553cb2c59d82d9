/*
 * Keeps the latest pending deep link as observable state. Posting and resetting launch in the app
 * scope on the main dispatcher, so every write lands on the main thread.
 */
package app.deeplink

import appscope.AppScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeepLinkHolder @Inject constructor(
    private val scope: AppScope,
) {

    private val mutableDeeplink: MutableStateFlow<DeepLink?> = MutableStateFlow(null)
    val deeplink: StateFlow<DeepLink?> = mutableDeeplink.asStateFlow()

    fun consumeDeepLink(deepLink: DeepLink) {
        // Identity check: it clears only if this same instance is still pending, so a newer link
        // posted meanwhile survives.
        if (mutableDeeplink.value === deepLink) {
            resetDeepLink()
        }
    }

    fun postDeepLink(deepLink: DeepLink) {
        scope.launch(Dispatchers.Main.immediate) {
            mutableDeeplink.emit(deepLink)
        }
    }

    fun resetDeepLink() {
        scope.launch(Dispatchers.Main.immediate) {
            mutableDeeplink.emit(null)
        }
    }
}
