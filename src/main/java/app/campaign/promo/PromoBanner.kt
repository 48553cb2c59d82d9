/*
 * A sealed base for the banner kinds, so its subclasses stay within this module.
 */
package app.campaign.promo

sealed class PromoBanner
