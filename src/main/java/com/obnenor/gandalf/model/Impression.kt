package com.obnenor.gandalf.model

import com.google.gson.Gson

/**
 *   Impression description
 *   @param campaignName name of the Campaign user saw
 *   @param isDefaultConfig shows if this campaign suggested by local config or came from server
 *   @param impressionNumber this impression number among all the impressions user saw
 *   @param sessionImpressionNumber this impression number among all the impressions user saw in this session
 *   @param campaignTypeImpressionNumber this impression number among all the impressions user saw of this campaign type
 *   @param campaignTypeSessionImpressionNumber this impression number among all the impressions user saw of this campaign type in this session
 *   @param eventName name of the Event that user triggered and this Creative was fired for
 *   @param eventNumber this trigger number among all the triggers user made
 *   @param sessionEventNumber this event number among all the events user made in this session
 *   @param sessionNumber current session number of user
 *   @param parameters user's parameters
 */
data class Impression(
        val campaignName: String,
        val isDefaultConfig: Boolean,
        val impressionNumber: Int,
        val sessionImpressionNumber: Int,
        val campaignTypeImpressionNumber: Int,
        val campaignTypeSessionImpressionNumber: Int,
        val eventName: String,
        val eventNumber: Int,
        val sessionEventNumber: Int,
        val sessionNumber: Int,
        val parameters: Map<String, String>?) {
    /**
     * Recomputed on every read with a new Gson instance. Null parameters give "{}" rather than
     * "null"; mapOf("level" to "3") gives {"level":"3"}.
     */
    val parametersJsonString: String
        get() = parameters?.let { Gson().toJson(it) } ?: "{}"
}
