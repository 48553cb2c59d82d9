/*
 * Builds a Creative from a CreativeModel by matching its type string, copying fields from
 * model.info and model.background and filling in defaults where they are missing: 0 for the button
 * timeout, empty strings for texts and an empty attributes map. Unknown types return null. So do
 * playable models without a page URL and hardcoded or screen models without an id, so the caller
 * never gets a partly built creative.
 */
package com.talvotix.sdk.model.internal

import com.talvotix.sdk.model.CreativeBackground
import com.talvotix.sdk.model.CreativeInfo
import com.talvotix.sdk.model.CreativeModel

sealed class Creative() {

    abstract val attributes: Map<String, Any>
    /**
     * Null unless a subclass overrides it; CustomCreative returns its screenId here.
     */
    open val creativeId: String? = null

    companion object {
        fun createFromModel(model: CreativeModel): Creative?{
            // Matching is case-sensitive, so "Image" reaches else and yields null.
            return when (model.type) {
                "image" -> {
                    // With no info at all, the image creative is still built, with null landscape
                    // and portrait.
                    val creative = model.info

                    ImageCreative(
                        landscape = creative?.landscape,
                        portrait = creative?.portrait,
                        background = model.background,
                        showButtonTimeout = creative?.showButtonTimeout ?: 0,
                        attributes = creative?.customAttributes ?: mapOf()
                    )
                }

                "playable" -> {
                    val creative = model.info
                    // Unlike bundle below, playable requires a page URL and is dropped without
                    // one.
                    if (creative?.pageUrl != null) {
                        PlayableCreative(
                            url = creative.pageUrl!!,
                            background = model.background,
                            showButtonTimeout = creative.showButtonTimeout ?: 0,
                            attributes = creative.customAttributes ?: mapOf()
                        )
                    } else {
                        null
                    }
                }

                "no_ui" -> {
                    // Only the custom attributes are kept for this type.
                    NoUiCreative(attributes = model.info?.customAttributes ?: mapOf())
                }

                "hardcoded" -> {
                    // Hardcoded takes info.attributes, whereas screen below takes
                    // info.customAttributes; both key the CustomCreative by info.id.
                    if (model.info?.id != null) {
                        CustomCreative(
                            screenId = model.info!!.id!!,
                            attributes = model.info!!.attributes ?: mapOf()
                        )
                    } else null
                }

                "screen" -> {
                    if (model.info?.id != null) {
                        CustomCreative(
                            screenId = model.info!!.id!!,
                            attributes = model.info!!.customAttributes ?: mapOf()
                        )
                    } else null
                }

                "bundle" -> {
                    // A missing page URL becomes an empty string instead of null.
                    BundleCreative(
                        url = model.info?.pageUrl ?: "",
                        background = model.background,
                        showButtonTimeout = model.info?.showButtonTimeout ?: 0,
                        attributes = model.info?.customAttributes ?: mapOf()
                    )
                }

                "notification_alert" -> NotificationAlertCreative(
                    title = model.info?.title,
                    message = model.info?.message ?: "",
                    closeBtn = model.info?.closeBtn ?: "",
                    attributes = model.info?.customAttributes ?: mapOf()
                )

                "system_alert" -> SystemAlertCreative(
                    title = model.info?.title,
                    message = model.info?.message ?: "",
                    closeBtn = model.info?.closeBtn ?: "",
                    actionBtn = model.info?.actionBtn ?: "",
                    attributes = model.info?.customAttributes ?: mapOf()
                )

                else -> null
            }
        }
    }
}
