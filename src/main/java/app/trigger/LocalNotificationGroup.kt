/*
 * Holds notifications that exclude one another and picks which enabled one answers a given
 * trigger.
 */
package app.trigger

import com.google.gson.annotations.SerializedName

data class LocalNotificationGroup(
    @SerializedName("mutuallyExcludingNotifications")
    val mutuallyExcludingNotifications: List<FeatureLocalNotificationData>
) {
    /**
     * Recomputed on every access and keeps list order.
     */
    val enabledNotifications: List<FeatureLocalNotificationData>
        get() = mutuallyExcludingNotifications.filter { it.isEnabled }

    /**
     * Compares only triggerType; entries with a null trigger never match, and the earliest enabled
     * match wins.
     */
    fun enabledNotificationWith(trigger: LocalNotificationTrigger): FeatureLocalNotificationData? =
        enabledNotifications.firstOrNull { it.trigger?.triggerType == trigger.triggerType }
}
