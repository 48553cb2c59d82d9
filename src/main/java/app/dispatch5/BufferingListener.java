/*
 * Adapts MediaPlayer buffering updates to Rm.a, forwarding the player and its buffered percentage
 * along with the listener captured at construction.
 */
package app.dispatch5;

import android.media.MediaPlayer;

import com.inmobi.media.Rm;
import com.inmobi.media.o9_2;
import com.inmobi.media.p9_2;

public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    public final o9_2 listener;

    /**
     * The argument is a p9_2 stored in an o9_2 field, so p9_2 must be assignable to o9_2.
     */
    public BufferingListener(p9_2 listener) {
        this.listener = listener;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        Rm.a(this.listener, mediaPlayer, i);
    }
}
