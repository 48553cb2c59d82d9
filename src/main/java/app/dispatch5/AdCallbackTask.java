/*
 * Runnable that defers one of two static W1 callbacks, passing the stored owner and ad metadata;
 * caseIndex 0 picks W1.b and any other value picks W1.a.
 */
package app.dispatch5;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.W1;

public final class AdCallbackTask implements Runnable {
    public final int caseIndex;

    public final W1 owner;
    public final AdMetaInfo info;

    public AdCallbackTask(W1 owner, AdMetaInfo info, int b) {
        this.caseIndex = b;
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final void run() {
        if (caseIndex == 0) {
            W1.b(owner, info);
        } else {
            W1.a(owner, info);
        }
    }
}
