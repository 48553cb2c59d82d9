/*
 * Dispatches view clicks to a static handler chosen by kind. Kind 0 goes to the GDPR fragment's
 * click handler, kind 1 to the debug tweaks fragment's test-crash handler, and any other kind does
 * nothing.
 */
package com.obnenor.core.gdpr.ui;

import android.view.View;

import com.jalralix.threetiles.debug.DebugTweaksFragment;

public final class FragmentClickListener implements View.OnClickListener {
    // Selects which fragment handles the click.
    public final int kind;

    public FragmentClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                GDPRFragment.onViewClick(view);
                return;
            case 1:
                DebugTweaksFragment.throwTestCrash(view);
                return;
            default:
                return;
        }
    }
}
