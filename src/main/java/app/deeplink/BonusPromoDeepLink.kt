/*
 * Singleton deep link the parser returns for the start_session_promo host.
 */
package app.deeplink

data object BonusPromoDeepLink : DeepLink()
