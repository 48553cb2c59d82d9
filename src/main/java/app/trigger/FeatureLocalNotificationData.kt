/*
 * Describes one feature notification as Gson reads it from JSON, with each field tied to its
 * serialized key; a group of these is filtered by isEnabled and matched by trigger type.
 */
package app.trigger

import com.google.gson.annotations.SerializedName

data class FeatureLocalNotificationData(
    @SerializedName("titleKey") val titleKey: String,
    @SerializedName("isEnabled") val isEnabled: Boolean,
    @SerializedName("imageName") val imageName: String?,
    @SerializedName("identifier") val identifier: String,
    @SerializedName("subtitleKey") val subtitleKey: String,
    @SerializedName("buttonTitleKey") val buttonTitleKey: String?,
    @SerializedName("notificationType") val notificationType: LocalNotificationOpenType?,
    @SerializedName("trigger") val trigger: LocalNotificationTrigger?,
    @SerializedName("deliveryDelayInSeconds") val deliveryDelayInSeconds: Int?,
    @SerializedName("titleColor") val titleColor: String?,
    @SerializedName("subtitleColor") val subtitleColor: String?
) {
    /**
     * False when notificationType is null; otherwise it takes the value from the type itself.
     */
    val shouldBeHandledByApp: Boolean
        get() = notificationType?.shouldBeHandledByApp ?: false
}
