package app.norlatix.autointro

import app.norlatix.autointro.FinishedNorlaTixAutoShowHelper.ShowRequest

/**
 * Picks the race request if there is one, otherwise the event request.
 */
internal class PickFirstNonNull {
    operator fun invoke(
        raceRequest: ShowRequest?,
        eventRequest: ShowRequest?,
    ): ShowRequest? =
        run {
            // Race takes priority: an event request is dropped whenever a race request exists.
            if (raceRequest != null) raceRequest
            else eventRequest
        }
}
