/*
 * Hosts a centered aspect-ratio TextureView and connects its Surface to a MediaPlayer. The surface
 * and the player can arrive in either order, and whichever comes second makes the connection.
 * Video size changes update the view's aspect ratio. Teardown clears the player's surface before
 * releasing it.
 */
package video

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Gravity
import android.view.Surface
import android.widget.FrameLayout

import render.AutoInsertable

import widget.AspectRatioTextureView

class VideoPlayerView(context: Context) : FrameLayout(context) {

    private val textureView: AspectRatioTextureView = AspectRatioTextureView(context)

    init {
        textureView.surfaceTextureListener = SurfaceListener()
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
    }

    private var surface: Surface? = null

    var mediaPlayer: MediaPlayer? = null
        set(value) {
            field = value
            value?.run {
                // For example, 1920 by 1080 gives about 1.78. A height of 0 gives Infinity or NaN,
                // which is passed on unchanged.
                setVideoAspectRatio(videoWidth.toFloat() / videoHeight)
                setOnVideoSizeChangedListener(VideoSizeListener())
                // This covers the case where the surface already exists. When the player comes
                // first, onSurfaceTextureAvailable makes the connection instead.
                this@VideoPlayerView.surface?.let { this@VideoPlayerView.attachSurface(it) }
            }
        }

    var listener: AutoShowState? = null

    fun setVideoAspectRatio(aspectRatio: Float) {
        textureView.setVideoAspectRatio(aspectRatio)
    }

    fun release() {
        // runCatching stops a throwing setSurface from skipping the remaining teardown steps.
        runCatching { mediaPlayer?.setSurface(null) }
        surface?.release()
        surface = null
        mediaPlayer = null
        textureView.surfaceTextureListener = null
    }

    private inner class SurfaceListener : AutoInsertable {
        override fun onSurfaceTextureAvailable(outputSurface: SurfaceTexture, width: Int, height: Int) {
            val surface = Surface(outputSurface)
            this@VideoPlayerView.attachSurface(surface)
            this@VideoPlayerView.assignSurface(surface)
        }

        override fun onSurfaceTextureDestroyed(outputSurface: SurfaceTexture): Boolean {
            listener?.onSurfaceDestroyed()
            // The player is detached before the surface is released, so it is never left pointing
            // at a released Surface.
            runCatching { mediaPlayer?.setSurface(null) }
            surface?.release()
            surface = null
            // Returning true lets the TextureView release the SurfaceTexture.
            return true
        }
    }

    private inner class VideoSizeListener : MediaPlayer.OnVideoSizeChangedListener {
        override fun onVideoSizeChanged(mediaPlayer: MediaPlayer?, width: Int, height: Int) {
            setVideoAspectRatio(width.toFloat() / height)
        }
    }

    /**
     * Any Throwable from setSurface is swallowed and yields null. Without a player, the result is
     * also null.
     */
    private fun VideoPlayerView.attachSurface(surface: Surface): Unit? = try {
        mediaPlayer?.setSurface(surface)
    } catch (e: Throwable) {
        null
    }

    private fun VideoPlayerView.assignSurface(surface: Surface) {
        this.surface = surface
    }
}
