/*
 * Runnable that defers a static ni_2 call, passing along the po_2 owner, the Hi context, the oi_2
 * session and the gi_2 options captured at construction. caseIndex 0 runs ni_2.a; every other
 * index runs ni_2.b.
 */
package app.dispatch5;

import com.inmobi.media.Hi;
import com.inmobi.media.gi_2;
import com.inmobi.media.ni_2;
import com.inmobi.media.oi_2;
import com.inmobi.media.po_2;

public final class SessionTask implements Runnable {
    public final int caseIndex;

    public final po_2 owner;
    public final Hi context;
    public final oi_2 session;
    public final gi_2 options;

    public SessionTask(po_2 owner, Hi context, oi_2 session, gi_2 options, int b) {
        this.caseIndex = b;
        this.owner = owner;
        this.context = context;
        this.session = session;
        this.options = options;
    }

    @Override
    public final void run() {
        if (caseIndex == 0) {
            ni_2.a(owner, context, session, options);
        } else {
            ni_2.b(owner, context, session, options);
        }
    }
}
