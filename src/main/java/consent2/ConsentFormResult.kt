/*
 * Holds a banner outcome, and whether it answered a repeat request.
 */
package consent2

data class ConsentFormResult(val interaction: ConsentInteraction?, val isRepeat: Boolean)
