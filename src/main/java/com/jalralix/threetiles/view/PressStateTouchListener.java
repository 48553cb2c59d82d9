/*
 * Mirrors the pressed state of one main view onto a group of views during a touch: down presses
 * them all, up releases them and then clicks the main view, and cancel releases them without a
 * click.
 */
package com.jalralix.threetiles.view;

import android.view.MotionEvent;
import android.view.View;

public final class PressStateTouchListener implements View.OnTouchListener {

    public final View pressedView;
    public final View[] pressedViews;

    /**
     * viewArr is read for its length on every handled action, so it must not be null; an empty
     * array affects only the main view.
     */
    public PressStateTouchListener(View view, View[] viewArr) {
        this.pressedView = view;
        this.pressedViews = viewArr;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Raw action codes: 0 is ACTION_DOWN, 1 ACTION_UP and 3 ACTION_CANCEL. Moves and all other
        // codes leave every pressed state as it is.
        int action = motionEvent.getAction();
        View view2 = this.pressedView;
        View[] viewArr = this.pressedViews;
        int i11 = 0;
        if (action != 0) {
            if (action != 1) {
                if (action == 3) {
                    view2.setPressed(false);
                    int length = viewArr.length;
                    while (i11 < length) {
                        viewArr[i11].setPressed(false);
                        i11++;
                    }
                }
            } else {
                // Pressed state is cleared before performClick, so the click handler already sees
                // the views released.
                view2.setPressed(false);
                int length2 = viewArr.length;
                while (i11 < length2) {
                    viewArr[i11].setPressed(false);
                    i11++;
                }
                view2.performClick();
            }
        } else {
            view2.setPressed(true);
            int length3 = viewArr.length;
            while (i11 < length3) {
                viewArr[i11].setPressed(true);
                i11++;
            }
        }
        // Returning true consumes every event, so the touched view's own touch handling does not
        // run and the only click comes from performClick.
        return true;
    }
}
