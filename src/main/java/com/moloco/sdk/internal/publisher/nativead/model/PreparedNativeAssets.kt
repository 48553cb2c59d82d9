/*
 * Groups prepared assets into one map per kind, each keyed by asset id, and keeps the assets that
 * failed alongside their AssetError. Callers look values up by id through the typed getters, or
 * through assetsByIndex, which merges all four maps.
 */
package com.moloco.sdk.internal.publisher.nativead.model

import com.moloco.sdk.internal.publisher.nativead.model.PreparedAsset.PreparedDataAsset
import com.moloco.sdk.internal.publisher.nativead.model.PreparedAsset.PreparedImageAsset
import com.moloco.sdk.internal.publisher.nativead.model.PreparedAsset.PreparedTitleAsset
import com.moloco.sdk.internal.publisher.nativead.model.PreparedAsset.PreparedVideoAsset
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AssetError

data class PreparedNativeAssets(

    val data: Map<Int, PreparedDataAsset>,
    val images: Map<Int, PreparedImageAsset>,
    val titles: Map<Int, PreparedTitleAsset>,
    val videos: Map<Int, PreparedVideoAsset>,

    val failedAssets: List<Pair<NativeAd2.Asset, AssetError>>,
) {

    /**
     * Built on first access and then reused for this instance.
     */
    val assetsByIndex: Map<Int, PreparedAsset>
            by lazy {
                combineAll(this)
            }

    private companion object {
        fun combineAll(c: PreparedNativeAssets): Map<Int, PreparedAsset> {

            return c.run {
                // When two maps share an id, the later map wins: data {1->D} plus videos {1->V}
                // gives {1->V}.
                data
                    .plus(images)
                    .plus(titles)
                    .plus(videos)
            }
        }

    }

    // Aliases
    fun getImageUri(id: Int) = images[id]?.uri
    /**
     * Each getter returns null when the id is absent from its own map, even if another kind holds
     * that id.
     */
    fun getTitleText(id: Int) = titles[id]?.text
    fun getVastAd(id: Int) = videos[id]?.vastAd
    fun getDataValue(id: Int) = data[id]?.value
}
