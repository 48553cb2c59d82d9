/*
 * Each call reads the content URL from the updater's remote config.
 */
package app.content.update

import app.remoteconfig.RemoteConfigKey

class ContentUrlFetcher(private val remoteContentUpdater: RemoteContentUpdater) {

    suspend operator fun invoke() = remoteContentUpdater.remoteConfig.getString(RemoteConfigKey.ContentUrl)
}
