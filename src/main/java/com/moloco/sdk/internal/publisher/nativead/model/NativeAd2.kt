/*
 * Holds one native ad as plain immutable data: an optional title, typed assets, an optional click
 * action, impression and event tracker URLs, and optional markup. Each asset subtype shares an id
 * and a required flag through the sealed Asset base, so code can branch over all four kinds in one
 * exhaustive when.
 */
package com.moloco.sdk.internal.publisher.nativead.model

class NativeAd2(
    val title: String?,
    val assets: List<Asset>,

    val clickAction: ClickAction?,

    val impressionTrackerUrls: List<String>,
    val eventTrackers: List<EventTracker>,

    val markup: String?
) {

    class EventTracker(
        val event: Int,
        val method: Int,
        val url: String?
    )

    /**
     * Sealed, so a when over an Asset must handle the title, image, video and data cases.
     */
    sealed class Asset(
        val id: Int,
        val required: Boolean,
    ) {

        class TitleAsset(
            id: Int,
            required: Boolean,

            val text: String,
            val length: Int?
        ) : Asset(id, required)

        class ImageAsset(
            id: Int,
            required: Boolean,

            val width: Int?,
            val url: String,
            val height: Int?,
            val scale: Int?
        ) : Asset(id, required)

        class VideoAsset(
            id: Int,
            required: Boolean,

            val vastTag: String,
        ) : Asset(id, required)

        class DataAsset(
            id: Int,
            required: Boolean,

            val maxLength: Int?,
            val dataType: Int?,
            val value: String
        ) : Asset(id, required)
    }

    class ClickAction(
        val url: String,
        val clickTrackerUrls: List<String>,
        val fallbackUrl: String?,
    )
}
