/*
 * Sealed base of decisions: a mutable id and nullable consent flag.
 */
package app.tcf

internal sealed interface TcfDecision {
    var id: Int
    var consent: Boolean?
}
