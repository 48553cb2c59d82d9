/*
 * Reports decoder counters to the dispatcher's listener when run, as video disabled for mode 0 and
 * as video enabled for any other mode value. Only the disabled path calls ensureUpdated on the
 * counters before handing them over; the enabled path passes them unchanged.
 */
package exoplayer.video;

import mf.Util;

public final class VideoStateRunnable implements Runnable {
    // 0: video disabled, otherwise video enabled
    public final int mode;
    public final VideoRendererEventListener.EventDispatcher listenerHolder;
    public final xd.DecoderCounters counters;

    /**
     * The mode comes last and is not checked, so every non-zero value selects the enabled
     * callback.
     */
    public VideoStateRunnable(VideoRendererEventListener.EventDispatcher dispatcher, xd.DecoderCounters decoderCounters, int mode) {
        this.mode = mode;
        this.listenerHolder = dispatcher;
        this.counters = decoderCounters;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                VideoRendererEventListener.EventDispatcher dispatcher = this.listenerHolder;
                xd.DecoderCounters decoderCounters = this.counters;
                decoderCounters.ensureUpdated();
                Util.castNonNull(dispatcher.listener).onVideoDisabled(decoderCounters);
                return;
            default:
                Util.castNonNull(this.listenerHolder.listener).onVideoEnabled(this.counters);
                return;
        }
    }
}
