/*
 * Plays a bundled raw video full-screen with ExoPlayer and reports its end to the view model.
 * There are no controls, and the video is muted when sound is off. A shared FreezeDetector handler
 * runs a timer: it is armed in onResume, re-armed on each buffering or ready state while active,
 * and cleared on pause or when the video ends. Either the video ending or an emission on
 * freezeDetector.freezes finishes the screen, but only the first of these reaches the view model.
 * The lifecycle order is: build and prepare the player in onViewCreated, play and arm the timer in
 * onResume, pause and disarm in onPause, then release in onDestroyView.
 */
package com.jalralix.threetiles.company_promo

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.jalralix.threetiles.databinding.CompanyPromoFragmentBinding
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import logging.Logger2
import tile.master.connect.matching.game.R
import tracking.Analytics

@AndroidEntryPoint
class CompanyPromoFragment : Hilt_CompanyPromoFragment<CompanyPromoViewModel>(R.layout.company_promo_fragment),
    Player.Listener {

    override val screenKey = "COMPANY PROMO"

    override val viewModel by viewModels<CompanyPromoViewModel>()

    private var player: ExoPlayer? = null

    private var isCompleted = false

    override fun onBackPressed() = true

    private val binding by viewBinding(CompanyPromoFragmentBinding::bind)

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var freezeDetector: FreezeDetector

    override fun onPlaybackStateChanged(playbackState: Int) {
        Logger2.log("Packshot video state = $playbackState")
        val handler = freezeDetector.handler

        when (playbackState) {
            // Each buffering or ready transition cancels the pending FreezeRunnable and posts a
            // fresh one 4000 ms out, so the timer restarts on every state change. This only
            // happens while isActive, which is true between onResume and onPause.
            Player.STATE_BUFFERING, Player.STATE_READY -> {
                if (freezeDetector.isActive) {
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed(FreezeRunnable(freezeDetector), 4000L)
                }
            }
            // Pending callbacks are dropped at the end, so no FreezeRunnable is left running after
            // playback finishes.
            Player.STATE_ENDED -> handler.removeCallbacksAndMessages(null)
        }

        if (playbackState == Player.STATE_ENDED) {
            completeVideo(false)
        }
    }

    /**
     * Both the end of playback and a freeze emission can call this. For example, if a freeze
     * arrives first and STATE_ENDED follows, the second call is ignored and the view model hears
     * only isFreezed = true.
     */
    private fun completeVideo(isFreezed: Boolean) {
        if (!isCompleted) {
            isCompleted = true
            viewModel.onVideoCompleted(isFreezed)
        }
    }

    private fun player(context: Context) = ExoPlayer.Builder(context)
        .build()
        .apply {
            setMediaSource(buildVideoMediaSource())
            playWhenReady = true
            if (!viewModel.isSoundEnabled) {
                volume = 0f
            }
            addListener(this@CompanyPromoFragment)
        }

    private fun buildVideoMediaSource(): MediaSource {
        // The data source is opened only to resolve the resource URI for the MediaItem; the !!
        // relies on open having set uri. The same instance is then handed to the factory after
        // being closed.
        val dataSource = RawResourceDataSource(requireContext())
        dataSource.open(DataSpec(RawResourceDataSource.buildRawResourceUri(R.raw.jalralix_packshot)))
        val mediaItem = MediaItem.fromUri(dataSource.uri!!)
        dataSource.close()

        // The raw data source is handed out for every request
        val dataSourceFactory = DataSource.Factory { dataSource }
        val extractorsFactory = DefaultExtractorsFactory()
        val progressiveMediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
            .createMediaSource(mediaItem)

        return progressiveMediaSource
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val player = player(requireContext())

        with(binding.playerView) {
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            useController = false
            this.player = player
        }

        // The player is prepared only after the view is attached, but playback starts in onResume.
        player.prepare()
        this.player = player

        // The subscription is tied to onDestroyViewDisposable, so it ends together with the view.
        freezeDetector.freezes.subscribe {
            completeVideo(true)
        }.also(onDestroyViewDisposable::add)
    }

    override fun onResume() {
        super.onResume()
        player?.play()
        freezeDetector.handler.apply {
            removeCallbacksAndMessages(null)
            // The first timer allows 5000 ms, compared with 4000 ms after later state changes.
            postDelayed(FreezeRunnable(freezeDetector), 5000L)
        }
        // isActive is set after posting, which lets state callbacks re-arm the timer only while
        // the screen is resumed.
        freezeDetector.isActive = true
    }

    override fun onPause() {
        super.onPause()
        player?.pause()

        freezeDetector.handler.removeCallbacksAndMessages(null)
        freezeDetector.isActive = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the field after release makes the player?. calls in onResume and onPause do
        // nothing until a new view builds a new player.
        player?.release()
        player = null
    }
}
