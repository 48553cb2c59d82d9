package app.multipart

import app.di.AppConfig
import consent2.ConsentConfig

/**
 * The consent initializer the DI graph hands to ConsentManager (kind 12): it fills the consent
 * SDK's config from the build settings before the SDK starts. AppConfig holds no consent ids, so
 * they stay at the SDK's defaults.
 */
class DispatchingLambda(
    private val appConfig: AppConfig,
    val kind: Int
) : (ConsentConfig) -> Unit {
    override fun invoke(config: ConsentConfig) {
        config.debug = appConfig.debugMode
    }
}
