/*
 * Receives a JavaScript result string and forwards it to the object held in target, whose expected
 * type depends on kind.
 */
package com.jalralix.threetiles.inapps.playable;

import android.webkit.ValueCallback;

import io.reactivex.rxjava3.subjects.PublishSubject;

public final class JsResultCallback implements ValueCallback {
    
    public final  int kind;
    
    /**
     * Must be a PublishSubject when kind is 0 and an instance of the bridge class c otherwise; a
     * mismatch throws ClassCastException in onReceiveValue.
     */
    public final  Object target;
    
    public JsResultCallback ( Object obj, int i ) {
        kind = i;
        target = obj;
    }

    @Override
    public final void onReceiveValue( Object obj ) {
        // Kind 0 passes the subject and the result to acceptBonusConsumed; any other kind passes
        // the bridge and the result to that class's static method a.
        switch (kind) {
            case 0 : {
                final PublishSubject resultTarget = (PublishSubject) target;
                CustomPlayableDialog.access$acceptBonusConsumed(
                    resultTarget, (String) obj
                );
                return;
            }
            default : {
                final com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.bridge.c bridge = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.bridge.c) target;
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.bridge.c.a(
                    bridge, (String) obj
                );
                return;
            }
        }
    }

}
