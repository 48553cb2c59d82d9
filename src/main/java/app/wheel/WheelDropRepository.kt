/*
 * Picks the drop settings for one spin from the wheel entry of the remote config. The value is
 * read through an ObservableRemoteValue under the WheelInfo key. getWheelDropInfo first chooses a
 * drop set by wheel type and then one drop by source. It returns null when the config, the set or
 * the drop is missing.
 */
package app.wheel

import app.remoteconfig.ObservableRemoteValue
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WheelDropRepository @Inject constructor(
    remoteConfig: RemoteConfig
) {
    val wheelConfig = ObservableRemoteValue<WheelConfig>(
        remoteConfig,
        RemoteConfigKey.WheelInfo,
        WheelConfig::class,
        null
    )

    fun getWheelDropInfo(wheelType: WheelType, wheelSource: WheelSource): WheelDropInfo? {
        val wheelDrops = when (wheelType) {
            // Only the Gray wheel reads robberyDrop; every other type, Golden included, reads
            // normalDrop.
            WheelType.Gray -> wheelConfig.value?.robberyDrop
            else -> wheelConfig.value?.normalDrop
        }

        // Each source reads its own drop from the chosen set.
        return when (wheelSource) {
            WheelSource.FREE -> wheelDrops?.freeDrop
            WheelSource.INAPP -> wheelDrops?.inappDrop
            WheelSource.REWARD -> wheelDrops?.rewardDrop
            WheelSource.CHEST -> wheelDrops?.chestDrop
        }
    }
}
