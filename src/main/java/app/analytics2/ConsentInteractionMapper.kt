/*
 * Maps each consent dialog interaction to the analytics outcome value; the when is exhaustive, so
 * a new interaction must get a case here.
 */
package app.analytics2

import analytics.events.ConsentOutcome
import consent2.ConsentInteraction

object ConsentInteractionMapper {
    fun getToOutcome(interaction: ConsentInteraction): ConsentOutcome = when (interaction) {
        ConsentInteraction.AcceptAll -> ConsentOutcome.ACCEPT_ALL
        ConsentInteraction.DenyAll -> ConsentOutcome.DENY_ALL
        ConsentInteraction.Granular -> ConsentOutcome.GRANULAR
    }
}
