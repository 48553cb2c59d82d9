/*
 * Contract for building a UsercentricsSDK from a staging SdkApplication, options and an optional
 * Context.
 */
package app.ui2

import android.content.Context

import com.usercentrics.sdk.UsercentricsOptions

import application.SdkApplication

internal interface UsercentricsFactory {

    fun provide(
        sdkStaging: SdkApplication,
        options: UsercentricsOptions,
        context: Context?
    ): UsercentricsSDK
}
