/*
 * A cold Boolean flow: each collect call subscribes to the onboarding source anew and sends its
 * states through DailyBonusCollector.
 */
package com.jalralix.threetiles.subscription

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.onboarding.OnboardingState

class DailyBonusFlow(
    private val source: Flow<OnboardingState>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(DailyBonusCollector(collector))
    }
}
