/*
 * Adapts MetaDownloadDialog handlers to a Kotlin Function1; the operation code fixed at
 * construction picks the download-click, close-click or resources-ready handler.
 */
package com.jalralix.threetiles.meta.download;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class MetaDownloadCallback implements Function1 {
    public final int operation;
    public final MetaDownloadDialog dialog;

    public MetaDownloadCallback(MetaDownloadDialog metaDownloadDialog, int i) {
        this.operation = i;
        this.dialog = metaDownloadDialog;
    }

    // Dispatches to the dialog handler selected by operation.
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Object result;
        switch (this.operation) {
            case 0:
                result = MetaDownloadDialog.onDownloadClicked(this.dialog, (View) obj);
                break;
            case 1:
                result = MetaDownloadDialog.onCloseClicked$lambda$1(this.dialog, (View) obj);
                break;
            default:
                // Every code other than 0 and 1 lands here: operation 2 with Boolean.TRUE calls
                // onResourcesReady(dialog, true), and a null argument fails when it is unboxed.
                result = MetaDownloadDialog.onResourcesReady(this.dialog, ((Boolean) obj).booleanValue());
                break;
        }
        return result;
    }
}
