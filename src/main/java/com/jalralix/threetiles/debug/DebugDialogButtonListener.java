/*
 * Routes a dialog button click, with the dialog and the index of the pressed button, to one of
 * five static handlers chosen by the id fixed at construction.
 */
package com.jalralix.threetiles.debug;

import android.content.DialogInterface;

import com.jalralix.threetiles.gandalf.campaignHandlers.RateReviewCampaignHandler;

import yads.o90;

public final class DebugDialogButtonListener implements DialogInterface.OnClickListener {
    public final int id;

    public DebugDialogButtonListener(int id) {
        this.id = id;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Ids 0 to 3 map to one handler each. Every other value, negatives and anything above 3
        // included, reaches RateReviewCampaignHandler.dismissDialog.
        switch (this.id) {
            case 0:
                DebugTweaksFragment.ignoreGandalfDialog(dialogInterface, which);
                return;
            case 1:
                DebugTweaksFragment.ignoreDialogClick(dialogInterface, which);
                return;
            case 2:
                o90.b(dialogInterface, which);
                return;
            case 3:
                o90.a(dialogInterface, which);
                return;
            default:
                RateReviewCampaignHandler.dismissDialog(dialogInterface, which);
                return;
        }
    }
}
