/*
 * Touch listener that delegates each event, with the view and the stored S5 owner, to one of four
 * static S5 handlers picked by caseIndex: 0 to a, 1 to b, 2 to c, anything else to d.
 */
package app.dispatch5;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.S5;

public final class TouchListener implements View.OnTouchListener {
    public final int caseIndex;

    public final S5 owner;

    public TouchListener(S5 owner, int b) {
        this.caseIndex = b;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (caseIndex) {
            case 0:
                return S5.a(owner, view, motionEvent);
            case 1:
                return S5.b(owner, view, motionEvent);
            case 2:
                return S5.c(owner, view, motionEvent);
            default:
                return S5.d(owner, view, motionEvent);
        }
    }
}
