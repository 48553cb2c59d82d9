package app.consent2

/**
 * DTO holding the list of consent results applied during mediation.
 */
internal data class MediationResultPayloadDTO(val applied: List<ConsentApplyResult>)
