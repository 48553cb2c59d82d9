/*
 * Supplier that creates a new LtoCounterStore on the SDK's application each time it is invoked.
 */
package sdk.facade

import lto.LtoCounterStore

class ReporterFactory(private val owner: TalvotixSdk) :
    () -> LtoCounterStore {
    override fun invoke(): LtoCounterStore {
        return LtoCounterStore(owner.application)
    }
}
