/*
 * Runnable that defers a static na_2 call with the stored manager and ad metadata. caseIndex 0
 * runs na_2.a; every other value, including negatives, runs na_2.b.
 */
package app.dispatch5;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.na_2;

public final class AdInfoTask implements Runnable {
    public final int caseIndex;

    public final na_2 manager;
    public final AdMetaInfo info;

    public AdInfoTask(na_2 manager, AdMetaInfo info, int b) {
        this.caseIndex = b;
        this.manager = manager;
        this.info = info;
    }

    @Override
    public final void run() {
        if (caseIndex == 0) {
            na_2.a(this.manager, this.info);
        } else {
            na_2.b(this.manager, this.info);
        }
    }
}
