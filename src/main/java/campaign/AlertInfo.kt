/*
 * Holds an alert's text: an optional title, a message, a close button label and an optional action
 * button label.
 */
package campaign

data class AlertInfo(
    val title: String?,
    val message: String,
    val closeBtn: String,
    val actionBtn: String? = null
)
