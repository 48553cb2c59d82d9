package com.jalralix.threetiles.deeplink.resumption

import analytics.events.TleCategoryKey
import com.jalralix.threetiles.tle.data.TleType

object AppResumption {

    /**
     * What the game screen is asked to do when the app comes back to it.
     */
    sealed class ResumptionEvent {
        object Exit : ResumptionEvent()
        object TleLevel : ResumptionEvent()
        class TleCategory(val tleCategory: com.jalralix.threetiles.tle.data.TleCategory?, val source: TleCategoryKey?) : ResumptionEvent()
        object ComebackGift : ResumptionEvent()
        object PauseRequest : ResumptionEvent()
        class TleCompleted(val tleType: TleType) : ResumptionEvent()
    }
}
