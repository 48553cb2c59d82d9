/*
 * Base for named consent handlers: subclasses implement apply and may override applyGranular,
 * which otherwise reports false.
 */
package app.consent

import app.consent2.GranularConsent
import app.logging.Logger
import app.variant.ConsentVariant

internal abstract class ConsentProvider(open val name: String, open val logger: Logger, open val vendorId: Int? = null) {
    abstract fun apply(consent: Boolean, variant: ConsentVariant): Boolean
    open fun applyGranular(granularConsent: GranularConsent): Boolean { return false }

    fun logConsentFailure(ex: Exception) {
        // Logs at debug level with the provider name; overridden name and logger are used.
        logger.debug("Failed to apply consent to $name", ex)
    }
}
