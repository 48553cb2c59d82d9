/*
 * Supplier that builds an LtoManager from the SDK's application, impression controller, LTO prefs
 * storage, storage and settings storage on each invoke.
 */
package sdk.facade

import lto.LtoManager

class TrackerFactory(private val owner: TalvotixSdk) :
    () -> LtoManager {
    override fun invoke(): LtoManager {
        return LtoManager(
            owner.application,
            owner.impressionController,
            owner.ltoPrefsStorage,
            owner.storage,
            owner.settingsStorage
        )
    }
}
