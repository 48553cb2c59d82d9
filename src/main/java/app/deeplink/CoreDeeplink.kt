/*
 * Singleton deep link the parser returns for the core host.
 */
package app.deeplink

data object CoreDeepLink : DeepLink()
