/*
 * Sealed base of every deep link, so when expressions over it can be exhaustive.
 */
package app.deeplink

sealed class DeepLink
