/*
 * Holds the notification feature's groups, trigger priorities and the minimum gap between
 * notifications, and lists all identifiers across groups.
 */
package app.trigger

import com.google.gson.annotations.SerializedName

data class LocalNotificationsFeature(
    @SerializedName("notificationGroups")
    val notificationGroups: List<LocalNotificationGroup>,
    @SerializedName("triggerTypePrioritiesMap")
    var triggerTypePrioritiesMap: TriggerTypePriorities,
    @SerializedName("minIntervalBetweenNotificationsInSeconds")
    var minIntervalBetweenNotificationsInSeconds: Int,
) {

    /**
     * Identifiers come in group order, and duplicates are kept.
     */
    fun getAllIdentifiers(): List<String> =
        notificationGroups
            .map { it.mutuallyExcludingNotifications }
            .flatten()
            .map { it.identifier }
}
