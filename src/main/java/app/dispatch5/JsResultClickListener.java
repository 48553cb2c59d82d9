/*
 * Dialog click listener for a JavaScript dialog result: the captured JsResult, the dialog and the
 * clicked button index go to Nh.b for caseIndex 0, Nh.c for 1 and Nh.a for every other value.
 */
package app.dispatch5;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.Nh;

public final class JsResultClickListener implements DialogInterface.OnClickListener {
    public final int caseIndex;

    public final JsResult result;

    public JsResultClickListener(JsResult result, int b) {
        this.caseIndex = b;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (caseIndex) {
            case 0:
                Nh.b(result, dialogInterface, i);
                return;
            case 1:
                Nh.c(result, dialogInterface, i);
                return;
            default:
                Nh.a(result, dialogInterface, i);
        }
    }
}
