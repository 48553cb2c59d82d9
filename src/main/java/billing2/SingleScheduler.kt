package billing2

/**
 * Module-wide value; SubscriptionStatusTask moves its state computation onto it before touching
 * preferences.
 */
val scheduler = x40.b_2.single()
