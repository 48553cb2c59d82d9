/*
 * Provides static notification methods for each video listener callback. Every method body is
 * empty, so calls have no effect and arguments, including null listeners, are ignored.
 */
package exoplayer.video;

import androidx.annotation.Nullable;

/** No-op handlers for video listener callbacks. */
public final class VideoEventsKt {
    public static void notifyDroppedFrames(VideoRendererEventListener listener, int droppedFrameCount, long elapsedMs) {
    }

    public static void notifyRenderedFirstFrame(VideoRendererEventListener listener, Object output, long renderTimeMs) {
    }

    public static void notifyVideoError(VideoRendererEventListener listener, Exception error) {
    }

    public static void notifyDecoderInitialized(VideoRendererEventListener listener, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    public static void notifyDecoderReleased(VideoRendererEventListener listener, String decoderName) {
    }

    public static void notifyVideoEnabled(VideoRendererEventListener listener, xd.DecoderCounters decoderCounters) {
    }

    public static void notifyVideoDisabled(VideoRendererEventListener listener, xd.DecoderCounters decoderCounters) {
    }

    public static void notifyVideoFrameProcessingOffset(VideoRendererEventListener listener, long totalProcessingOffsetUs, int frameCount) {
    }

    /**
     * Single-argument form without a decoder reuse evaluation, marked deprecated in favour of the
     * two-argument method that follows.
     */
    @Deprecated
    public static void notifyInputFormatChanged(VideoRendererEventListener listener, com.google.android.exoplayer2.Format format) {
    }

    /**
     * The reuse evaluation may be null, and like every method here it is ignored.
     */
    public static void notifyInputFormatChangedWithDecoder(VideoRendererEventListener listener, com.google.android.exoplayer2.Format format, @Nullable xd.DecoderReuseEvaluation decoderReuseEvaluation) {
    }
    public static void notifyVideoSizeChanged(VideoRendererEventListener listener, VideoSize videoSize) {
    }
}
