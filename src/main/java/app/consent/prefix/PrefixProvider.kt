/*
 * Declares a contract for anything that supplies a single prefix string.
 */
package app.consent.prefix

interface PrefixProvider {

    val prefix: String

}
