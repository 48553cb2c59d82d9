/*
 * Declares a suspending config fetch that takes string parameters and reports through a JSON
 * callback or a text callback.
 */
package app.factories

import org.json.JSONObject

interface ConfigFetcher {
     suspend fun doConfigFetch(
        params: Map<String, String>,
        onJson: suspend (JSONObject) -> Unit,
        onText: suspend (String) -> Unit
    )

}
