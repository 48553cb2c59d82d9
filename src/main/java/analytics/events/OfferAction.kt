package analytics.events

/**
 * What the player did on a subscription offer screen.
 */
enum class OfferAction(override val key: String) : EventAction {
    Close("Close"),
    Payout("Payout"),
}
