/*
 * Delivers one of two frame-timing video callbacks to the dispatcher's listener when run. The
 * constructor overloads differ only in parameter order: (int, long) sets mode 0 for dropped
 * frames, and (long, int) sets mode 1 for processing offset, which passes the long first. The
 * listener is read at run time.
 */
package exoplayer.video;

import mf.Util;

public final class VideoEventRunnable implements Runnable {
    // 0: dropped frames, otherwise frame processing offset
    public final int mode;
    public final VideoRendererEventListener.EventDispatcher listenerHolder;
    public final int frameCount;
    public final long elapsedTimeMs;

    public VideoEventRunnable(VideoRendererEventListener.EventDispatcher dispatcher, int frameCount, long elapsedTimeMs) {
        this.mode = 0;
        this.listenerHolder = dispatcher;
        this.frameCount = frameCount;
        this.elapsedTimeMs = elapsedTimeMs;
    }

    public VideoEventRunnable(VideoRendererEventListener.EventDispatcher dispatcher, long elapsedTimeMs, int frameCount) {
        this.mode = 1;
        this.listenerHolder = dispatcher;
        this.elapsedTimeMs = elapsedTimeMs;
        this.frameCount = frameCount;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Util.castNonNull(this.listenerHolder.listener).onDroppedFrames(this.frameCount, this.elapsedTimeMs);
                return;
            default:
                Util.castNonNull(this.listenerHolder.listener).onVideoFrameProcessingOffset(this.elapsedTimeMs, this.frameCount);
                return;
        }
    }
}
