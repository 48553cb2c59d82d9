/*
 * Pairs a NativeAd2 asset with what was resolved for it, such as an image Uri or a parsed VastAd,
 * while keeping the source asset reachable through asset.
 */
package com.moloco.sdk.internal.publisher.nativead.model

import android.net.Uri
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.VastAd

sealed class PreparedAsset(val asset: NativeAd2.Asset) {

    /**
     * Copied from the wrapped asset at construction, so code can read id and required without
     * casting to a subtype.
     */
    val id = asset.id
    val required = asset.required


    class PreparedTitleAsset(
        asset: NativeAd2.Asset.TitleAsset
    ) : PreparedAsset(asset) {

        val text = asset.text
    }

    class PreparedImageAsset(
        asset: NativeAd2.Asset.ImageAsset,
        val uri: Uri,
    ) : PreparedAsset(asset)

    class PreparedVideoAsset(
        asset: NativeAd2.Asset.VideoAsset,
        val vastAd: VastAd
    ) : PreparedAsset(asset)

    class PreparedDataAsset(
        asset: NativeAd2.Asset.DataAsset

    ) : PreparedAsset(asset) {
        val value = asset.value
    }
}
