package consent2

/**
 * interaction is null when the banner result held no user interaction.
 */
internal data class ConsentFormResult(val interaction: ConsentInteraction?, val isRepeat: Boolean)
