/*
 * Turns a flow of trust states into a flow of Booleans: collecting it collects the source through
 * a wrapper that forwards each state's isTimeTrusted flag.
 */
package com.jalralix.threetiles.norlatix.race.data

import app.timesync.TrustedTimeManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TimeTrustedFlow(private val source: Flow<TrustedTimeManager.TimeTrustState>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(collector = TimeTrustedCollector(collector))
    }
    
    private class TimeTrustedCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<TrustedTimeManager.TimeTrustState> {
        
        override suspend fun emit(value: TrustedTimeManager.TimeTrustState) {
            // Emits once per upstream state, so repeated equal flags are not merged.
            collector.emit(value = value.isTimeTrusted)
        }
    }

}
