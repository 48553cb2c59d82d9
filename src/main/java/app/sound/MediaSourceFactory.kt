/*
 * Builds an ExoPlayer progressive media source for the current theme's track, fetching data
 * through a data source factory that wraps the same MusicPlayer.
 */
package app.sound

import android.net.Uri
import com.jalralix.threetiles.companypromo.CompanyPromoDataSourceFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource

class MediaSourceFactory(private val musicPlayer: MusicPlayer) {

    fun create(): ProgressiveMediaSource {
        // Builds a progressive source for the track of the current theme.
        val httpDataSourceFactory = CompanyPromoDataSourceFactory(musicPlayer, 1)
        // The theme is read on each call, so a theme change affects only sources created after it.
        val uri = Uri.parse(musicPlayer.getTrack(musicPlayer.theme))
        return ProgressiveMediaSource.Factory(httpDataSourceFactory)
            .createMediaSource(MediaItem.fromUri(uri))
    }
}
