/*
 * Receives the string result of a JavaScript evaluation and forwards it, with kind choosing the
 * target.
 */
package com.jalralix.threetiles.inapps.playable;

import android.webkit.ValueCallback;

import lu.v_2;
import lu.x_2;

public final class JsEvaluationCallback implements ValueCallback {
    
    public final  int kind;
    
    public JsEvaluationCallback ( int i ) {
        kind = i;
    }

    @Override
    public final void onReceiveValue( Object obj ) {
        v_2 instance;
        // Kind 0 hands the result to the dialog's ignoreRewardResponse accessor; any other kind
        // passes it to lu.h.d with a fixed tag and a format string.
        switch (kind) {
            case 0 : {
                final String result = (String) obj;
                CustomPlayableDialog.access$ignoreRewardResponse(
                    result
                );
                return;
            }
            default : {
                final String result = (String) obj;
                instance = x_2.k;
                lu.h.d("MraidWebView", "evaluate js complete: %s", result);
                return;
            }
        }
    }

}
