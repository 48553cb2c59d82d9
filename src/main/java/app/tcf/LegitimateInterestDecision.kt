/*
 * Sealed TcfDecision extension adding a nullable legitimate interest flag.
 */
package app.tcf

internal sealed interface LegitimateInterestDecision : TcfDecision {
    var legitimateInterestConsent: Boolean?
}
