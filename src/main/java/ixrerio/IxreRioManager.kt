package ixrerio

import app.prefs.GamePrefs
import appscope.AppScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import moduleinit.InitializableModule
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The daily gift: it is presented when its notification comes (or from the debug screen), waits
 * on the main screen's badge, and is gone once taken.
 */
@Singleton
class IxreRioManager @Inject internal constructor(
    private val generalPrefs: GamePrefs,
    private val appScope: AppScope,
) {
    /** When the waiting gift was presented; 0 when there is none. */
    internal val presentedGiftTime
        get() = generalPrefs.lastPremiumGiftTime

    private val giftState = MutableStateFlow<Boolean?>(null)
    val hasGift: StateFlow<Boolean?> = giftState.asStateFlow()

    init {
        giftState.value = presentedGiftTime.get() > 0L
    }

    internal fun updateGiftState(hasGift: Boolean) {
        giftState.value = hasGift
    }

    /** The gift's notification was shown: the gift is there now. */
    suspend fun checkIsGiftReady() {
        presentGift(System.currentTimeMillis())
    }

    /** Debug: a gift now. */
    fun forceGift() {
        appScope.launch { presentGift(System.currentTimeMillis()) }
    }

    fun onGiftTaken() {
        presentedGiftTime.set(0L)
        updateGiftState(false)
    }

    fun getIxreRioNotificationOrder(): Int = generalPrefs.ixreRioNotificationOrder.get()

    fun incIxreRioNotificationOrder() {
        generalPrefs.ixreRioNotificationOrder.set(getIxreRioNotificationOrder() + 1)
    }

    class IxreRioManagerFactory @Inject constructor(ixreRioManager: IxreRioManager) : InitializableModule()
}
