/*
 * Gives Player.Listener a base whose every callback override has an empty body. A subclass
 * overrides only the events it reacts to, and every other notification is ignored. No state is
 * kept, so calls can arrive in any order and without any setup.
 */
package io.oblatec.internal.player

import io.oblatec.internal.audio.AudioAttributes
import io.oblatec.internal.exoplayer.DeviceInfo
import io.oblatec.internal.exoplayer.MediaItem
import io.oblatec.internal.exoplayer.MediaMetadata
import io.oblatec.internal.exoplayer.PlaybackException
import io.oblatec.internal.exoplayer.PlaybackParameters
import io.oblatec.internal.exoplayer.Player
import io.oblatec.internal.exoplayer.Timeline
import io.oblatec.internal.exoplayer.TracksInfo
import io.oblatec.internal.metadata.Metadata
import io.oblatec.internal.source.TrackGroupArray
import io.oblatec.internal.text.Cue
import io.oblatec.internal.trackselection.TrackSelectionArray
import io.oblatec.internal.trackselection.TrackSelectionParameters
import io.oblatec.internal.video.VideoSize

/**
 * Abstract only so that it cannot be used as-is. It has no abstract members, so an empty subclass
 * compiles and discards every event.
 */
internal abstract class PlayerListenerAdapter : Player.Listener {
    override fun onSeekProcessed() {}

    override fun onVolumeChanged(volume: Float) {}

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}

    override fun onVideoSizeChanged(videoSize: VideoSize) {}

    override fun onSurfaceSizeChanged(width: Int, height: Int) {}

    override fun onRenderedFirstFrame() {}

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {}

    /**
     * mediaItem is nullable, so an override must handle a transition that reports no item.
     */
    override fun onMediaItemTransition(
        mediaItem: MediaItem?,
        reason: Int,
    ) {
    }

    override fun onTracksChanged(
        trackGroups: TrackGroupArray,
        trackSelections: TrackSelectionArray,
    ) {
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {}

    override fun onIsLoadingChanged(isLoading: Boolean) {}

    override fun onPlaybackStateChanged(playbackState: Int) {}

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}

    override fun onIsPlayingChanged(isPlaying: Boolean) {}

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

    /**
     * This override receives a non-null error. onPlayerErrorChanged below takes a nullable one.
     */
    override fun onPlayerError(error: PlaybackException) {}

    /**
     * error may be null here, so an override must check it before use.
     */
    override fun onPlayerErrorChanged(error: PlaybackException?) {}

    /**
     * The two onPositionDiscontinuity overloads are separate methods. Overriding one leaves the
     * other empty.
     */
    override fun onPositionDiscontinuity(reason: Int) {}

    /**
     * This is the only overload that carries the old and new PositionInfo along with the reason
     * code.
     */
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {}

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {}

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {}

    override fun onAudioSessionIdChanged(audioSessionId: Int) {}

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {}

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}

    override fun onTracksInfoChanged(tracksInfo: TracksInfo) {}

    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun onCues(cues: List<Cue>) {}

    override fun onMetadata(metadata: Metadata) {}

    /**
     * Receives the player and a Player.Events value in one call, instead of one callback per
     * change.
     */
    override fun onEvents(
        player: Player,
        events: Player.Events,
    ) {
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {}

    /**
     * This callback and onPlayWhenReadyChanged both carry playWhenReady. A subclass that overrides
     * both must allow for seeing one change through either of them.
     */
    override fun onPlayerStateChanged(
        playWhenReady: Boolean,
        playbackState: Int,
    ) {
    }

    override fun onPlayWhenReadyChanged(
        playWhenReady: Boolean,
        reason: Int,
    ) {
    }

    /**
     * Like every other override here, this body is empty, so device info changes are dropped
     * unless a subclass overrides it.
     */
    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}
}
