package notification

import android.os.Bundle

/**
 * What one shown notification says: its title, its text, the label of its button and the extras
 * that the opened activity gets.
 */
data class NotificationContent(
    val title: String,
    val subtitle: String,
    val buttonText: String,
    val extras: Bundle?
)
