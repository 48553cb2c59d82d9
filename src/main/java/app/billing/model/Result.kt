/*
 * Base of the result classes: a success flag with an optional exception and message.
 */
package app.billing.model

open class Result (
    val isSuccess: Boolean,
    val exception: Exception?,
    val message: String?
)
