/*
 * Plays one bundled raw video full screen in a chromeless player and tells the view model once
 * when it finishes, either by reaching its end or by a freeze signal. onViewCreated builds the
 * player, registers this fragment as its listener and subscribes to the freeze detector. Playback
 * states flow into onPlaybackStateChanged, and both the end state and the first freeze lead to
 * completeVideo. onResume and onPause resume and pause playback and mirror that to the detector,
 * and onDestroyView releases the player.
 */
package com.jalralix.threetiles.companypromo

import app.analytics.AnalyticsTracker
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.jalralix.threetiles.databinding.CompanyPromoFragmentBinding
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import io.reactivex.rxjava3.kotlin.addTo
import tile.master.connect.matching.game.R
import timber.log.Timber
import javax.inject.Inject
import kotlin.time.measureTimedValue

class CompanyPromoFragment : Hilt_CompanyPromoFragment<CompanyPromoViewModel>(R.layout.company_promo_fragment), Player.Listener {

    override val screenKey: String = "COMPANY PROMO"

    private val binding: CompanyPromoFragmentBinding by viewBinding(CompanyPromoFragmentBinding::bind)

    override val viewModel: CompanyPromoViewModel by viewModels()

    private var player: ExoPlayer? = null
    /**
     * Lives on the fragment rather than the view, so it stays set if the view is recreated.
     */
    private var isCompleted: Boolean = false

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var freezeDetector: FreezeDetector

    override fun isSyncSuccessDialogAllowed(): Boolean = false

    override fun onBackPressed(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling after release keeps later pause and resume calls from reaching a released
        // player.
        player?.release()
        player = null
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        Timber.d("Packshot video state = $playbackState")
        // The detector sees every state before the end state is handled here.
        freezeDetector.onPlaybackStateChanged(playbackState)
        when (playbackState) {
            // STATE_ENDED = 4
            4 -> {
                completeVideo(false)
                binding.root.setBackgroundColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.main_bg_color,
                        null
                    )
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
        freezeDetector.onPause()
    }

    override fun onResume() {
        super.onResume()
        player?.play()
        freezeDetector.onPlay()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val timedValue = measureTimedValue {
            // measureTimedValue runs this block once and returns the built player as its value,
            // along with the elapsed time.
            val player = SimpleExoPlayer.Builder(requireContext()).build()
            player.setMediaSource(buildVideoMediaSource())
            player.setPlayWhenReady(true)
            if (!viewModel.isSoundEnabled()) {
                // Muting only sets the volume; the audio track still plays silently.
                player.setVolume(0f)
            }
            player.addListener(this)
            // AspectRatioFrameLayout.RESIZE_MODE_ZOOM = 4
            binding.playerView.resizeMode = 4
            binding.playerView.useController = false
            binding.playerView.player = player
            // prepare runs after the source, listener and view are attached, so the listener
            // receives the first state change.
            player.prepare()
            player
        }

        Timber.tag("TIME").d("Create video player: ${timedValue.duration.inWholeMilliseconds} ms")
        player = timedValue.value
        
        (binding.playerView.videoSurfaceView as? SurfaceView)?.apply {
            this.setZOrderOnTop(true)
            this.holder.setFormat(PixelFormat.TRANSPARENT)
        }
        freezeDetector
            .isFreezeDetected
            .take(1L)
            .subscribe {
                completeVideo(true)
            }
            .addTo(onDestroyViewDisposable)

        viewModel.isLoading
            .onEach {
                binding.loading.isVisible = it
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * If the video ends and a freeze follows, only the first call reports, here with false.
     */
    private fun completeVideo(isFreeze: Boolean) {
        if (!isCompleted) {
            isCompleted = true
            viewModel.onVideoCompleted(isFreeze)
        }
    }


    private fun buildVideoMediaSource(): MediaSource {
        val dataSource = RawResourceDataSource(requireContext())
        // The resource is opened only to resolve its URI and is closed before playback.
        dataSource.open(DataSpec(RawResourceDataSource.buildRawResourceUri(R.raw.jalralix_packshot)))
        val mediaItem = MediaItem.fromUri(dataSource.uri!!)
        dataSource.close()
        // the same data source serves every request of the factory
        return ProgressiveMediaSource
            .Factory { dataSource }
            .createMediaSource(mediaItem)
    }
}
