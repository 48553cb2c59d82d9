/*
 * Holds a notification's title, its subtitle and the label of its button.
 */
package localnotification

data class LocalNotificationFallbackTexts(
    val title: String,
    val subtitle: String,
    val buttonTitle: String,
)
