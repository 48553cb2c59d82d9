/*
 * Result with no extra fields, for calls that only report success or failure.
 */
package app.billing.model

class GenericResult(
    success: Boolean,
    exception: Exception? = null,
    message: String? = null
): Result(success, exception, message)
