package analytics.events

/**
 * The lifetime-value steps trackLTV reports, each sent as its Adjust event token. The tree holds
 * neither the steps nor their tokens, so none is listed here.
 */
enum class LtvThreshold(val ltv: Double, val adjustToken: String)
